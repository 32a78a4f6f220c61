/*
 * Keeps the touch in static fields shared by all instances; startTouch writes them, and copyTouch
 * copies them into the inherited touch fields.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Looks like an old phone screen: large pixels, 2 to 12 as the touch x grows, in 2 to 8 shades
 * of LCD green as the touch y grows.
 */
public class OldMobileEffectChanger extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public OldMobileEffectChanger() {
        // Blocks are s pixels square and sampled at their centres, and min keeps a luma of 1 in
        // the top level. At t.y = 0.5, q = 5, so luma 0.55 gives floor(2.75) / 4 = 0.5, halfway
        // between the two greens. Alpha is fixed at 1.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "float s = 2.0 + floor(t.x * 10.0);\n" +
                "float l = luma(TEX((floor(gl_FragCoord.xy / s) + 0.5) * s / SIZE).rgb);\n" +
                "float q = 2.0 + floor(t.y * 6.0);\n" +
                "l = min(floor(l * q), q - 1.0) / (q - 1.0);\n" +
                "gl_FragColor = vec4(mix(vec3(0.06, 0.22, 0.06), vec3(0.61, 0.74, 0.06), l), 1.0);\n" +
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
