/*
 * Keeps the touch in static fields shared by every instance; startTouch stores it, and copyTouch
 * copies it into the inherited touch fields.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Shifts random blocks sideways and splits red and blue apart horizontally. The touch x sets both
 * distances, the touch y the number of block rows, 8 to 32.
 */
public class EffectChangerGlitch extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public EffectChangerGlitch() {
        // The blocks come from 4 columns and 8 + floor(t.y * 24) rows, which is 20 at t.y = 0.5.
        // Only blocks with r of at least 0.6 move, by (r - 0.8) * t.x: they sample from further
        // left below 0.8 and further right above it. Red is read t.x * 0.02 to the right and blue
        // the same distance to the left.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "vec2 uv = gl_FragCoord.xy / SIZE;\n" +
                "float r = rand(floor(vec2(uv.x * 4.0, uv.y * (8.0 + floor(t.y * 24.0)))));\n" +
                "vec2 p = vec2(fract(uv.x + step(0.6, r) * (r - 0.8) * t.x), uv.y);\n" +
                "vec2 split = vec2(t.x * 0.02, 0.0);\n" +
                "gl_FragColor = vec4(TEX(p + split).r, TEX(p).g, TEX(p - split).b, 1.0);\n" +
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
