/*
 * Keeps the touch in static fields shared by all instances; startTouch writes them, and copyTouch
 * copies them into the inherited touch fields.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Lays the picture out as paving tiles: in a chequer, every other tile shows its part turned by
 * half a turn, with dark joints between tiles. The touch x sets 2 to 12 tiles a row, the touch y
 * the joint width.
 */
public class EffectChangerPlaza extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public EffectChangerPlaza() {
        // In cells where cell.x + cell.y is odd, f becomes 1 - f. That mirrors both axes, which is
        // the same as a half turn, and the sample (cell + f) / n stays inside the same cell. joint
        // is 0 within t.y * 0.1 of a cell edge, so at t.y = 0.5 the outer 5% on each side is drawn
        // at half brightness.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "float n = 2.0 + floor(t.x * 10.0);\n" +
                "vec2 g = gl_FragCoord.xy / SIZE * n;\n" +
                "vec2 cell = floor(g);\n" +
                "vec2 f = fract(g);\n" +
                "if (mod(cell.x + cell.y, 2.0) > 0.5) f = 1.0 - f;\n" +
                "vec4 c = TEX((cell + f) / n);\n" +
                "float joint = step(t.y * 0.1, min(min(f.x, f.y), min(1.0 - f.x, 1.0 - f.y)));\n" +
                "gl_FragColor = vec4(c.rgb * (0.5 + 0.5 * joint), c.a);\n" +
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
