/*
 * Keeps the latest touch in static fields, which all instances share: startTouch fills them and
 * copyTouch copies them into the inherited touchX and touchY.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Solarises the picture: each channel brighter than a threshold is inverted. The touch x sets the
 * threshold, and the touch y moves the red and blue thresholds apart.
 */
public class ChangeEffestPic extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public ChangeEffestPic() {
        // step(limit, c.rgb) is 1 for each channel at or above its limit, and there mix swaps in 1
        // - c. At t = (0.5, 1.0) the limits are 0.35, 0.5 and 0.65, so a red of 0.4 becomes 0.6.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "vec4 c = TEX(gl_FragCoord.xy / SIZE);\n" +
                "vec3 limit = t.x + (t.y - 0.5) * vec3(-0.3, 0.0, 0.3);\n" +
                "gl_FragColor = vec4(mix(c.rgb, 1.0 - c.rgb, step(limit, c.rgb)), c.a);\n" +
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
