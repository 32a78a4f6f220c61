/*
 * Keeps the touch in static fields shared by every instance; startTouch stores it, and copyTouch
 * copies it into the inherited touch fields.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Imitates data-moshing: about a third of the square blocks, 8 to 64 pixels as the touch y grows,
 * show the picture from a random offset, up to 15% of the frame as the touch x grows.
 */
public class DataFilterEffectChanger extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public DataFilterEffectChanger() {
        // A block moves only where rand(block + 3.0) reaches 0.7, which makes step return 1. Each
        // offset component is (rand - 0.5) * t.x * 0.3, and fract wraps the moved coordinate back
        // into the frame. At t.y = 0.5 the block side is 8 + 28 = 36 pixels.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "vec2 block = floor(gl_FragCoord.xy / (8.0 + floor(t.y * 56.0)));\n" +
                "vec2 mv = (vec2(rand(block), rand(block + 7.0)) - 0.5) * t.x * 0.3;\n" +
                "vec2 uv = gl_FragCoord.xy / SIZE - mv * step(0.7, rand(block + 3.0));\n" +
                "gl_FragColor = TEX(fract(uv));\n" +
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
