/*
 * Keeps the touch in static fields shared by all instances; startTouch writes them, and copyTouch
 * copies them into the inherited touch fields.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Draws the picture as parallel lines that thicken with brightness. The touch x sets their
 * spacing, 4 to 20 pixels, and the touch y turns them through half a turn.
 */
public class LinesEffectChanger extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public LinesEffectChanger() {
        // d counts line spacings along the normal (-sin a, cos a), so at t.y = 0 the lines are
        // horizontal; at t.x = 0.5 the spacing is 12 pixels. abs(fract(d) - 0.5) * 2 is 0
        // mid-period and 1 at its ends. Colour is kept where luma reaches it, so luma 0.5 keeps
        // the middle half of each period, and the rest is black.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "vec4 c = TEX(gl_FragCoord.xy / SIZE);\n" +
                "float a = t.y * 3.1416;\n" +
                "float d = dot(gl_FragCoord.xy, vec2(-sin(a), cos(a))) / (4.0 + floor(t.x * 16.0));\n" +
                "gl_FragColor = vec4(c.rgb * step(abs(fract(d) - 0.5) * 2.0, luma(c.rgb)), c.a);\n" +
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
