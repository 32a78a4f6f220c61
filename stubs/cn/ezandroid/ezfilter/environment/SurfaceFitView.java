// Stand-in for EZFilter's SurfaceFitView (cn.ezandroid.ezfilter), which is not served: a plain view
// that a layout can hold and a pipeline renders into; it keeps its scale type and render mode.
package cn.ezandroid.ezfilter.environment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SurfaceFitView extends View {
    private FitViewHelper.ScaleType mScaleType = FitViewHelper.ScaleType.FIT_CENTER;
    private int mRenderMode;

    public SurfaceFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(FitViewHelper.ScaleType scaleType) {
        mScaleType = scaleType;
    }

    public void setRenderMode(int renderMode) {
        mRenderMode = renderMode;
    }

    public void requestRender() {
        invalidate();
    }
}
