/*
 * Renders a wave effect that cuts the frame into horizontal bands, with band height and strength
 * following a touch point given in pixels. EffectChangerHelper.setTouch writes the public static
 * touchPointX and touchPointY. onDraw copies them into private statics, and bindShaderValues sends
 * those as the touchX and touchY uniforms together with the current pipeline's width and height.
 * initShaderHandles looks up the four uniform locations and resets the touch point to the frame
 * centre.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

import android.opengl.GLES20;
import android.os.Build;

import androidx.annotation.RequiresApi;

import cn.ezandroid.ezfilter.core.FilterRender;

import peldaria.glitchvideo.photoeditor.AllFilesActivity.PhotoScreenPage;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.VideoEffectsGlitch;

public class WavesEffectChanger extends FilterRender {

    public static float touchPointX= 0.0f;
    public static float touchPointY= 0.0f;
    /**
     * These are static, so all instances share them. They start at 0, which the shader treats as
     * no touch and replaces with the full resolution; for example, a 1000x800 frame gives amountx
     * = 1-7 = -6 and bands 70 pixels high.
     */
    private static float previousTouchX=0.0f, previousTouchY=0.0f;
    /**
     * These names must match the uniform names in the shader source. glGetUniformLocation returns
     * -1 for an unknown name and GL ignores glUniform1f on location -1, so a mismatch leaves that
     * uniform unchanged with no error.
     */
    private String touchXName="touchX";
    private String touchYName="touchY";
    private int touchXHandle;
    private int touchYHandle;

    private int widthHandle;
    private int heightHandle;


    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(touchXHandle,previousTouchX);
        GLES20.glUniform1f(touchYHandle,previousTouchY);

        // Falls back to the photo pipeline when the video pipeline is unavailable
        try {
            GLES20.glUniform1f(widthHandle, VideoEffectsGlitch.rndrPiplne.getWidth());
            GLES20.glUniform1f(heightHandle, VideoEffectsGlitch.rndrPiplne.getHeight());
        } catch (Exception e) {
            GLES20.glUniform1f(widthHandle, PhotoScreenPage.pipeline.getWidth());
            GLES20.glUniform1f(heightHandle, PhotoScreenPage.pipeline.getHeight());
        }

    }

    @Override
    public void onDraw() {
        super.onDraw();
        // The copy is made after super.onDraw, so bindShaderValues always sends the value from the
        // previous onDraw, never touchPointX directly.
        previousTouchX= touchPointX;
        previousTouchY= touchPointY;
    }


    public WavesEffectChanger()  {
        // Example with the touch at the centre of a 1000x800 frame: amountx = 1-0.5*7 = -2.5 and
        // amounty = 10+0.5*60 = 40. Each pixel samples the row at the nearest multiple of 40 and
        // gets cos(3.28*(uv.y-y) - 2.5*(T-1)); adding and then subtracting gl_FragColor leaves
        // just that cosine.
        setFragmentShader("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float touchX;\n" +
                "uniform float touchY;\n" +
                "#define iMouse vec2(touchX,touchY)\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "#define iResolution vec2(width,height)\n" +
                "void main() {\n" +
                "vec2 mouse = iMouse.x==0.?iResolution.xy:iMouse.xy;\n" +
                "float amountx = 1.0-mouse.x/iResolution.x*7.0;\n" +
                "float amounty = 10.0+mouse.y/iResolution.y*60.0;\n" +
                "vec2 uv = gl_FragCoord.xy; \n" +
                "uv /= amounty;\n" +
                "float y = floor(uv.y+.5);\n" +
                "#define T texture2D(inputImageTexture,amounty*vec2(uv.x,y)/iResolution.xy)\n" +
                "gl_FragColor += cos( 3.28*(uv.y-y) + amountx*(1.*T-1.) ) -gl_FragColor;\n" +
                "}");
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        touchXHandle=GLES20.glGetUniformLocation(this.mProgramHandle,touchXName);
        touchYHandle=GLES20.glGetUniformLocation(this.mProgramHandle,touchYName);

        widthHandle=GLES20.glGetUniformLocation(this.mProgramHandle,"width");
        heightHandle=GLES20.glGetUniformLocation(this.mProgramHandle,"height");

        // Start with the touch point in the centre of the frame
        try {
            // This runs on every initShaderHandles call and discards any point set earlier by
            // setTouch. previousTouchX keeps its old value until the next onDraw.
            touchPointX = VideoEffectsGlitch.rndrPiplne.getWidth() / 2;
            touchPointY = VideoEffectsGlitch.rndrPiplne.getHeight() / 2;
        } catch (Exception e) {
            touchPointX = PhotoScreenPage.pipeline.getWidth() / 2;
            touchPointY = PhotoScreenPage.pipeline.getHeight() / 2;
        }

    }
}
