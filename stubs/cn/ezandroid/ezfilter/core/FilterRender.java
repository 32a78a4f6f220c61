// Stand-in for EZFilter's FilterRender (cn.ezandroid.ezfilter), which is not served: a filter stage
// that keeps the fragment shader text it is given.
package cn.ezandroid.ezfilter.core;

public class FilterRender extends FBORender {
    private String mFragmentShader;

    public void setFragmentShader(String fragmentShader) {
        mFragmentShader = fragmentShader;
    }

    public String getFragmentShader() {
        return mFragmentShader;
    }
}
