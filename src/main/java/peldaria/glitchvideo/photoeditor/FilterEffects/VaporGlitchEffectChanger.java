/*
 * Turns the frame into a purple two-tone image with random bands torn sideways. The touch point
 * lives in public statics that startTouch writes and copyTouch copies into the base class before
 * each draw.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Redraws the picture in purples as a pink copy and a cyan copy pulled apart sideways, with
 * random bands shifted. The touch x sets both distances, the touch y the number of bands.
 */
public class VaporGlitchEffectChanger extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public VaporGlitchEffectChanger() {
        // Touch y sets 10 to 50 bands. A band whose rand is 0.8 or more is shifted by t.x * 0.1 of
        // the width, wrapped by fract. The two brightness samples sit t.x * 0.02 either side, so
        // they are 4% apart at t.x = 1. Blue never drops below 0.3, and alpha is always 1.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 t = touch();\n" +
                "vec2 uv = gl_FragCoord.xy / SIZE;\n" +
                "float band = step(0.8, rand(vec2(floor(uv.y * (10.0 + t.y * 40.0)), 3.0)));\n" +
                "vec2 p = vec2(fract(uv.x + band * t.x * 0.1), uv.y);\n" +
                "vec2 split = vec2(t.x * 0.02, 0.0);\n" +
                "float pink = luma(TEX(p + split).rgb);\n" +
                "float cyan = luma(TEX(p - split).rgb);\n" +
                "gl_FragColor = vec4(pink, cyan * 0.85, 0.3 + 0.7 * max(pink, cyan), 1.0);\n" +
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
