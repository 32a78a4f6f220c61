/*
 * A one-method callback that lets an adapter hand a tap to the screen that owns it, by position
 * alone.
 */
package peldaria.glitchvideo.photoeditor.HelperUtils;

/**
 * Reports the adapter position of a tapped grid or list item.
 */
public interface AppClickListener {
    void onItemClick(int position);
}
