// Stand-in for EZFilter's FitViewHelper (cn.ezandroid.ezfilter), which is not served: only the
// scale types the fit views take.
package cn.ezandroid.ezfilter.environment;

public class FitViewHelper {
    public enum ScaleType {
        FIT_CENTER, CENTER_CROP
    }
}
