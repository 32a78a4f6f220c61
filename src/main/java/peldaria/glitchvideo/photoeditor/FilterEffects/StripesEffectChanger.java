/*
 * Offsets and darkens alternate stripes of the frame. It overrides neither touch hook, so its
 * touch uniforms are never set.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Cuts the picture into 60 horizontal stripes and moves every other one 2% of the width to the
 * right, darkened. Takes no touch.
 */
public class StripesEffectChanger extends TouchEffectChanger {

    public StripesEffectChanger() {
        // odd is 0 or 1 for each stripe of 1/60 of the height. An odd stripe samples 0.02 to the
        // left, wrapped by fract, at 70% brightness.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / SIZE;\n" +
                "float odd = mod(floor(uv.y * 60.0), 2.0);\n" +
                "vec4 c = TEX(vec2(fract(uv.x - odd * 0.02), uv.y));\n" +
                "gl_FragColor = vec4(c.rgb * (1.0 - odd * 0.3), c.a);\n" +
                "}");
    }
}
