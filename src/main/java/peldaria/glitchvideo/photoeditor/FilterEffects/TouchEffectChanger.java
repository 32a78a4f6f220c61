/*
 * Base for the shader effects. Each subclass hands SHADER_HEAD plus its own main to
 * setFragmentShader, and this class feeds the shared uniforms. When the program's uniform handles
 * are looked up, the touch statics are reset to the frame centre. Each onDraw then copies them
 * into touchX and touchY before the superclass draws, and bindShaderValues uploads that copy with
 * the pipeline's current width and height. The statics belong to the class, so every instance of
 * one effect class shares a single touch point.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

import android.opengl.GLES20;

import cn.ezandroid.ezfilter.core.FilterRender;
import cn.ezandroid.ezfilter.core.RenderPipeline;

import peldaria.glitchvideo.photoeditor.AllFilesActivity.PhotoScreenPage;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.VideoEffectsGlitch;

/**
 * A fragment shader effect given the frame size in pixels as the uniforms width and height, and a
 * touch point in pixels as touchX and touchY. A subclass keeps its touch in public statics, which
 * EffectChangerHelper.setTouch writes, and links them here through copyTouch and startTouch; an
 * effect that takes no touch leaves both empty.
 */
public abstract class TouchEffectChanger extends FilterRender {

    /**
     * Start of every shader here. TEX samples the input frame and SIZE is the frame size. touch()
     * is the touch point as a fraction of the frame, clamped to it; an x of 0 counts as no touch
     * and gives (1, 1), the frame size. rand is a pseudo-random number in [0, 1) for each point,
     * luma the brightness of a colour.
     */
    protected static final String SHADER_HEAD = "precision highp float;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float touchX, touchY, width, height;\n" +
            "#define TEX(p) texture2D(inputImageTexture, p)\n" +
            "#define SIZE vec2(width, height)\n" +
            "vec2 touch() {\n" +
            "return touchX == 0.0 ? vec2(1.0) : clamp(vec2(touchX, touchY) / SIZE, 0.0, 1.0);\n" +
            "}\n" +
            "float rand(vec2 p) {\n" +
            "return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453);\n" +
            "}\n" +
            "float luma(vec3 c) {\n" +
            "return dot(c, vec3(0.299, 0.587, 0.114));\n" +
            "}\n";

    /**
     * A shader that shifts colour channels of the frame: off moves up to 4% of the frame as the
     * touch x grows, in a direction that turns with the touch y. shifts reassigns channels of the
     * colour c, e.g. "c.r = TEX(uv + off).r;\n".
     */
    protected static String channelSplitShader(String shifts) {
        // With touch x at 0, touch() gives (1, 1), so off is about (0.04, 0), a shift of 4% of the
        // width. With t = (0.5, 0.25) the angle is a quarter turn, giving about (0, 0.02), which
        // is 2% of the height, upward.
        return SHADER_HEAD +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / SIZE;\n" +
                "vec2 t = touch();\n" +
                "vec2 off = t.x * 0.04 * vec2(cos(t.y * 6.2832), sin(t.y * 6.2832));\n" +
                "vec4 c = TEX(uv);\n" +
                shifts +
                "gl_FragColor = c;\n" +
                "}";
    }

    /**
     * Copy taken in onDraw. bindShaderValues uploads this copy, not the live public values.
     */
    protected float touchX, touchY;
    /**
     * Uniform locations, filled in initShaderHandles and read on every bindShaderValues call.
     */
    private int touchXHandle, touchYHandle, widthHandle, heightHandle;

    /**
     * Copies the subclass's public touch statics into touchX and touchY.
     */
    protected void copyTouch() {
    }

    /**
     * Writes x and y to the subclass's public touch statics.
     */
    protected void startTouch(float x, float y) {
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        // A name the shader does not use gives location -1, and glUniform1f then does nothing.
        touchXHandle = GLES20.glGetUniformLocation(mProgramHandle, "touchX");
        touchYHandle = GLES20.glGetUniformLocation(mProgramHandle, "touchY");
        widthHandle = GLES20.glGetUniformLocation(mProgramHandle, "width");
        heightHandle = GLES20.glGetUniformLocation(mProgramHandle, "height");

        // Start with the touch point in the centre of the frame
        RenderPipeline pipeline = pipeline();
        // pipeline() must return a pipeline at this point. On a 1080 by 1920 frame this writes
        // (540, 960), which touch() turns into (0.5, 0.5). Subclasses that leave startTouch empty
        // keep touchX at 0 and so always get touch() = (1, 1).
        startTouch(pipeline.getWidth() / 2f, pipeline.getHeight() / 2f);
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(touchXHandle, touchX);
        GLES20.glUniform1f(touchYHandle, touchY);

        RenderPipeline pipeline = pipeline();
        // Sent on every bind, not once, so SIZE always follows the pipeline's current frame size.
        GLES20.glUniform1f(widthHandle, pipeline.getWidth());
        GLES20.glUniform1f(heightHandle, pipeline.getHeight());
    }

    @Override
    public void onDraw() {
        // Copied before super.onDraw, so a touch set now reaches the shader on this draw.
        copyTouch();
        super.onDraw();
    }

    /**
     * The running pipeline: the video one, falling back to the photo one when there is none.
     */
    private static RenderPipeline pipeline() {
        // The video pipeline is preferred whenever it is set; this returns null only when both
        // statics are null.
        return VideoEffectsGlitch.rndrPiplne != null ? VideoEffectsGlitch.rndrPiplne
                : PhotoScreenPage.pipeline;
    }
}
