/*
 * Carries one bitmap and its activity until run, then gives that bitmap to photoFilters; both are
 * fixed at construction, so each bitmap needs its own runnable.
 */
package peldaria.glitchvideo.photoeditor.AllFilesActivity;

import android.graphics.Bitmap;

/**
 * Posted with runOnUiThread so photoFilters starts its AsyncTask on the UI thread.
 */
final class CaptureSaveRunnable implements Runnable {
    private final FilterImageActivity imageActivity;
    private final Bitmap myBMap;

    @Override
    public void run() {
        imageActivity.photoFilters(myBMap);
    }

    CaptureSaveRunnable(FilterImageActivity filterImageActivity, Bitmap bitmap) {
        this.imageActivity = filterImageActivity;
        this.myBMap = bitmap;
    }
}
