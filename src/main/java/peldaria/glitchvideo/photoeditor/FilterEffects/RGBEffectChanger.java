/*
 * Gives channelSplitShader three lines that overwrite red, green and blue from shifted samples.
 * The touch sits in static fields shared by all instances and is relayed by startTouch and
 * copyTouch.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Splits all three channels apart: red and blue move opposite ways and green at right angles to
 * them, by up to 4% of the frame as the touch x grows, in a direction that turns with the touch y.
 */
public class RGBEffectChanger extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public RGBEffectChanger() {
        // (-off.y, off.x) is off turned a quarter turn anticlockwise, so off = (0.02, 0) reads
        // green from (0, 0.02) away.
        setFragmentShader(channelSplitShader(
                "c.r = TEX(uv + off).r;\n" +
                "c.g = TEX(uv + vec2(-off.y, off.x)).g;\n" +
                "c.b = TEX(uv - off).b;\n"));
    }

    @Override
    protected void copyTouch() {
        touchX = touchPointX;
        touchY = touchPointY;
    }

    @Override
    protected void startTouch(float x, float y) {
        touchPointX = x;
        touchPointY = y;
    }
}
