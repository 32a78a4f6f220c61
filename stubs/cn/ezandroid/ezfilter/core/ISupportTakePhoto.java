// Stand-in for EZFilter's ISupportTakePhoto (cn.ezandroid.ezfilter), which is not served: marks a
// start render that can take a still photo.
package cn.ezandroid.ezfilter.core;

public interface ISupportTakePhoto {
}
