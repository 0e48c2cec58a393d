/*
 * Adds pinch zoom and one-finger panning to an ImageView by keeping its own Matrix and scale. At
 * the first touch at scale 1 it copies the current image matrix and switches to MATRIX scaling, so
 * zooming starts from what is on screen. The ScaleGestureDetector then post-scales around the
 * pinch focus, and single-pointer moves post-translate.
 */
package com.selrivia.english.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放(1~4倍)、放大后可拖动的图片; 缩回原大小松手后恢复居中显示
 */
public class SwZoomDragImageView extends ImageView {

    public Matrix matrix = new Matrix();
    public float scale = 1f;
    public float lastX, lastY;
    public int lastCount;
    public ScaleGestureDetector scaleDetector;

    public SwZoomDragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the running scale and then applies only the ratio: at scale 3.5 a factor
                // of 1.5 gives min(4, 5.25) = 4, so the matrix scales by 4 / 3.5, about 1.14.
                float newScale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                scale = newScale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && scale == 1f) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
        }
        // 缩放中或已放大时不让 ViewPager 翻页
        getParent().requestDisallowInterceptTouchEvent(event.getPointerCount() > 1 || scale > 1f);
        scaleDetector.onTouchEvent(event);
        // Requiring lastCount == 1 skips the first one-finger move after a pinch, when lastX and
        // lastY still hold a two-finger position and the image would jump.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && lastCount == 1 && scale > 1f) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        lastX = event.getX();
        lastY = event.getY();
        lastCount = event.getPointerCount();
        if (event.getActionMasked() == MotionEvent.ACTION_UP && scale == 1f) {
            setScaleType(ScaleType.FIT_CENTER);
        }
        return true;
    }
}
