/*
 * Recolours each pixel by its brightness along a cosine rainbow. The touch point lives in public
 * statics that startTouch writes and copyTouch copies into the base class before each draw.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Maps brightness onto a rainbow. The touch x cycles the colours, the touch y repeats the rainbow
 * 1 to 5 times over the brightness range.
 */
public class SpectrumEffectChanger extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public SpectrumEffectChanger() {
        // At touch y 1 the brightness is scaled by 5, so black to white runs through five
        // rainbows. Touch x adds a phase that rotates the colours. The offsets 0, 0.33 and 0.67
        // stagger red, green and blue by about a third of a cycle.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "vec4 c = TEX(gl_FragCoord.xy / SIZE);\n" +
                "float x = luma(c.rgb) * (1.0 + t.y * 4.0) + t.x;\n" +
                "gl_FragColor = vec4(0.5 + 0.5 * cos(6.2832 * (x + vec3(0.0, 0.33, 0.67))), c.a);\n" +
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
