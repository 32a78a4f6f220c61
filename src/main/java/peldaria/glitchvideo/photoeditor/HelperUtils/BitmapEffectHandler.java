/*
 * Static helpers that move images between bitmaps and storage: one writes a bitmap as a JPEG file,
 * the other decodes a Uri or path into a bitmap.
 */
package peldaria.glitchvideo.photoeditor.HelperUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds no state; every method is static.
 */
public class BitmapEffectHandler {

    /**
     * Writes the bitmap as a JPEG file named fileName in folder, which is created if missing.
     */
    public static void downloadImage(Context context, Bitmap bitmap, String folder, String fileName) throws IOException {
        File dir = new File(folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // try-with-resources closes the stream even when compress throws. Quality 100 is the top
        // JPEG quality, and an existing file with the same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /**
     * Decodes the image behind a content Uri, or a file Uri or plain path such as the crop result.
     * Returns null when it cannot be read.
     */
    public static Bitmap retriveBitmap(Context context, Uri uri) {
        // A Uri with no scheme is taken as a bare path. decodeFile returns null rather than
        // throwing when the file is missing or not an image.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return BitmapFactory.decodeFile(uri.getPath());
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            EffectHelpers.log(e);
            return null;
        }
    }
}
