/*
 * Tints the frame gold and lays bubble rings over it. The touch point is kept in public statics
 * that startTouch writes and copyTouch copies into the base class before each draw.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Gives the picture a golden tint with bright bubble rings over it. The touch x sets the bubble
 * spacing, the touch y moves the bubbles up and down.
 */
public class ShampainEffectChanger extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public ShampainEffectChanger() {
        // As touch x runs from 0 to 1, the grid cells grow from 16 to 64 pixels. Each cell has one
        // rand value r. Only a cell with r of 0.6 or more gets a ring, of radius 0.1 * r cells,
        // centred 0.3 to 0.7 across the cell. Touch y slides the grid by up to 8 cells.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "vec4 c = TEX(gl_FragCoord.xy / SIZE);\n" +
                "vec2 g = gl_FragCoord.xy / (16.0 + t.x * 48.0) - vec2(0.0, t.y * 8.0);\n" +
                "float r = rand(floor(g));\n" +
                "float d = length(fract(g) - 0.3 - 0.4 * vec2(r, fract(r * 7.0)));\n" +
                "float bubble = step(0.6, r) * (1.0 - smoothstep(0.0, 0.05, abs(d - 0.1 * r)));\n" +
                "gl_FragColor = vec4(c.rgb * vec3(1.1, 0.95, 0.7) + bubble * 0.6, c.a);\n" +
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
