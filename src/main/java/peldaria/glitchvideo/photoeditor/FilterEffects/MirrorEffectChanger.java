/*
 * Keeps the touch in static fields shared by every instance; startTouch stores it, and copyTouch
 * copies it into the inherited touch fields.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Mirrors the frame about the vertical line through the touch: right of it shows the left side
 * reflected.
 */
public class MirrorEffectChanger extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public MirrorEffectChanger() {
        // Only touch().x is read, so the vertical touch has no effect. Right of t, uv.x becomes 2t
        // - uv.x: with t = 0.3, a point at 0.5 samples 0.1, and a point at 0.9 gives -0.3, which
        // is sampled at 0.3.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / SIZE;\n" +
                "float t = touch().x;\n" +
                "// abs reflects points that would land left of the frame back into it\n" +
                "if (uv.x > t) uv.x = abs(2.0 * t - uv.x);\n" +
                "gl_FragColor = TEX(uv);\n" +
                "}");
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
