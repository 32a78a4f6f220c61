/*
 * Keeps the touch in static fields shared by all instances, set by startTouch and copied by
 * copyTouch into the inherited touch fields.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Repeats the picture in a grid of 1 to 6 clones a row, more as the touch x grows. The touch y
 * shifts each clone's content a little more than the last.
 */
public class ClonesEffectChanger extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public ClonesEffectChanger() {
        // At t.x = 0.5, n = 1 + floor(2.5) = 3 clones. The sum of the cell indices times (t.y -
        // 0.5) * 0.2 offsets each clone, so t.y = 0.5 leaves every clone unshifted. The outer
        // fract wraps the shifted sample.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "float n = 1.0 + floor(t.x * 5.0);\n" +
                "vec2 g = gl_FragCoord.xy / SIZE * n;\n" +
                "vec2 cell = floor(g);\n" +
                "gl_FragColor = TEX(fract(fract(g) + (cell.x + cell.y) * (t.y - 0.5) * 0.2));\n" +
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
