/*
 * Hands every bitmap the filter library delivers to FilterImageActivity.imageFilter, using the
 * activity fixed when the callback is built.
 */
package peldaria.glitchvideo.photoeditor.AllFilesActivity;

import android.graphics.Bitmap;

import cn.ezandroid.ezfilter.core.output.BitmapOutput;

/**
 * Receives the bitmap that rndrPipe.output produces and passes it to imageFilter.
 */
final class CaptureBitmapCallback implements BitmapOutput.BitmapOutputCallback {
    private final FilterImageActivity imageActivity;

    @Override
    public void bitmapOutput(Bitmap myBitMap) {
        imageActivity.imageFilter(myBitMap);
    }

    CaptureBitmapCallback(FilterImageActivity filterImageActivity) {
        this.imageActivity = filterImageActivity;
    }
}
