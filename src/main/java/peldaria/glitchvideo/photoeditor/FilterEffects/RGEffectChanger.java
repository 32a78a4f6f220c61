package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Splits the red and green channels apart: red moves one way and green the other, by up to
 * 4% of the frame as the touch x grows, in a direction that turns with the touch y.
 */
public class RGEffectChanger extends TouchEffectChanger {

    public static float rgbFilter1 = 0.0f;
    public static float rgbFilter3 = 0.0f;

    public RGEffectChanger() {
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / SIZE;\n" +
                "vec2 t = touch();\n" +
                "vec2 off = t.x * 0.04 * vec2(cos(t.y * 6.2832), sin(t.y * 6.2832));\n" +
                "vec4 c = TEX(uv);\n" +
                "c.r = TEX(uv + off).r;\n" +
                "c.g = TEX(uv - off).g;\n" +
                "gl_FragColor = c;\n" +
                "}");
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
