/*
 * Keeps the touch in static fields shared by every instance; startTouch stores it, and copyTouch
 * copies it into the inherited touch fields.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Bulges the picture like a lens centred on the touch: within 0.3 of the frame height, points
 * come from nearer the touch, magnified up to 2 times at its centre.
 */
public class LensEffectChanger extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public LensEffectChanger() {
        // Scaling x by width / height keeps the lens round, and dividing by 0.3 makes d reach 1 at
        // the rim. Inside, the offset from the touch is scaled by mix(0.5, 1.0, d): at d = 0.5 the
        // sample lies at 0.75 of the distance, and at d = 1 it meets the unchanged picture.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / SIZE;\n" +
                "vec2 t = touch();\n" +
                "float d = length((uv - t) * vec2(width / height, 1.0)) / 0.3;\n" +
                "if (d < 1.0) uv = t + (uv - t) * mix(0.5, 1.0, d);\n" +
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
