package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Splits the green and blue channels apart: green moves one way and blue the other, by up to
 * 4% of the frame as the touch x grows, in a direction that turns with the touch y.
 */
public class EffectChangerGB extends TouchEffectChanger {

    public static float gbVarials1 = 0.0f;
    public static float gbVarials3 = 0.0f;

    public EffectChangerGB() {
        setFragmentShader(channelSplitShader(
                "c.g = TEX(uv + off).g;\n" +
                "c.b = TEX(uv - off).b;\n"));
    }

    @Override
    protected void copyTouch() {
        touchX = gbVarials1;
        touchY = gbVarials3;
    }

    @Override
    protected void startTouch(float x, float y) {
        gbVarials1 = x;
        gbVarials3 = y;
    }
}
