// Stand-in for EZFilter (cn.ezandroid.ezfilter), which is not served. The real library renders a
// camera, bitmap or video through OpenGL filters into a view; no GL renderer runs here, so the
// builders only gather the input, its size, the filters and the record settings into a
// RenderPipeline.
package cn.ezandroid.ezfilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.camera2.CameraDevice;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Size;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.ezandroid.ezfilter.core.FilterRender;
import cn.ezandroid.ezfilter.core.RenderPipeline;

public class EZFilter {

    public static Builder input(CameraDevice camera, Size size) {
        return new Builder(null, null, size == null ? 0 : size.getWidth(), size == null ? 0 : size.getHeight());
    }

    public static Builder input(Camera camera, Camera.Size size) {
        return new Builder(null, null, size.width, size.height);
    }

    public static Builder input(Bitmap bitmap) {
        return new Builder(bitmap, null, bitmap.getWidth(), bitmap.getHeight());
    }

    public static Builder input(Uri video) {
        return new Builder(null, video, 0, 0);
    }

    public static class Builder {
        private final Bitmap mBitmap;
        private final Uri mVideo;
        private final int mWidth, mHeight;
        private final List<FilterRender> mFilters = new ArrayList<>();
        private String mRecordPath;
        private boolean mRecordVideo, mRecordAudio;

        Builder(Bitmap bitmap, Uri video, int width, int height) {
            mBitmap = bitmap;
            mVideo = video;
            mWidth = width;
            mHeight = height;
        }

        public Builder addFilter(FilterRender filterRender) {
            if (filterRender != null) {
                mFilters.add(filterRender);
            }
            return this;
        }

        public Builder enableRecord(String outputPath, boolean recordVideo, boolean recordAudio) {
            mRecordPath = outputPath;
            mRecordVideo = recordVideo;
            mRecordAudio = recordAudio;
            return this;
        }

        public RenderPipeline into(View view) {
            int width = mWidth, height = mHeight;
            if (mVideo != null) {
                int[] size = videoSize(view.getContext(), mVideo);
                width = size[0];
                height = size[1];
            }
            RenderPipeline pipeline = new RenderPipeline(mBitmap, width, height);
            for (FilterRender filter : mFilters) {
                pipeline.addFilterRender(filter);
            }
            if (mRecordPath != null) {
                pipeline.setRecordOutputPath(mRecordPath);
                pipeline.enableRecordVideo(mRecordVideo);
                pipeline.enableRecordAudio(mRecordAudio);
            }
            return pipeline;
        }

        private static int[] videoSize(Context context, Uri video) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, video);
                return new int[]{
                        Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                        Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))};
            } catch (RuntimeException e) {
                return new int[]{0, 0};
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
