/*
 * Supplies the pass-through shader: each fragment samples the texture at its own coordinate
 * divided by SIZE, and no touch methods are overridden.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

/**
 * Passes the camera image through unchanged. Takes no touch.
 */
public class CameraEffectChanger extends TouchEffectChanger {

    public CameraEffectChanger() {
        setFragmentShader(SHADER_HEAD +
                "void main() {\n" +
                "gl_FragColor = TEX(gl_FragCoord.xy / SIZE);\n" +
                "}");
    }
}
