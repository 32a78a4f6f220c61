/*
 * Draws a horizontal trimming bar for a song and lets the user pick a start and an end point by
 * dragging two thumbs. A grey line spans the track, a colored segment joins the thumbs, and a
 * white line runs from the left thumb to the playback position held in flotDist. Thumb x positions
 * map to times linearly, time = (x - sizeOpt/2) / flotBarW * longSongTime, and each drag reports
 * both ends through OnMusicPlayControllerListener. onMeasure must run before changeTime, because
 * changeTime sizes the selection from flotBarW; until changeTime runs, the thumbs stay hidden and
 * cannot be grabbed.
 */
package peldaria.glitchvideo.photoeditor.AllFilesActivity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import peldaria.glitchvideo.photoeditor.R;

public class ControllerSongPics extends View {
    private OnMusicPlayControllerListener controllerListener;
    /**
     * Horizontal values are pixel x positions; flotValDist is the widest span the two thumbs may
     * cover, fixed by changeTime, and flotDist is the x of the playback marker.
     */
    private float flotBarW, flotDist, flotBarH = 2, flotLftThumbX, flotRThmbX, flotLftThumbY,
            flotRThmbY, flotEndX, flotEndY,flotThmbY,sizeOpt,flotValDist;
    /**
     * intFlag records what the current gesture grabbed: 1 the left thumb, 2 the right thumb, 3 the
     * line between them, -1 nothing.
     */
    private int intWidth, intHeight,intFlag = -1,intBGClr = Color.parseColor("#D8D8D8"), intClrBar = Color.parseColor("#ff00ca"),intMinSize=10;
    private Paint bgPaintBar, paintBar, paintButtons, barPaintDraw;
    private long longSongTime;
    /**
     * checkAbove makes the right thumb draw on top of the left one; checkThumbPly hides the thumbs
     * and blocks thumb hits while true, and it starts true until changeTime clears it.
     */
    private boolean checkAbove,checkThumbPly=true;

    private Drawable rightDraw,leftDraw;
    private float flotPlaySize = 16;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; 20 dp at density 2.625 gives
     * 52.5 + 0.5 = 53.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public ControllerSongPics(Context context) {
        this(context, null);
    }

    public ControllerSongPics(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControllerSongPics(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Sizes are given in dp and converted once here, so sizeOpt is the thumb's drawn edge
        // length in pixels.
        flotBarH = dip2px(context, flotBarH);
        flotPlaySize = dip2px(context, flotPlaySize);
        sizeOpt=dip2px(context,20);
        intMinSize=dip2px(context,intMinSize);
        leftDraw=getResources().getDrawable(R.mipmap.left_ero);
        rightDraw=getResources().getDrawable(R.mipmap.right_ero);
        barPaintDraw = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaintDraw.setColor(Color.WHITE);
        barPaintDraw.setStyle(Paint.Style.STROKE);
        barPaintDraw.setStrokeWidth(flotBarH);
        bgPaintBar = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBar = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintButtons = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintButtons.setColor(Color.WHITE);
        bgPaintBar.setStrokeWidth(flotBarH);
        bgPaintBar.setStyle(Paint.Style.STROKE);
        paintBar.setStyle(Paint.Style.STROKE);
        paintBar.setStrokeWidth(flotBarH);
        // Placeholder positions until changeTime sets the real selection; the left thumb's centre
        // sits half a thumb in from the edge so the thumb fits inside the view.
        flotLftThumbX =sizeOpt/2  ;
        flotRThmbX = flotLftThumbX+sizeOpt/2;
    }


    @Override
    public void onDraw(Canvas canvas) {
        bgPaintBar.setColor(intBGClr);
        paintBar.setColor(intClrBar);
        designBgBar(canvas);
        barDesign(canvas);
        lineDraw(canvas);
        // The bar and the progress line are always drawn; the thumbs only while checkThumbPly is
        // false.
        if (checkThumbPly) return;
        // The thumb drawn second lands on top, so once the right thumb is pushed against the left
        // one it is drawn last.
        if (checkAbove) {
            thumbLeft(canvas);
            thumbRight(canvas);
        } else {
            thumbRight(canvas);
            thumbLeft(canvas);
        }
    }

    private void designBgBar(Canvas canvas) {
        canvas.drawLine(sizeOpt/2, intHeight / 2, intWidth-sizeOpt/2, intHeight / 2, bgPaintBar);
    }

    private void barDesign(Canvas canvas) {
        canvas.drawLine(flotLftThumbX, flotLftThumbY, flotRThmbX, flotRThmbY, paintBar);
    }

    private void lineDraw(Canvas canvas) {
        // flotEndX follows the playback x, so the white line grows from the left thumb as
        // playProgressUpdates advances flotDist.
        flotEndX=flotDist;
        canvas.drawLine(flotLftThumbX, flotLftThumbY, flotEndX, flotEndY, barPaintDraw);
    }

    private void thumbLeft(Canvas canvas) {
        if (leftDraw != null) {
            // Each thumb drawable is centred on its x and the bar's y in a square of side sizeOpt.
            leftDraw.setBounds((int) (flotLftThumbX-sizeOpt/2), (int) (flotLftThumbY-sizeOpt/2), (int) (flotLftThumbX+sizeOpt/2), (int) (flotLftThumbY+sizeOpt/2));
            leftDraw.draw(canvas);
        }
    }

    private void thumbRight(Canvas canvas) {
        if (rightDraw != null) {
            rightDraw.setBounds((int) (flotRThmbX-sizeOpt/2), (int) (flotRThmbY-sizeOpt/2), (int) (flotRThmbX+sizeOpt/2), (int) (flotRThmbY+sizeOpt/2));
            rightDraw.draw(canvas);

        }
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Padding is excluded; flotBarW loses half a thumb at each end, e.g. width 320 and sizeOpt
        // 20 give a 300 px track from x 10 to 310.
        intWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        intHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        flotBarW = intWidth-sizeOpt;
        flotLftThumbY = intHeight / 2;
        flotRThmbY = flotLftThumbY;
        flotThmbY = flotLftThumbY;
        flotEndY=flotLftThumbY;
    }






    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Thumbs are tested before the line, so a press inside a thumb's hit square never
                // toggles the thumbs.
                if (leftTap(event)) {
                    if (!checkAbove) {
                        intFlag = 1;
                    }
                    if (controllerListener==null)return true;
                    controllerListener.onScrollPlayBefore();
                    return true;
                } else if (rightTap(event)) {
                    // Grabbing the right thumb moves the playback marker back to the selection
                    // start.
                    flotDist = flotLftThumbX;
                    intFlag = 2;
                    if (controllerListener!=null) {
                        controllerListener.onScrollPlayBefore();
                    }
                    return true;
                }else if (tapLine(event)){
                    intFlag=3;
                    // A tap between the thumbs shows or hides them; while hidden, leftTap and
                    // rightTap return false, so no thumb can be dragged.
                    checkThumbPly = !checkThumbPly;
                    return true;
                }
                // Returning false for a press outside every zone means the view gets no further
                // events from that gesture.
                intFlag = -1;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (intFlag == 1) {
                    // Left drag: clamp to the track start; if the finger is at least flotValDist
                    // before the right thumb, the right thumb follows so the span stays exactly
                    // flotValDist; otherwise the left thumb stays at least intMinSize short of the
                    // right one.
                    if (event.getX()<=sizeOpt/2){
                        flotLftThumbX=sizeOpt/2;
                    }else if ((flotRThmbX-event.getX()>=flotValDist)&& event.getX() >= sizeOpt/2){
                        flotLftThumbX = event.getX();
                        flotRThmbX = flotLftThumbX+flotValDist;
                    }else if (event.getX() >= flotRThmbX-intMinSize){
                        flotLftThumbX =flotRThmbX-intMinSize;
                    }else flotLftThumbX=event.getX();
                    flotDist = flotLftThumbX;
                    if (controllerListener!=null) {
                        // Example: flotBarW 300, longSongTime 60000 and the left thumb at 85 give
                        // a start of (85 - 10) / 300 * 60000 = 15000.
                        controllerListener.onStartTime((long) ((flotLftThumbX-sizeOpt/2) / flotBarW * longSongTime));
                        controllerListener.onEndTime((long) ((flotRThmbX -sizeOpt/2)/ flotBarW * longSongTime));
                    }
                    changeViews();
                    return true;
                }
                // Moves after a line tap or an empty press are consumed with no change.
                if (intFlag != 2) {
                    return true;
                }
                // Right drag: clamp to intMinSize past the left thumb (then drawn on top) or to
                // the track end at flotBarW + sizeOpt/2; within flotValDist of the left thumb only
                // the right one moves, farther out the left thumb is pulled along to keep the span
                // at flotValDist.
                if (event.getX() <= flotLftThumbX +intMinSize) {
                    flotRThmbX =flotLftThumbX +intMinSize;
                    checkAbove = true;
                }else if (event.getX() >= (flotBarW +sizeOpt/2)) {
                    flotRThmbX= flotBarW+sizeOpt/2;
                    checkAbove = false;
                }else if (event.getX() -flotLftThumbX< flotValDist || event.getX()>(flotBarW+sizeOpt/2)){
                    flotRThmbX= event.getX();
                    checkAbove = false;
                }else {
                    flotRThmbX= event.getX();
                    flotLftThumbX =flotRThmbX-flotValDist;
                    checkAbove = false;
                }
                flotDist = flotLftThumbX;
                if (controllerListener!=null) {
                    controllerListener.onStartTime((long) ((flotLftThumbX-sizeOpt/2) / flotBarW * longSongTime));
                    controllerListener.onEndTime((long) ((flotRThmbX -sizeOpt/2)/ flotBarW * longSongTime));
                }
                changeViews();
                return true;

            case MotionEvent.ACTION_UP:
                // Only thumb drags end with onScrollPlayAfter, pairing the onScrollPlayBefore sent
                // on the press.
                if (intFlag == 1 || intFlag == 2) {
                    if (controllerListener != null) {
                        controllerListener.onScrollPlayAfter();
                    }
                }
                changeViews();
                return false;
        }
        return false;
    }
    public void playProgressUpdates(int progress){
        // Inverse of the time mapping, with progress in longSongTime's units: 30000 of 60000 on a
        // 300 px track gives x = 150 + 10 = 160.
        flotDist = (((float) progress / longSongTime )* flotBarW)+sizeOpt/2 ;
        changeViews();
    }

    public void changeViews() {
        // invalidate works only on the UI thread, so calls from other threads go through
        // postInvalidate.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    private boolean leftTap(MotionEvent event) {
        if(checkThumbPly){
            return false;
        }
        // The hit square reaches a full sizeOpt on each side of the centre, twice the drawn thumb
        // size, so the thumb is easier to grab.
        RectF rectF = new RectF(flotLftThumbX-sizeOpt, flotLftThumbY-sizeOpt, flotLftThumbX+sizeOpt, flotLftThumbY+sizeOpt);
        return rectF.contains(event.getX(), event.getY());
    }

    private boolean rightTap(MotionEvent event) {
        if(checkThumbPly){
            return false;
        }
        RectF rectF = new RectF(flotRThmbX-sizeOpt, flotRThmbY-sizeOpt, flotRThmbX+sizeOpt, flotRThmbY+sizeOpt);
        return rectF.contains(event.getX(), event.getY());
    }
    public boolean tapLine(MotionEvent event){
        // Only the gap between the thumbs' drawn inner edges counts, one thumb tall; it is empty
        // once the thumbs are less than one thumb width apart.
        RectF rectF = new RectF(flotLftThumbX+sizeOpt/2, flotLftThumbY-sizeOpt/2, flotRThmbX-sizeOpt/2, flotLftThumbY+sizeOpt/2);
        return rectF.contains(event.getX(), event.getY());
    }

    /**
     * Resets the selection for a new song: the left thumb goes to the track start and the span
     * becomes currentTime's share of songTime, or the whole track once currentTime reaches
     * songTime. Example: songTime 60000, currentTime 15000 and flotBarW 300 give flotValDist 75,
     * the right thumb at 85 and onEndTime(15000).
     */
    public void changeTime(long songTime,long currentTime){
        this.longSongTime=songTime;
        checkThumbPly=false;
        flotLftThumbX=sizeOpt/2;
        flotDist=flotLftThumbX;
        if(currentTime>=longSongTime){
            flotValDist=flotBarW;
        }else {
            float rangeper=0;
            // A zero songTime leaves the span at zero instead of dividing by zero.
            if(songTime!=0) rangeper=((float)currentTime/ (float) songTime);
            flotValDist=rangeper*flotBarW;
        }
        flotRThmbX=flotLftThumbX+flotValDist;
        if (controllerListener!=null) {
            controllerListener.onStartTime(0);
            controllerListener.onEndTime((long) ((flotRThmbX -sizeOpt/2)/ flotBarW * songTime));
        }
        changeViews();
    }

    public void setSongPlayContListener(OnMusicPlayControllerListener playControllerListener) {
        this.controllerListener = playControllerListener;
    }
    /**
     * Events for the owner: before and after a thumb drag, and start and end times on each drag
     * step and on changeTime, in the units of longSongTime.
     */
    public interface OnMusicPlayControllerListener {
        void onScrollPlayBefore();

        void onStartTime(long num);

        void onEndTime(long num);

        void onScrollChangePlayTime(long num);

        void onScrollPlayAfter();
    }
}
