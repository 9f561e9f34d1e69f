/*
 * Lets the user pick a circular region of an image: a dimmed overlay covers the view except for a
 * clear, white-outlined circle. One finger drags the circle, two fingers grow or shrink it, and
 * getBitmap crops the matching square from the bitmap. calculateRatio runs after measuring, after
 * each draw and whenever the image changes. It derives the bitmap-to-screen scale and the
 * on-screen image bounds, and the drag and zoom code clamp the circle to those bounds. Centre and
 * radius stay in view pixels until cropping converts them.
 */
package com.dorritor.vip.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.library.base.utils.ConvertUtils;

public class PhotoClipView extends AppCompatImageView {
    // set the bitmap offset
    private int left, top, right, bottom;
    /**
     * Current circle radius in view pixels, and the floor a pinch cannot shrink it below.
     */
    private int photoRadius, minPhotoRadius;
    private int centerX = -1, centerY = -1;
    private Bitmap bitmap;
    private Paint mPaint;
    private PorterDuffXfermode porterDuffXfermode;

    /**
     * Bitmap pixels per view pixel, used by getBitmap to turn view positions into bitmap
     * positions.
     */
    private double ratio;

    /**
     * Pointer position at the previous event, so each move applies only the travel since then.
     */
    private float lastX, lastY;
    private int offsetX = -1, offsetY = -1;

    private RectF canvasRectF;


    public PhotoClipView(Context context) {
        this(context, null);
    }

    public PhotoClipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public PhotoClipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        canvasRectF = new RectF();
        mPaint = new Paint();
        porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The -1 start values mean only the first measure centres the circle, so later layouts
        // keep a dragged circle where it is.
        if (centerX == -1) {
            centerX = getMeasuredWidth() / 2;
        }

        if (centerY == -1) {
            centerY = getMeasuredHeight() / 2;
        }
        calculateRatio();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Draws the overlay into an offscreen layer so the SRC_OUT circle clears only the dimming,
        // not the image super.onDraw already drew.
        int saveCount = canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), 0xFF, Canvas.CLIP_TO_LAYER_SAVE_FLAG | Canvas.ALL_SAVE_FLAG);

        //绘制画布的大小
        canvasRectF.set(0, 0, canvas.getWidth(), canvas.getHeight());

        //设置透明度
        mPaint.setColor(Color.argb(0x90, 0, 0, 0));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        //绘制背景
        canvas.drawRect(canvasRectF, mPaint);

        //中间圆形透明处理
        mPaint.setColor(Color.TRANSPARENT);
        //设置圆形的显示
        mPaint.setXfermode(porterDuffXfermode);
        // With a fully transparent source colour, SRC_OUT leaves zero alpha wherever the circle
        // covers, cutting a hole in the dim fill.
        canvas.drawCircle(centerX, centerY, photoRadius, mPaint);
        //不能忘记移除
        mPaint.setXfermode(null);

        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2f);
        canvas.drawCircle(centerX, centerY, photoRadius, mPaint);
        canvas.restoreToCount(saveCount);
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Recomputed after each draw so the bounds follow changes to the image matrix.
        calculateRatio();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        calculateRatio();
    }


    @Override
    public void setImageURI(@Nullable Uri uri) {
        super.setImageURI(uri);

        calculateRatio();
    }

    private void calculateRatio() {
        bitmap = ConvertUtils.drawableToBitmap(getDrawable());
        // Without a drawable, the earlier scale and bounds stay as they were.
        if (bitmap == null) {
            return;
        }

        // Bitmap pixels per view pixel on each axis. Before measuring, the view size is zero and
        // these come out infinite, making the minimum radius zero.
        double bitmapScaleW = bitmap.getWidth() * 1.0 / getMeasuredWidth() * 1.0;

        double bitmapScaleH = bitmap.getHeight() * 1.0 / getMeasuredHeight() * 1.0;

        // From the image as shown, so the circle fits inside it. For example, an image shown at
        // 800x600 gives a minimum radius of 225.
        minPhotoRadius = (int) (Math.min(bitmap.getWidth(), bitmap.getHeight()) / Math.max(bitmapScaleW, bitmapScaleH) * 3.0 / 8.0);

        // Only a radius of zero or less is reset, so a radius set by zooming survives
        // recalculation while one left at zero before measuring gets replaced.
        if (photoRadius <= 0) {
            photoRadius = minPhotoRadius;
        }


        // For a 1600x1200 bitmap in an 800x800 view the scales are 2 and 1.5, so ratio is 2 and
        // the bounds below span 800x600 from the offset.
        ratio = Math.max(bitmapScaleW, bitmapScaleH);

        // The image matrix translation plus padding marks where the shown image starts inside the
        // view.
        int[] offsets = getBitmapOffset(true);
        offsetX = offsets[0];
        offsetY = offsets[1];

        left = offsetX;
        top = offsetY;
        right = (int) (left + bitmap.getWidth() / ratio);
        bottom = (int) (top + bitmap.getHeight() / ratio);
    }

    @Nullable
    public Bitmap getBitmap() {

        // Stays null until calculateRatio has found a drawable.
        if (bitmap == null) {
            return null;
        }
        // set the offset x and y

        int offsetX = (int) ((centerX - this.offsetX - photoRadius) * ratio);
        // The crop origin is the circle's bounding square moved into image coordinates and scaled
        // by ratio. For example, centre (400,400), offset (0,100), radius 225 and ratio 2 give x
        // 350, y 150 and a 900-pixel side.
        int offsetY = (int) ((centerY - this.offsetY - photoRadius) * ratio);

        // The drag and zoom clamps keep this square inside the shown image, which the crop needs
        // because createBitmap rejects a rectangle reaching past the bitmap.
        return Bitmap.createBitmap(bitmap, offsetX, offsetY, (int) (photoRadius * 2 * ratio),
                (int) (photoRadius * 2 * ratio));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //免得移动的一瞬间抖动
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves the centre by the finger's travel, then clamps it so the whole circle
                    // stays inside the image bounds. With left 0 and radius 225, a centre dragged
                    // to 200 is pushed back to 225.
                    int newCenterX = (int) (centerX + event.getX() - lastX);
                    int newCenterY = (int) (centerY + event.getY() - lastY);

                    if (newCenterX - photoRadius < left) {
                        newCenterX = left + photoRadius;
                    } else if (newCenterX + photoRadius > right) {
                        newCenterX = right - photoRadius;
                    }


                    if (newCenterY - photoRadius < top) {
                        newCenterY = top + photoRadius;
                    } else if (newCenterY + photoRadius > bottom) {
                        newCenterY = bottom - photoRadius;
                    }

                    centerX = newCenterX;
                    centerY = newCenterY;

                    // Taken after clamping, so pushing past an edge builds up no travel and
                    // reversing moves the circle at once.
                    lastX = event.getX();
                    lastY = event.getY();

                    invalidate();
                    break;
                default:
                    break;
            }
        } else {
            //兼容双指缩放
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    //两个手指放下调用其实初始化移动
                    oldDist = getFingerSpacing(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    //两只的距离
                    float newDist = getFingerSpacing(event);
                    // Each move changes the radius by one pixel, however far the fingers moved.
                    if (newDist > oldDist) {
                        handleZoom(true);
                    } else if (newDist < oldDist) {
                        handleZoom(false);
                    }
                    oldDist = newDist;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The finger left down drags on from where it is now.
                    lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                    lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                    break;
            }
        }

        // Consuming every event keeps the following move and up events coming to this view.
        return true;
    }

    private float oldDist;

    private static float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void handleZoom(boolean isZoomIn) {
        if (isZoomIn) {
            photoRadius++;
            // A step that would push any edge of the circle past the image bounds is undone.
            if (centerX - photoRadius < left || centerX + photoRadius > right || centerY + photoRadius > bottom || centerY - photoRadius < top) {
                photoRadius--;
                return;
            }
            invalidate();
        } else if (photoRadius > minPhotoRadius) {
            photoRadius--;
            invalidate();
        }
    }

    // Image translation inside the view, optionally including padding. Margins lie outside the
    // view, so they are not part of its own coordinates.
    public int[] getBitmapOffset(boolean includeLayout) {
        int[] offsets = new int[2];
        float[] values = new float[9];
        Matrix m = getImageMatrix();
        m.getValues(values);
        // Entries 2 and 5 of the 3x3 matrix values are the x and y translation, truncated to whole
        // pixels.
        offsets[0] = (int) values[2];
        offsets[1] = (int) values[5];
        if (includeLayout) {
            int paddingTop = getPaddingTop();
            int paddingLeft = getPaddingLeft();
            offsets[0] += paddingLeft;
            offsets[1] += paddingTop;
        }
        return offsets;
    }
}
