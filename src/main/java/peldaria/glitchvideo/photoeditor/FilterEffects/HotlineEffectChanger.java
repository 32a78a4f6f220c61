/*
 * Keeps the touch in static fields shared by every instance; startTouch stores it, and copyTouch
 * copies it into the inherited touch fields.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Cuts brightness into 2 to 10 bands, more as the touch x grows, and paints them between neon
 * pink and cyan; the touch y makes the colours cycle down the frame.
 */
public class HotlineEffectChanger extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public HotlineEffectChanger() {
        // min stops a luma of 1 from forming an extra band. At t.x = 0.5 there are 6 bands, so
        // luma 0.5 gives floor(3) / 5 = 0.6. shade starts at b / 2 and adds t.y times the
        // fragment's fraction of the height, wrapped by fract. The band value also scales
        // brightness from 20% to 100%.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "vec4 c = TEX(gl_FragCoord.xy / SIZE);\n" +
                "float bands = 2.0 + floor(t.x * 8.0);\n" +
                "float b = min(floor(luma(c.rgb) * bands), bands - 1.0) / (bands - 1.0);\n" +
                "float shade = fract(b * 0.5 + gl_FragCoord.y / height * t.y);\n" +
                "vec3 neon = mix(vec3(1.0, 0.1, 0.6), vec3(0.1, 0.9, 1.0), shade);\n" +
                "gl_FragColor = vec4(neon * (0.2 + 0.8 * b), c.a);\n" +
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
