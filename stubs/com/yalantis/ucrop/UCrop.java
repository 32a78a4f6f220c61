// Stand-in for uCrop (com.yalantis.ucrop), which is not served: UCrop.of(source, destination)
// .withOptions(...).start(activity) opens UCropActivity, which copies the source image to the
// destination and returns it; no cropping UI is drawn here, so the options only hold their values.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Intent mCropIntent = new Intent();

    private UCrop(Uri source, Uri destination) {
        mCropIntent.putExtra(EXTRA_INPUT_URI, source);
        mCropIntent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * The options are never put into the intent, so UCropActivity cannot see them and returns the
     * same image whatever they hold.
     */
    public UCrop withOptions(Options options) {
        return this;
    }

    public void start(Activity activity) {
        mCropIntent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(mCropIntent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {
        String mToolbarTitle;
        int mToolbarColor, mToolbarWidgetColor, mLogoColor, mDimmedLayerColor, mStatusBarColor;

        public void setToolbarTitle(String title) {
            mToolbarTitle = title;
        }

        public void setToolbarColor(int color) {
            mToolbarColor = color;
        }

        public void setToolbarWidgetColor(int color) {
            mToolbarWidgetColor = color;
        }

        public void setLogoColor(int color) {
            mLogoColor = color;
        }

        public void setDimmedLayerColor(int color) {
            mDimmedLayerColor = color;
        }

        public void setStatusBarColor(int color) {
            mStatusBarColor = color;
        }
    }
}
