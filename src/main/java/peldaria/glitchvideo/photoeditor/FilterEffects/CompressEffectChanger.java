/*
 * Keeps the touch in static fields shared by every instance; startTouch stores it, and copyTouch
 * copies it to the inherited touchX and touchY.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Imitates an over-compressed video: colour comes from square blocks, 4 to 32 pixels as the
 * touch x grows, while each pixel keeps its own brightness, and the result is cut to 2 to 16
 * levels a channel as the touch y grows.
 */
public class CompressEffectChanger extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public CompressEffectChanger() {
        // At t.x = 0.5, s = 4 + 14 = 18-pixel blocks, and b is sampled at the block centre. Adding
        // luma(c) - luma(b) moves the block colour by the pixel's brightness difference. At t.y =
        // 0.5, q = 9, so a channel of 0.43 becomes floor(3.87 + 0.5) / 9 = 4/9.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "float s = 4.0 + floor(t.x * 28.0);\n" +
                "vec4 c = TEX(gl_FragCoord.xy / SIZE);\n" +
                "vec3 b = TEX((floor(gl_FragCoord.xy / s) + 0.5) * s / SIZE).rgb;\n" +
                "vec3 col = b + luma(c.rgb) - luma(b);\n" +
                "float q = 2.0 + floor(t.y * 14.0);\n" +
                "gl_FragColor = vec4(floor(col * q + 0.5) / q, c.a);\n" +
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
