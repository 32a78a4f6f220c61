/*
 * Keeps the touch in static fields shared by all instances, written by startTouch and copied by
 * copyTouch into the inherited touch fields.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Pixelates the picture into blocks 2 to 48 pixels wide as the touch x grows and as high as the
 * touch y grows.
 */
public class DragImageEffectChanger extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public DragImageEffectChanger() {
        // Multiplying touch() by 46 works on both axes at once, so block width follows t.x and
        // block height t.y. At t = (0.5, 0.1), s = (2 + 23, 2 + 4) = (25, 6). Each fragment
        // samples its block's centre.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 s = 2.0 + floor(touch() * 46.0);\n" +
                "gl_FragColor = TEX((floor(gl_FragCoord.xy / s) + 0.5) * s / SIZE);\n" +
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
