/*
 * Shared static helpers for the Robolectric tests. They run the paused main looper and poll for
 * results that background work posts back to it. They also grant the app's runtime permissions,
 * write dated files into the app's output folders and register fake camera2 and Camera1 back
 * cameras. Every helper acts on RuntimeEnvironment's Application.
 */
package peldaria.glitchvideo.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import peldaria.glitchvideo.photoeditor.HelperUtils.EffectHelpers;

/**
 * The device parts the tests set up, and waiting for work the app hands to other threads.
 */
final class AppTestSupport {
    /**
     * HomeTest compares the permissions a screen requests with this array using assertArrayEquals,
     * so both the contents and the order must match what the app asks for.
     */
    static final String[] APP_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    private AppTestSupport() {
    }

    /**
     * Runs every main-looper task that is due at the current paused clock time; tasks posted with
     * a delay still need idleFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall-clock time because the awaited work runs on real threads, and the
        // paused looper clock does not move with them.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            // The condition is checked after idling, so results posted to the main thread are
            // delivered first. The deadline is checked only after a failed condition, so a
            // condition that holds at the last moment still passes.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            // The short sleep gives background threads real time to finish between rounds of
            // idling.
            Thread.sleep(20);
        }
    }

    static void grantAppPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(APP_PERMISSIONS);
    }

    /** Writes a one-byte file into the app's output folder named by folderRes (glitch_photo, glitch_video). */
    static File saveOutput(int folderRes, String name, long lastModified) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The subfolder name comes from the string resource and sits under
        // EffectHelpers.pathGetOutPuts, which is where the creations screen lists files from.
        File dir = new File(EffectHelpers.pathGetOutPuts(context), context.getString(folderRes));
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        // The timestamp is set by hand so tests control the newest-first order whatever order the
        // files are written in: b.jpg at 1,000,000 ms ends up older than a.jpg at 2,000,000 ms.
        file.setLastModified(lastModified);
        return file;
    }

    /** A back camera "0" for the camera2 screens: 4:3 JPEG and preview sizes, sensor at 90. */
    static void addCamera2(boolean flash) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        // The two sizes without a format (640x480 and 1280x960) use the builder's default format;
        // like the 4000x3000 JPEG size, both are 4:3.
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21 /* HAL_PIXEL_FORMAT_BLOB: JPEG */, new Size(4000, 3000))
                .addOutputSize(new Size(640, 480))
                .addOutputSize(new Size(1280, 960))
                .build());
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        // The flash argument decides whether screens that query FLASH_INFO_AVAILABLE see a flash
        // unit.
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", characteristics);
    }

    /** A back camera 0 for the legacy Camera1 screens. */
    static void addCamera1() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
    }
}
