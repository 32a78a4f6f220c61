/*
 * Keeps the touch in static fields shared by every instance; startTouch stores it, and copyTouch
 * copies it into the inherited touch fields.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

import android.content.Context;

/**
 * Redraws the picture as a grid of faces, each in the colour of its part of the picture. The
 * touch x sets the face size, 16 to 64 pixels, the touch y bends the mouths from a frown to a
 * smile. The faces are drawn by the shader, so the context is not needed.
 */
public class EmojiEffectChanger extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public EmojiEffectChanger(Context context) {
        // p maps each s-pixel cell to -1..1, and c is sampled at the cell centre; at t.x = 0.5, s
        // is 40. The eyes are discs of radius 0.12 at (±0.3, 0.25). The mouth follows y = -0.35 +
        // bend * x² for |x| up to 0.5, and bend = (t.y - 0.3) * 1.6, so t.y = 0.3 gives a straight
        // mouth. Features are darkened by 80%, and everything outside radius 0.9 is dimmed to 30%.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "float s = 16.0 + floor(t.x * 48.0);\n" +
                "vec2 p = fract(gl_FragCoord.xy / s) * 2.0 - 1.0;\n" +
                "vec4 c = TEX((floor(gl_FragCoord.xy / s) + 0.5) * s / SIZE);\n" +
                "float eyes = step(length(vec2(abs(p.x) - 0.3, p.y - 0.25)), 0.12);\n" +
                "float bend = (t.y - 0.3) * 1.6;\n" +
                "float mouth = step(abs(p.y + 0.35 - bend * p.x * p.x), 0.07) * step(abs(p.x), 0.5);\n" +
                "vec3 face = c.rgb * (1.0 - 0.8 * max(eyes, mouth));\n" +
                "gl_FragColor = vec4(mix(c.rgb * 0.3, face, step(length(p), 0.9)), c.a);\n" +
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
