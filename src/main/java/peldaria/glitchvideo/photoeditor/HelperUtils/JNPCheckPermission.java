/*
 * Checks and requests runtime permissions. strMultiFail is a ready-made message asking the user to
 * allow all of them.
 */
package peldaria.glitchvideo.photoeditor.HelperUtils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class JNPCheckPermission {
    public static final String strMultiFail = "Please allow all the permissions to continue";

    /**
     * True only when every permission in the set is granted.
     */
    public static boolean hasPermission(Context context, String[] permissions) {
        // Stops at the first permission that is not granted; an empty array gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        // The answer arrives later, in the activity's onRequestPermissionsResult, with the same
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
