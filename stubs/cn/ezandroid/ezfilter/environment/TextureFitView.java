// Stand-in for EZFilter's TextureFitView (cn.ezandroid.ezfilter), which is not served: a plain view
// that a layout can hold and a pipeline renders into; it keeps its scale type and render mode.
package cn.ezandroid.ezfilter.environment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TextureFitView extends View {
    private FitViewHelper.ScaleType mScaleType = FitViewHelper.ScaleType.FIT_CENTER;
    private int mRenderMode;

    public TextureFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(FitViewHelper.ScaleType scaleType) {
        mScaleType = scaleType;
    }

    public void setRenderMode(int renderMode) {
        mRenderMode = renderMode;
    }
}
