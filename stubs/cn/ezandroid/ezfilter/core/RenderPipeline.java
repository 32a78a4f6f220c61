// Stand-in for EZFilter's RenderPipeline (cn.ezandroid.ezfilter), which is not served. It keeps
// the input's size, its filter list and the record state. With no GL renderer here, output hands
// over the input bitmap's pixels, or a blank frame of the pipeline's size for a camera or video,
// and a stopped recording leaves an empty file at the record path.
package cn.ezandroid.ezfilter.core;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.ezandroid.ezfilter.core.output.BitmapOutput;

public class RenderPipeline {
    private final Bitmap mInput;
    private final int mWidth, mHeight;
    private final FBORender mStartPointRender = new FBORender();
    private final List<FilterRender> mFilterRenders = new ArrayList<>();
    private final List<FBORender> mRendersToDestroy = new ArrayList<>();
    private String mRecordOutputPath;
    private boolean mRecordVideo, mRecordAudio, mRecording, mRendering = true;

    public RenderPipeline(Bitmap input, int width, int height) {
        mInput = input;
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public FBORender getStartPointRender() {
        return mStartPointRender;
    }

    public List<FilterRender> getFilterRenders() {
        return mFilterRenders;
    }

    public void addFilterRender(FilterRender filterRender) {
        if (filterRender != null && !mFilterRenders.contains(filterRender)) {
            mFilterRenders.add(filterRender);
        }
    }

    public void removeFilterRender(FilterRender filterRender) {
        mFilterRenders.remove(filterRender);
    }

    public void clearFilterRenders() {
        mFilterRenders.clear();
    }

    public void addRenderToDestroy(FBORender render) {
        if (render != null) {
            mRendersToDestroy.add(render);
        }
    }

    public void output(BitmapOutput.BitmapOutputCallback callback, boolean upsideDown) {
        Bitmap frame = mInput != null ? mInput.copy(Bitmap.Config.ARGB_8888, false)
                : Bitmap.createBitmap(Math.max(1, mWidth), Math.max(1, mHeight), Bitmap.Config.ARGB_8888);
        callback.bitmapOutput(frame);
    }

    public void setRecordOutputPath(String path) {
        mRecordOutputPath = path;
    }

    public void enableRecordVideo(boolean recordVideo) {
        mRecordVideo = recordVideo;
    }

    public void enableRecordAudio(boolean recordAudio) {
        mRecordAudio = recordAudio;
    }

    public void startRecording() {
        if (mRecordOutputPath == null) {
            throw new IllegalStateException("no record output path");
        }
        mRecording = true;
        mRendering = true;
    }

    public void stopRecording() {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        try {
            new File(mRecordOutputPath).createNewFile();
        } catch (IOException e) {
            Log.e("RenderPipeline", "record file " + mRecordOutputPath, e);
        }
    }

    public boolean isRecording() {
        return mRecording;
    }

    public void pauseRender() {
        mRendering = false;
    }
}
