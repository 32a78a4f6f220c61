/*
 * Shares a saved image or video with another app by turning its path into a content Uri and
 * sending it through a chooser.
 */
package peldaria.glitchvideo.photoeditor.HelperUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a saved file to another app through the FileProvider declared in the manifest.
 */
public class ShareEffectHandler {

    public static void shareImage(Context context, String path) {
        share(context, path, "image/*");
    }

    public static void shareVideo(Context context, String path) {
        share(context, path, "video/*");
    }

    private static void share(Context context, String path, String type) {
        // The authority is the package name plus ".provider" and must match the manifest.
        // getUriForFile throws IllegalArgumentException for a path outside the provider's
        // configured folders.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the receiving app could not read the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
