// Stand-in for EZFilter's BitmapOutput (cn.ezandroid.ezfilter), which is not served: only its
// callback type, which RenderPipeline.output hands the frame to.
package cn.ezandroid.ezfilter.core.output;

import android.graphics.Bitmap;

public class BitmapOutput {
    public interface BitmapOutputCallback {
        void bitmapOutput(Bitmap bitmap);
    }
}
