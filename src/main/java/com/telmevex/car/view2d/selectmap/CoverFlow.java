package com.telmevex.car.view2d.selectmap;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

import com.telmevex.car.R;
import com.telmevex.car.app.AppInitializer;
import com.telmevex.car.view2d.ranking.RankingHelper;

/**
 * Gallery showing maps as a cover flow: children get a per-frame matrix that pushes them back in
 * depth by their distance from center.
 */
public class CoverFlow extends Gallery {
    private int maxZoom;
    private int itemHeight;
    private int center;
    private Camera camera = new Camera();
    private int maxRotationAngle = 30;
    private boolean circleMode = false;
    private TouchStateListener touchStateListener;

    public CoverFlow(Context context) {
        super(context);
        // Without static transformations enabled, getChildStaticTransformation is never called and
        // no item would be zoomed.
        this.setStaticTransformationsEnabled(true);
        applyScreenConfig();
    }

    public CoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setStaticTransformationsEnabled(true);
        applyScreenConfig();
    }

    public CoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setStaticTransformationsEnabled(true);
        applyScreenConfig();
    }

    /**
     * Under AT_MOST the width is the full screen width rather than the parent limit; otherwise the
     * spec size is used.
     */
    private int measureWidth(final int measureSpec) {
        int result = 0;
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.AT_MOST) {
            result = AppInitializer.screenWidth;
        } else {
            result = specSize;
        }
        return result;
    }

    /**
     * Acquire the viewcenter.
     *
     * @param view View center.
     * @return Center.
     */
    private static int getViewCenterX( View view) {
        return view.getLeft() + (view.getWidth() / 2);
    }

    /**
     * Apply the configure to the snap gallery.
     */
    private void applyScreenConfig() {
        int screenType = RankingHelper.getScreenWidthTier();
        switch (screenType) {
            case 1040:
                maxZoom = -460;
                itemHeight = getResources().getDrawable(R.drawable.map1)
                        .getIntrinsicHeight()*3;
                break;
            case 640:
                maxZoom = -400;
                itemHeight = getResources().getDrawable(R.drawable.map1)
                        .getIntrinsicHeight()*3;
                break;
            case 480:
                maxZoom = -250;
                itemHeight =(getResources().getDrawable(R.drawable.map1)
                        .getIntrinsicHeight())*3;
                break;
            default:
                throw new RuntimeException("screenType is error" + screenType);
        }
    }

    /**
     * Apply the transform to the cover flow.
     *
     * @param child The view will be apply the operation.
     * @param t     The transformation used to describe the transformed option.
     * @param rotationAngle The rotation angle.
     */
    private void applyCoverTransform( View child, Transformation t,
            int rotationAngle) {
        camera.save();

        final Matrix imageMatrix = t.getMatrix();

        final int imageHeight = child.getLayoutParams().height;

        final int imageWidth = child.getLayoutParams().width;

        // Left and right offsets are treated alike, so both sides recede equally.
        final int rotation = Math.abs(rotationAngle);

        camera.translate(0.0f, 0.0f, 0.0f);
         // Items within maxRotationAngle move in z by maxZoom + 3 per degree; for example with
         // maxZoom -400 and rotation 30 the z offset is -310.
         if (rotation <= maxRotationAngle) {
            final float zoomAmount = (float) (maxZoom + (rotation * 3.0));
            camera.translate(0.0f, 0.0f, zoomAmount);
        }

        camera.getMatrix(imageMatrix);
        // Pre- and post-translating by half the size makes the camera transform act about the
        // child's center instead of its top-left corner.
        imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
        imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));

        // Restoring the camera keeps this child's translation from building up onto the next
        // child.
        camera.restore();
    }

    /**
     * Capture the touch detect the turn orientation,If the gesture moves
     * left,the retValue will be false which means turn right. Otherwise retValue
     * will be true which means turn left
     *
     * @param event1 First down of event.
     * @param event2 Second down of event.
     * @return Turn orientation.
     */
    private boolean isFlingRight( MotionEvent event1,
            MotionEvent event2) {
        // True when the finger moved right, meaning the gallery should step to the previous item.
        return event2.getX() > event1.getX();
    }

    /**
     * Acquire the height.
     *
     * @param measureSpec The measured value.
     * @return Max height of view.
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.AT_MOST) {
            result = itemHeight;

        } else {
            result = specSize;
        }

        return result;
    }

    /**
     * Return the center of coverflow.
     *
     * @return The center.
     */
    private int getCenterOfCoverflow() {
        // Uses the screen width, not the view width, so the center matches only when the view
        // spans the screen.
        return (AppInitializer.screenWidth - getPaddingLeft() - getPaddingRight()) / 2
                + getPaddingLeft();
    }

    @Override
    protected boolean getChildStaticTransformation( final View child,
             final Transformation t) {
        final int childCenter = getViewCenterX(child);
        final int childWidth = child.getWidth();
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        if (childCenter == center) {
            applyCoverTransform(child, t, 0);
        } else {
            // The angle is the child's offset from center in child widths times maxRotationAngle,
            // then clamped; for example an offset of half a width with max 30 gives 15.
            int rotationAngle = (int) ((float) (center - childCenter)
                    / childWidth * maxRotationAngle);
            if (Math.abs(rotationAngle) > maxRotationAngle) {
                rotationAngle = (rotationAngle < 0) ? -maxRotationAngle
                        : maxRotationAngle;
            }
            applyCoverTransform(child, t, rotationAngle);
        }
        return true;
    }

    /**
     * Acquire if the circle mode is open.
     *
     * @return true if open.
     */
    public boolean getCircleMode() {
        return circleMode;
    }

    /**
     * Acquire the max rotation angle.
     *
     * @return Angle.
     */
    public int getMaxRotationAngle() {
        return maxRotationAngle;
    }

    /**
     * Acquire the maxZoom.
     *
     * @return Max zoom.
     */
    public int getMaxZoom() {
        return maxZoom;
    }

    /**
     * Each fling moves exactly one item, whatever its speed, by replaying a d-pad key press.
     */
    @Override
    public boolean onFling( MotionEvent e1,  MotionEvent e2,
            float velocityX, float velocityY) {
        if (isFlingRight(e1, e2)) {
            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else {
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = measureWidth(widthMeasureSpec);
        final int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The center must be computed before the parent lays out children, since the transforms
        // read it.
        center = getCenterOfCoverflow();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports 2 while dragging and 1 on lift; the listener must be set before the first touch
        // or this throws.
        if(event.getAction() == MotionEvent.ACTION_MOVE) {
            touchStateListener.onTouchStateChanged(2);
        }

        if(event.getAction() == MotionEvent.ACTION_UP) {
            touchStateListener.onTouchStateChanged(1);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Open/unOpen circle mode.
     *
     * @param circleMode true for open.
     */
    public void setCircleMode(boolean circleMode) {
        this.circleMode = circleMode;
    }

    /**
     * Set the max rotation angle.
     *
     * @param maxRotationAngle Angle.
     */
    public void setMaxRotationAngle(int maxRotationAngle) {
        this.maxRotationAngle = maxRotationAngle;
    }

    /**
     * Set the maxzoom.
     *
     * @param maxZoom Zoom will be set.
     */
    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setOnTouchStateListener(TouchStateListener touchStateListener) {
        this.touchStateListener = touchStateListener;
    }
}
