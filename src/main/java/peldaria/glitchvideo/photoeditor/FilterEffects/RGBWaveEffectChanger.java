/*
 * Keeps the touch in static fields shared by every instance; startTouch stores it, and copyTouch
 * copies it into the inherited touch fields.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Moves red and blue sideways in opposite directions along a sine wave down the frame. The touch
 * x sets how far, up to 4% of the width, and the touch y how many waves.
 */
public class RGBWaveEffectChanger extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public RGBWaveEffectChanger() {
        // Red is read w to the right and blue w to the left, while green and alpha come from the
        // unshifted sample. At t = (1, 0.5) the sine's argument grows by 40 over the frame height,
        // about 6.4 cycles, with peaks at 4% of the width.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / SIZE;\n" +
                "vec2 t = touch();\n" +
                "float w = sin(uv.y * (10.0 + t.y * 60.0)) * t.x * 0.04;\n" +
                "vec4 c = TEX(uv);\n" +
                "c.r = TEX(uv + vec2(w, 0.0)).r;\n" +
                "c.b = TEX(uv - vec2(w, 0.0)).b;\n" +
                "gl_FragColor = c;\n" +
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
