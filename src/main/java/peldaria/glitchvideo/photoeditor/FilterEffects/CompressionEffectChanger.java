/*
 * Keeps the touch in static fields shared by all instances; startTouch writes them, and copyTouch
 * copies them into the inherited touch fields.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Imitates heavy JPEG compression: each square block, 4 to 32 pixels as the touch x grows, keeps
 * only a smooth blend of its corners, cut to 2 to 16 levels a channel as the touch y grows.
 */
public class CompressionEffectChanger extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public CompressionEffectChanger() {
        // b is the block's lower-left corner and f the fragment's 0-to-1 place inside it. With s =
        // 4 at t.x = 0, a fragment at b + 3.5 has f = 0.875. The C macro samples the four corner
        // pixel centres, and two mixes along x, then one along y, blend them bilinearly. Alpha is
        // always written as 1.0.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "float s = 4.0 + floor(t.x * 28.0);\n" +
                "vec2 b = floor(gl_FragCoord.xy / s) * s;\n" +
                "vec2 f = (gl_FragCoord.xy - b) / s;\n" +
                "#define C(x, y) TEX((b + vec2(x, y)) / SIZE).rgb\n" +
                "vec3 low = mix(C(0.5, 0.5), C(s - 0.5, 0.5), f.x);\n" +
                "vec3 high = mix(C(0.5, s - 0.5), C(s - 0.5, s - 0.5), f.x);\n" +
                "vec3 c = mix(low, high, f.y);\n" +
                "float q = 2.0 + floor(t.y * 14.0);\n" +
                "gl_FragColor = vec4(floor(c * q + 0.5) / q, 1.0);\n" +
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
