/*
 * Keeps one shared helper that shows a modal progress dialog with a message and later dismisses
 * it. Each displayProgress call builds a new Dialog and replaces the stored reference without
 * dismissing the old one, so removeProgress closes only the most recent dialog.
 */
package peldaria.glitchvideo.photoeditor.MyAdvertise;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import peldaria.glitchvideo.photoeditor.R;

public class BeforeProgress {
    public static BeforeProgress adsProgress;
    private Dialog mDialog;

    public static BeforeProgress getInstance() {
        if (adsProgress == null) {
            adsProgress = new BeforeProgress();
        }
        return adsProgress;
    }

    public void displayProgress(Context context, String message, boolean isCancalable) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.prograssbar);
        TextView msgTv = mDialog.findViewById(R.id.progress_text);
        // The empty-string concatenation turns a null message into the text "null" instead of
        // failing.
        msgTv.setText("" + message);
        msgTv.setVisibility(View.VISIBLE);
        mDialog.setCancelable(isCancalable);
        mDialog.setCanceledOnTouchOutside(isCancalable);
        mDialog.show();

    }

    public void removeProgress() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
