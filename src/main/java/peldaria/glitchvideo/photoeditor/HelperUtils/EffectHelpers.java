/*
 * Small shared helpers: the output folder on shared storage, the app name from resources, short
 * toasts, and error logging.
 */
package peldaria.glitchvideo.photoeditor.HelperUtils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import peldaria.glitchvideo.photoeditor.R;

import java.io.File;

public class EffectHelpers {

    /**
     * The output root, Pictures/<app name> on shared storage. It is created here, since callers
     * make only the glitch_photo or glitch_video folder inside it.
     */
    public static String pathGetOutPuts(Context context) {
        // The folder is named after the app_name string, so changing that string moves where
        // outputs go.
        File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), nameAppGets(context));
        if (!root.exists()) {
            root.mkdirs();
        }
        return root.getAbsolutePath();
    }

    public static String nameAppGets(Context context) {
        return context.getString(R.string.app_name);
    }

    public static void toastFunction(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void log(Exception e) {
        // String.valueOf turns a null message into the text "null". Passing e as well logs its
        // stack trace.
        Log.e("EffectHelpers", String.valueOf(e.getMessage()), e);
    }
}
