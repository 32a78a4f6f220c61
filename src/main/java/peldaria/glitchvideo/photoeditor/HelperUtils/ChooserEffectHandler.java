/*
 * Opens the system content picker for images or MP4 videos through one shared method that differs
 * only in MIME type and chooser title.
 */
package peldaria.glitchvideo.photoeditor.HelperUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the system picker for a result; the calling activity gets it in onActivityResult.
 */
public class ChooserEffectHandler {

    public static void selectPicture(Context context, int requestCode) {
        choose(context, "image/*", "Select Picture", requestCode);
    }

    public static void selectVideoMp4(Context context, int requestCode) {
        choose(context, "video/mp4", "Select Video", requestCode);
    }

    private static void choose(Context context, String type, String title, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        // OPENABLE limits the picker to items that can be opened as a stream. The context must be
        // an Activity, because it is cast to start the picker for a result.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        ((Activity) context).startActivityForResult(Intent.createChooser(intent, title), requestCode);
    }
}
