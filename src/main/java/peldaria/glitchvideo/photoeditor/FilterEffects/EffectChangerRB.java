/*
 * Gives channelSplitShader two lines, which overwrite c.r with the sample at uv + off and c.b with
 * the one at uv - off. The touch sits in static fields shared by all instances and is relayed by
 * startTouch and copyTouch.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Splits the red and blue channels apart: red moves one way and blue the other, by up to
 * 4% of the frame as the touch x grows, in a direction that turns with the touch y.
 */
public class EffectChangerRB extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public EffectChangerRB() {
        setFragmentShader(channelSplitShader(
                "c.r = TEX(uv + off).r;\n" +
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
