package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Repeats the picture in a grid of 1 to 6 clones a row, more as the touch x grows. The touch y
 * shifts each clone's content a little more than the last.
 */
public class ClonesEffectChanger extends TouchEffectChanger {

    public static float flotVar2 = 0.0f;
    public static float flotVar4 = 0.0f;

    public ClonesEffectChanger() {
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "float n = 1.0 + floor(t.x * 5.0);\n" +
                "vec2 g = gl_FragCoord.xy / SIZE * n;\n" +
                "vec2 cell = floor(g);\n" +
                "gl_FragColor = TEX(fract(fract(g) + (cell.x + cell.y) * (t.y - 0.5) * 0.2));\n" +
                "}");
    }

    @Override
    protected void copyTouch() {
        touchX = flotVar2;
        touchY = flotVar4;
    }

    @Override
    protected void startTouch(float x, float y) {
        flotVar2 = x;
        flotVar4 = y;
    }
}
