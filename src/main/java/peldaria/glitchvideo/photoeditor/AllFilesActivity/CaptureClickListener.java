/*
 * Routes each click on its view into FilterImageActivity.filterImage and passes the clicked view
 * along; the activity is fixed at construction.
 */
package peldaria.glitchvideo.photoeditor.AllFilesActivity;

import android.view.View;

/**
 * Record-button handler that forwards the click to filterImage to capture the filtered frame.
 */
final class CaptureClickListener implements View.OnClickListener {
    private final FilterImageActivity imageActivity;

    @Override
    public void onClick(View v) {
        imageActivity.filterImage(v);
    }

    CaptureClickListener(FilterImageActivity filterImageActivity) {
        this.imageActivity = filterImageActivity;
    }
}
