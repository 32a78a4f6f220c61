/*
 * Draws a noisy, jittering band like a paused tape. The touch point lives in public statics that
 * startTouch writes and copyTouch copies into the base class before each draw.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Imitates a paused tape: a band of noise across the frame at the touch y, 10 to 70 pixels high
 * as the touch x grows, with rows jittering sideways, most of all in the band.
 */
public class VHSPauseEffectChanger extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public VHSPauseEffectChanger() {
        // band is 1 on the row at touch y and falls to 0 at h pixels away; touch x 0.5 gives h =
        // 40. Rows are paired by floor(y / 2), so each two-pixel row shares one jitter: at most
        // 0.2% of the width outside the band and 2.7% at its centre. Seeding rand with t.y
        // reshuffles the jitter whenever touch y moves.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "vec2 uv = gl_FragCoord.xy / SIZE;\n" +
                "float h = 10.0 + t.x * 60.0;\n" +
                "float band = 1.0 - smoothstep(0.0, h, abs(gl_FragCoord.y - t.y * height));\n" +
                "float row = floor(gl_FragCoord.y / 2.0);\n" +
                "float jitter = (rand(vec2(row, t.y)) - 0.5) * (0.004 + band * 0.05);\n" +
                "vec4 c = TEX(vec2(uv.x + jitter, uv.y));\n" +
                "gl_FragColor = vec4(mix(c.rgb, vec3(rand(gl_FragCoord.xy + t)), band * 0.8), c.a);\n" +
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
