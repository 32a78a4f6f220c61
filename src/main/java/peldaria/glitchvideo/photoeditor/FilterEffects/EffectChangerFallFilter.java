/*
 * Keeps the touch in static fields shared by all instances; startTouch writes them, and copyTouch
 * copies them into the inherited touch fields.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Drops columns of the picture by random amounts, wrapping at the frame edge. The touch x sets the
 * column width, 4 to 32 pixels, the touch y how far they fall, up to half the height.
 */
public class EffectChangerFallFilter extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public EffectChangerFallFilter() {
        // Every fragment in a w-wide column calls rand with the same column index, so the whole
        // column falls together. At t.x = 0.5, w = 4 + 14 = 18. fract wraps uv.y + fall, so a
        // sample past the top edge is read from the bottom.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "vec2 uv = gl_FragCoord.xy / SIZE;\n" +
                "float w = 4.0 + floor(t.x * 28.0);\n" +
                "float fall = rand(vec2(floor(gl_FragCoord.x / w), 1.0)) * t.y * 0.5;\n" +
                "gl_FragColor = TEX(vec2(uv.x, fract(uv.y + fall)));\n" +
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
