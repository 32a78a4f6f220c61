/*
 * Shifts horizontal slices of the frame by random amounts in alternating directions. The touch
 * point lives in public statics that startTouch writes and copyTouch copies into the base class
 * before each draw.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Cuts the picture into horizontal slices that slide alternately left and right by random
 * amounts. The touch x sets the distance, up to 20% of the width, the touch y 4 to 32 slices.
 */
public class SlicerEffectChanger extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public SlicerEffectChanger() {
        // At touch y 0.5 there are 4 + floor(14) = 18 slices. Even slices get dir -1 and odd
        // slices +1. The rand seed depends only on the slice, so a whole slice moves as one block,
        // and fract wraps samples pushed past one edge back onto the other.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "vec2 uv = gl_FragCoord.xy / SIZE;\n" +
                "float slice = floor(uv.y * (4.0 + floor(t.y * 28.0)));\n" +
                "float dir = mod(slice, 2.0) * 2.0 - 1.0;\n" +
                "float shift = dir * rand(vec2(slice, 5.0)) * t.x * 0.2;\n" +
                "gl_FragColor = TEX(vec2(fract(uv.x + shift), uv.y));\n" +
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
