// Stand-in for uCrop's UCropActivity (com.yalantis.ucrop), which is not served: it writes the
// source image unchanged to the destination (a content or file Uri, or a plain path) and returns
// the destination, or RESULT_ERROR with the failure.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (InputStream in = getContentResolver().openInputStream(source);
             OutputStream out = open(destination)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (IOException | RuntimeException e) {
            // If openInputStream gives null, in.read throws a NullPointerException, a
            // RuntimeException, so the caller gets RESULT_ERROR carrying it.
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private OutputStream open(Uri destination) throws IOException {
        if (destination.getScheme() == null || "file".equals(destination.getScheme())) {
            return new FileOutputStream(new File(destination.getPath()));
        }
        return getContentResolver().openOutputStream(destination);
    }
}
