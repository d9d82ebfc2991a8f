/*
 * Sets up a translucent SurfaceView that is drawn over other windows and registered as its own
 * SurfaceHolder callback. stop, surfaceChanged and surfaceDestroyed end an existing
 * AnimationThread by clearing its running flag. When surfaceChanged finds no thread, it clears the
 * surface to transparent instead. stop also empties the draw queue.
 */
package com.duowan.ark.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.duowan.ark.util.Log2;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

public class IconAnimationView extends SurfaceView implements SurfaceHolder.Callback{
    private LinkedList<Object> drawQueue ;
    private SurfaceHolder holder;
    private int animationModel = 2;

    private Paint paint;
    private Paint clearPaint;

    private AnimationThread animationThread;
    private RectF tmpRect = new RectF();
    private RectF tmpRect2 = new RectF();
    private RectF tmpRect3 = new RectF();

    public IconAnimationView(Context context) {
        super(context);
        drawQueue = new LinkedList<Object>();
        initView();
    }

    public IconAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawQueue = new LinkedList<Object>();
        initView();
    }

    private void initView() {
        // Places the surface above the window; with the TRANSLUCENT format, cleared pixels show
        // what lies beneath.
        setZOrderOnTop(true);
        holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.TRANSLUCENT);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        // CLEAR mode erases the pixels it covers to transparent, whatever the paint's color.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    public void stop(){
        // Only flags the thread to end and does not wait for it; the animationThread reference is
        // kept.
        if (animationThread!=null) animationThread.running.set(false);
        drawQueue.clear();
    }

    public void setAnimationModel(int model){
        // 设置动画模式
        animationModel = model;
    }

    public void setUpdateModel(int updateModel){
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A running thread is flagged and dropped; the surface is cleared only when there is no
        // thread.
        if (animationThread != null) {
            animationThread.running.set(false);
            animationThread = null;
        } else {
            clearCanvas();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
    }

    class AnimationThread extends Thread {
        private AtomicBoolean running;
    }



    private void clearCanvas() {
        Canvas canvas = null;
        try {
            // lockCanvas may return null when the surface is not ready; drawing and unlocking are
            // then skipped.
            canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
        } catch (Exception e) {
            Log2.logError(this, e);
        } finally {
            if (canvas != null) {
                try {
                    // Every canvas that lockCanvas returned is posted back in finally, even when
                    // drawing threw.
                    holder.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface OnAnimationListener {
    }
}
