/*
 * Keeps the touch in static fields shared by every instance; startTouch stores it, and copyTouch
 * copies it into the inherited touch fields.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Tints the picture's brightness with one colour. The touch x picks the hue, the touch y how
 * much of the tinted picture replaces the original.
 */
public class EffectChangerColorize extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public EffectChangerColorize() {
        // The cosine palette offsets the channels by a third of a cycle each. At t.x = 0, tint is
        // about (1.0, 0.26, 0.26), a red. The tinted luma is boosted by 1.6. At t.y = 0 the
        // original is kept; at t.y = 1 only the tinted picture is shown.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "vec4 c = TEX(gl_FragCoord.xy / SIZE);\n" +
                "vec3 tint = 0.5 + 0.5 * cos(6.2832 * (t.x + vec3(0.0, 0.33, 0.67)));\n" +
                "gl_FragColor = vec4(mix(c.rgb, luma(c.rgb) * tint * 1.6, t.y), c.a);\n" +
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
