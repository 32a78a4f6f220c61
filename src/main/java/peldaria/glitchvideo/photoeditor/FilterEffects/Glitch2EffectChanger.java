/*
 * Keeps the touch in static fields shared by all instances; startTouch writes them, and copyTouch
 * copies them into the inherited touch fields.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Moves random square blocks, 16 to 80 pixels as the touch y grows, and splits red and blue
 * apart vertically; the touch x sets both distances. The rarest blocks also turn negative.
 */
public class Glitch2EffectChanger extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public Glitch2EffectChanger() {
        // r decides each block's fate. At 0.8 and above the block moves by move, whose components
        // are (rand - 0.5) * t.x * 0.3, and above 0.95 it is also inverted, so inverted blocks are
        // always moved ones. At t.y = 0.5 blocks are 16 + 32 = 48 pixels. fract wraps the moved
        // sample.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "vec2 b = floor(gl_FragCoord.xy / (16.0 + floor(t.y * 64.0)));\n" +
                "float r = rand(b);\n" +
                "vec2 move = (vec2(rand(b + 1.0), rand(b + 2.0)) - 0.5) * t.x * 0.3;\n" +
                "vec2 p = fract(gl_FragCoord.xy / SIZE + step(0.8, r) * move);\n" +
                "vec2 split = vec2(0.0, t.x * 0.02);\n" +
                "vec3 c = vec3(TEX(p + split).r, TEX(p).g, TEX(p - split).b);\n" +
                "gl_FragColor = vec4(r > 0.95 ? 1.0 - c : c, 1.0);\n" +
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
