package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Splits the red and green channels apart: red moves one way and green the other, by up to
 * 4% of the frame as the touch x grows, in a direction that turns with the touch y.
 */
public class RGEffectChanger extends TouchEffectChanger {

    public static float rgbFilter1 = 0.0f;
    public static float rgbFilter3 = 0.0f;

    public RGEffectChanger() {
        setFragmentShader(channelSplitShader(
                "c.r = TEX(uv + off).r;\n" +
                "c.g = TEX(uv - off).g;\n"));
    }

    @Override
    protected void copyTouch() {
        touchX = rgbFilter1;
        touchY = rgbFilter3;
    }

    @Override
    protected void startTouch(float x, float y) {
        rgbFilter1 = x;
        rgbFilter3 = y;
    }
}
