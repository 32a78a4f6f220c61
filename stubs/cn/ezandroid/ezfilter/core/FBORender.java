// Stand-in for EZFilter's FBORender (cn.ezandroid.ezfilter), which is not served: a render stage
// of a pipeline. Nothing is drawn here; the stage only keeps its place in the chain.
package cn.ezandroid.ezfilter.core;

public class FBORender {
    protected int mProgramHandle;

    public void initShaderHandles() {
    }

    public void bindShaderValues() {
    }

    public void onDraw() {
    }
}
