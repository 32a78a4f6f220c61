package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Pixelates the picture into blocks 2 to 48 pixels wide as the touch x grows and as high as the
 * touch y grows.
 */
public class DragImageEffectChanger extends TouchEffectChanger {

    public static float effectPixels1 = 0.0f;
    public static float effectPixels3 = 0.0f;

    public DragImageEffectChanger() {
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 s = 2.0 + floor(touch() * 46.0);\n" +
                "gl_FragColor = TEX((floor(gl_FragCoord.xy / s) + 0.5) * s / SIZE);\n" +
                "}");
    }

    @Override
    protected void copyTouch() {
        touchX = effectPixels1;
        touchY = effectPixels3;
    }

    @Override
    protected void startTouch(float x, float y) {
        effectPixels1 = x;
        effectPixels3 = y;
    }
}
