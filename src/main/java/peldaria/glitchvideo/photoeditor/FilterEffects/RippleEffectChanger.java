/*
 * Warps the frame with rings that spread outward from the touch point. The point sits in two
 * public statics: startTouch writes them, and copyTouch copies them into the base class before
 * each draw.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Sends rings of ripples out from the touch, about 40 pixels apart, fading out over a frame
 * height.
 */
public class RippleEffectChanger extends TouchEffectChanger {

    public static float touchPointX = 0.0f;
    public static float touchPointY = 0.0f;

    public RippleEffectChanger() {
        // The ripple moves pixels 6 pixels at the touch point and fades to 0 at one frame height
        // away. Taking the max with 1.0 keeps d / dist finite at the touch pixel itself.
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "vec2 d = gl_FragCoord.xy - touch() * SIZE;\n" +
                "float dist = max(length(d), 1.0);\n" +
                "float amp = 6.0 * (1.0 - smoothstep(0.0, height, dist));\n" +
                "gl_FragColor = TEX((gl_FragCoord.xy + d / dist * sin(dist * 0.15) * amp) / SIZE);\n" +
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
