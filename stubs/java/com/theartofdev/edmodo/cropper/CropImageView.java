/*
 * Stand-in for Android-Image-Cropper's com.theartofdev.edmodo.cropper.CropImageView, which no
 * registry serves: an ImageView that shows a picture fitted to the view, the crop rectangle on it
 * (the whole picture at first; a drag on the picture selects another one) and, as Guidelines
 * says, lines dividing the rectangle into thirds.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /** When the third-lines are drawn inside the crop rectangle. */
    public enum Guidelines { OFF, ON_TOUCH, ON }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();

    private Bitmap bitmap;
    /** The crop rectangle in bitmap pixels. */
    private final Rect cropRect = new Rect();
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private boolean touching;
    private float startX;
    private float startY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(0xAAFFFFFF);
        guidePaint.setStrokeWidth(density);
        shadePaint.setColor(0x88000000);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines == null ? Guidelines.ON_TOUCH : guidelines;
        invalidate();
    }

    /** Shows the picture with the whole of it as the crop rectangle. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        if (bm == null) {
            cropRect.setEmpty();
        } else {
            cropRect.set(0, 0, bm.getWidth(), bm.getHeight());
        }
        super.setImageBitmap(bm);
    }

    /** Selects {@code rect} (bitmap pixels, clipped to the picture) if it is not empty. */
    public void setCropRect(Rect rect) {
        if (bitmap == null) {
            return;
        }
        Rect clipped = new Rect(rect);
        if (clipped.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) && !clipped.isEmpty()) {
            cropRect.set(clipped);
            invalidate();
        }
    }

    /** A copy of the part of the picture inside the crop rectangle, or null without a picture. */
    public Bitmap getCroppedImage() {
        if (bitmap == null || cropRect.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                startX = event.getX();
                startY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                selectDragged(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                selectDragged(event.getX(), event.getY());
                touching = false;
                invalidate();
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the rectangle spanned by the drag from its start to (x, y), in view coordinates. */
    private void selectDragged(float x, float y) {
        RectF inView = new RectF(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
        Matrix viewToBitmap = new Matrix();
        if (!bitmapToView().invert(viewToBitmap)) {
            return;
        }
        RectF inBitmap = new RectF();
        viewToBitmap.mapRect(inBitmap, inView);
        Rect rounded = new Rect();
        inBitmap.round(rounded);
        setCropRect(rounded);
    }

    /** Maps bitmap pixels to view coordinates, as the ImageView draws the picture. */
    private Matrix bitmapToView() {
        Matrix matrix = new Matrix();
        Drawable drawable = getDrawable();
        if (bitmap != null && drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // The drawable's size may differ from the bitmap's by a density factor.
            matrix.setScale((float) drawable.getIntrinsicWidth() / bitmap.getWidth(),
                    (float) drawable.getIntrinsicHeight() / bitmap.getHeight());
        }
        matrix.postConcat(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        Matrix toView = bitmapToView();
        RectF frame = new RectF(cropRect);
        toView.mapRect(frame);
        RectF picture = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        toView.mapRect(picture);

        // Shade the picture outside the crop rectangle.
        canvas.drawRect(picture.left, picture.top, picture.right, frame.top, shadePaint);
        canvas.drawRect(picture.left, frame.bottom, picture.right, picture.bottom, shadePaint);
        canvas.drawRect(picture.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, picture.right, frame.bottom, shadePaint);

        canvas.drawRect(frame, framePaint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touching)) {
            float thirdWidth = frame.width() / 3;
            float thirdHeight = frame.height() / 3;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(frame.left + i * thirdWidth, frame.top, frame.left + i * thirdWidth, frame.bottom, guidePaint);
                canvas.drawLine(frame.left, frame.top + i * thirdHeight, frame.right, frame.top + i * thirdHeight, guidePaint);
            }
        }
    }
}
