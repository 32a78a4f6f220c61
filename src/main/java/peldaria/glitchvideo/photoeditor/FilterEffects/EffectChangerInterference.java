/*
 * Keeps the touch in static fields shared by all instances; startTouch writes them, and copyTouch
 * copies them into the inherited touch fields.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Lays wavy interference lines across the picture that darken and bend it. The touch x sets their
 * strength, the touch y their number.
 */
public class EffectChangerInterference extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public EffectChangerInterference() {
        // wave runs from -1 to 1. Its frequency down the frame is 50 + 300 * t.y, bent by a slower
        // sine across x. It shifts the sample sideways by up to t.x * 1% of the width and darkens
        // by up to t.x * 40% at its peaks, so at t.x = 1 a peak keeps 60% brightness.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "vec2 uv = gl_FragCoord.xy / SIZE;\n" +
                "float wave = sin(uv.y * (50.0 + t.y * 300.0) + sin(uv.x * 12.0) * 2.0);\n" +
                "vec4 c = TEX(vec2(uv.x + wave * t.x * 0.01, uv.y));\n" +
                "gl_FragColor = vec4(c.rgb * (1.0 - t.x * 0.4 * (0.5 + 0.5 * wave)), c.a);\n" +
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
