/*
 * Started service that saves the bitmap held in EffectConstantVar.bitmap as a JPEG, asks the media
 * scanner to index it and then stops itself. The file goes into a glitch_photo subfolder of the
 * app's output path and is named with the app name and the current time in milliseconds. All the
 * work happens in onCreate.
 */
package peldaria.glitchvideo.photoeditor.OnlineStatus;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;

import peldaria.glitchvideo.photoeditor.HelperUtils.BitmapEffectHandler;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectConstantVar;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectHelpers;
import peldaria.glitchvideo.photoeditor.R;

import java.io.File;
import java.io.FileOutputStream;

public class SaveDownloadGallery extends Service {
    public SaveDownloadGallery() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service does its work only when it is started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadBMapUri(EffectConstantVar.bitmap);
    }

    /**
     * onCreate ignores the returned Uri, which is built with Uri.parse from the plain path rather
     * than Uri.fromFile.
     */
    private Uri downloadBMapUri(Bitmap bitmap) {
        Intent intent = null;
        String filepath = EffectHelpers.pathGetOutPuts(this) + File.separator +
                getString(R.string.glitch_photo);
        String file_name = EffectHelpers.nameAppGets(this) + "_"
                + System.currentTimeMillis() + ".jpg";
        File dest = new File(filepath, file_name);
        try {
            BitmapEffectHandler.downloadImage(SaveDownloadGallery.this, bitmap, filepath, file_name);
            // dest is rewritten as a quality-100 JPEG through a part file that replaces it only once
            // written, so a failed write keeps the saved file. Errors during this write are logged.
            File part = new File(filepath, file_name + ".part");
            try {FileOutputStream out = new FileOutputStream(part); bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);out.flush();out.close(); part.renameTo(dest); } catch(Exception e) { EffectHelpers.log(e); part.delete(); }
            // Whether saving succeeds or fails, the finally block broadcasts a scan of dest and
            // then calls stopSelf.
            intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

        }catch(Exception e){ EffectHelpers.log(e); intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); } finally {
            if(null ==intent){intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);} intent.setData(Uri.fromFile(dest)); sendBroadcast(intent); stopSelf(); } return Uri.parse(filepath + File.separator + file_name);
    }
}
