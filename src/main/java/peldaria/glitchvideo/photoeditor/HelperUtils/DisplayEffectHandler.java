/*
 * Screen helpers: hide the title and status bar, convert dp to whole pixels, and read the display
 * width.
 */
package peldaria.glitchvideo.photoeditor.HelperUtils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

public class DisplayEffectHandler {

    /**
     * Full screen without a title. Called before setContentView.
     */
    public static void removeStatusBar(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static int changeDPToPX(Context context, int dp) {
        // applyDimension multiplies dp by the display density, and the result is then rounded. For
        // example, 10 dp at density 2.75 gives 27.5, which rounds to 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int retriveWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
