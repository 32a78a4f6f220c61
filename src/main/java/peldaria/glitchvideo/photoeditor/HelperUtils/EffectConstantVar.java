/*
 * A single static slot for a bitmap; each new write replaces the previous frame.
 */
package peldaria.glitchvideo.photoeditor.HelperUtils;

import android.graphics.Bitmap;

/**
 * Hands the last captured frame from a capture screen to SaveDownloadGallery and
 * DisplayImagePreview.
 */
public class EffectConstantVar {
    public static Bitmap bitmap;
}
