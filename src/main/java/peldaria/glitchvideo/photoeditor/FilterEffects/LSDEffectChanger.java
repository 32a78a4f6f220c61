/*
 * Keeps the touch in static fields shared by all instances; startTouch writes them, and copyTouch
 * copies them into the inherited touch fields.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Rotates the hue in rings around the touch, turning faster with distance from it. The touch x
 * also sets the hue turn at the touch itself.
 */
public class LSDEffectChanger extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public LSDEffectChanger() {
        // The colour turns about the grey axis k by angle a: grey is the part along k, and the
        // rest is rotated with cos and sin. a gains a full turn for every third of a unit of uv
        // distance from the touch, plus t.x turns, so at the touch with t.x = 0.25 colours turn a
        // quarter.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "vec2 uv = gl_FragCoord.xy / SIZE;\n" +
                "vec4 c = TEX(uv);\n" +
                "float a = 6.2832 * (t.x + length(uv - t) * 3.0);\n" +
                "vec3 k = vec3(0.57735);\n" +
                "vec3 grey = k * dot(k, c.rgb);\n" +
                "gl_FragColor = vec4(grey + (c.rgb - grey) * cos(a) + cross(k, c.rgb) * sin(a), c.a);\n" +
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
