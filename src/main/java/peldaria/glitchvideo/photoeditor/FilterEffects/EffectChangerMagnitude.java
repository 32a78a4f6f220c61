/*
 * Keeps the touch in static fields shared by every instance; startTouch stores it, and copyTouch
 * copies it into the inherited touchX and touchY.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Adds the picture's edge strength, per channel and out of register, over the picture. The touch
 * x fades the picture and moves the edges up to 3% of the width, the touch y boosts them.
 */
public class EffectChangerMagnitude extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public EffectChangerMagnitude() {
        // Central differences two pixels either side of e give gx and gy for each channel;
        // dividing by width and height turns the pixel step into texture units. The gradient
        // length, times 1 + 8 * t.y, is added to the picture scaled by 1 - t.x. At t = (1, 0) only
        // the edges remain, sampled 3% to the right.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "vec2 uv = gl_FragCoord.xy / SIZE;\n" +
                "vec2 e = uv + vec2(t.x * 0.03, 0.0);\n" +
                "vec2 dx = vec2(2.0 / width, 0.0);\n" +
                "vec2 dy = vec2(0.0, 2.0 / height);\n" +
                "vec3 gx = TEX(e + dx).rgb - TEX(e - dx).rgb;\n" +
                "vec3 gy = TEX(e + dy).rgb - TEX(e - dy).rgb;\n" +
                "vec4 c = TEX(uv);\n" +
                "vec3 edge = sqrt(gx * gx + gy * gy) * (1.0 + t.y * 8.0);\n" +
                "gl_FragColor = vec4(c.rgb * (1.0 - t.x) + edge, c.a);\n" +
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
