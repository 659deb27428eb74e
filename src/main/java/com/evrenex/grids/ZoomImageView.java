/*
 * An ImageView that shows a bitmap covering its frame and lets the user pan with one finger and
 * pinch-zoom with two, all through one Matrix it owns. setFrame takes the view size from layout,
 * computes the cover fit and the smallest allowed scale, and each gesture step edits the matrix
 * before clampTranslation pulls the image edges back to the view's edges. A null bitmap shows
 * CollageState's placeholder and turns off gestures and tinting through hasImage. setImageBitmap
 * resets baseScale so the next setFrame refits, while applyBitmap keeps the current matrix. onDraw
 * can clip the image to a mask bitmap or a rounded rectangle.
 */
package com.evrenex.grids;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import app.ads.CollageState;

public class ZoomImageView extends ImageView implements View.OnTouchListener {
    private int viewWidth;

    /**
     * Smallest matrix scale allowed; setFrame sets it to the scale at which the image covers the
     * view, and both zoom methods raise smaller results to it.
     */
    private float minScale;

    /**
     * Upper cap on the matrix scale, enforced only on steps that zoom in.
     */
    private float maxScale = 100;

    private int imageWidth;

    private int imageHeight;

    private int viewHeight;

    /**
     * Buffer reused by getMatrixValue; each call overwrites all nine entries.
     */
    private final float[] matrixValues = new float[9];

    private Matrix imageMatrix;

    /**
     * -1 means no fit has been computed for the current image, which sends setFrame into its
     * fitting branch once.
     */
    private float baseScale = -1;


    /**
     * Last single-finger position; the next move event pans by the difference from it.
     */
    private int lastX;

    private int lastY;
    private boolean isPinching;
    /**
     * Distance between the first two pointers at the previous pinch event, so each move scales by
     * the change since then.
     */
    private float pinchSpacing;
    private boolean isSelected = false;
    private float cornerRadius = 0f;
    private Bitmap maskBitmap = null;
    /**
     * Checked only in onTouchEvent, so a direct call to handleTouch ignores it.
     */
    private Boolean isTouching=true;
    /**
     * False while the placeholder shows: gestures and the selection tint are skipped, and setFrame
     * refits on every layout.
     */
    private boolean hasImage=false;
    /**
     * Set by any pinch and checked by resetZoom; only setScaled clears it.
     */
    private boolean isScaled=false;

    public ZoomImageView(Context context) {
        super(context);
        initImage();
    }

    private float distance(float x0, float x1, float y0, float y1) {
        return (float) Math.sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1));
    }

    private float getDiagonal() {
        return (float) Math.sqrt(viewWidth * viewWidth + viewHeight * viewHeight);
    }

    private void initImage() {
        setScaleType(ScaleType.MATRIX);

        imageMatrix = new Matrix();

        Drawable drawable = getDrawable();
        if (drawable != null) {
            imageWidth = drawable.getIntrinsicWidth();
            imageHeight = drawable.getIntrinsicHeight();
        }
    }

    /**
     * Reads one entry of the nine-value matrix through the shared buffer.
     */
    protected float getMatrixValue(Matrix matrix, int valueIndex) {
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    /**
     * Scales about the origin, then shifts by the zoom centre's distance from the view centre
     * times the scale; unlike zoomAroundCenter it does not offset the growth about the origin.
     */
    public void zoomAt(float scale, int zoomCenterX, int zoomCenterY) {

        float currentScale = getScale();

        // For example, current 0.5, minScale 0.75 and a request of 1 give 1.5, so the result lands
        // on 0.75.
        if (currentScale * scale < minScale)
            scale = minScale / currentScale ;

        // The scale >= 1 test means this cap never blocks a step that zooms out.
        if (scale >= 1 && currentScale * scale > maxScale)
            scale = maxScale / currentScale;

        imageMatrix.postScale(scale, scale);


        imageMatrix.postTranslate(-(zoomCenterX - viewWidth / 2) * scale, 0);
        imageMatrix.postTranslate(0, -(zoomCenterY - viewHeight / 2) * scale);


        setImageMatrix(imageMatrix);

    }

    /**
     * Unlike setImageBitmap, a real bitmap keeps baseScale and the matrix, so setFrame takes its
     * last branch and the current zoom stays on the new image.
     */
    public void applyBitmap(Bitmap bitmap) {
        this.hasImage=true;
      if(bitmap==null){
          this.hasImage=false;
          bitmap=CollageState.placeholderBitmap;
          // Fresh matrix and baseScale -1 make the next setFrame refit the placeholder.
          initImage();
          baseScale=-1;
      }
      super.setImageBitmap(bitmap);
        // The fit and the clamp read the size of the image now shown.
        imageWidth = getDrawable().getIntrinsicWidth();
        imageHeight = getDrawable().getIntrinsicHeight();
        // The new drawable carries no colour filter, so the selection tint is applied again.
        if (isSelected && hasImage && getDrawable() != null) {
            getDrawable().setColorFilter(0x55FF0000, PorterDuff.Mode.SRC_ATOP);
        }
    }
    
    /**
     * One finger pans, two fingers pinch about the view centre, and each pan or pinch step ends
     * with clampTranslation.
     */
    public void handleTouch(MotionEvent event){
        if(hasImage){
        int pointerCount = event.getPointerCount();
        // Raw action values: only the first two pointers' down/up events are handled
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
                if (pointerCount < 2) {
                    lastX = (int) event.getX();
                    lastY = (int) event.getY();
                } else {
                    pinchSpacing = distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
                    isPinching = true;

                    isScaled=true;
                }
            // No break above: a down event also runs this branch, where the values just stored
            // make the pan zero and the pinch factor 1.
            case MotionEvent.ACTION_MOVE:
                if (pointerCount >= 2 && isPinching) {
                    float spacing = distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
                    // With a 300x400 view the diagonal is 500; fingers spreading by 50 give 0.1,
                    // then 1.1, and zoomAroundCenter receives 1.21.
                    float scale = (spacing - pinchSpacing) / getDiagonal();
                    pinchSpacing = spacing;
                    scale += 1;
                    zoomAroundCenter(scale * scale, viewWidth / 2, viewHeight / 2);

                    isScaled=true;
                }else if(isPinching){
                    return;
                }else {
                    int prevX = lastX;
                    int curX = (int) event.getX();
                    int prevY = lastY;
                    int curY = (int) event.getY();
                    lastX = (int) event.getX();
                    lastY = (int) event.getY();

                    // Moves the image by the finger's displacement since the last event.
                    imageMatrix.postTranslate(-(prevX - curX), -(prevY - curY));


                }
                clampTranslation();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_2_UP:
                // An up event still counts the pointer being lifted, so lifting one of two fingers
                // leaves isPinching set and only the final up clears it.
                if(event.getPointerCount()<=1){
                    isPinching=false;
                }
                break;
            default:
                break;
        
        }
        }
    }

    /**
     * After scaling about the origin, the first translation moves the view centre back to where it
     * was; with the centre given as half the view, the last two translations are zero.
     */
    public void zoomAroundCenter(float scale, int zoomCenterX, int zoomCenterY) {

        float currentScale = getScale();

        if (currentScale * scale < minScale)
            scale = minScale / currentScale ;

        if (scale >= 1 && currentScale * scale > maxScale)
            scale = maxScale / currentScale;

        
        imageMatrix.postScale(scale, scale);

        // For example, scale 1.21 in a 300-wide view shifts x by -31.5, the half of the 63 extra
        // pixels.
        imageMatrix.postTranslate(-((scale * viewWidth) - viewWidth) / 2.0f, -((scale * viewHeight) - viewHeight) / 2.0f);

        imageMatrix.postTranslate(-(zoomCenterX - viewWidth / 2) * scale, 0);
        imageMatrix.postTranslate(0, -(zoomCenterY - viewHeight / 2) * scale);


        setImageMatrix(imageMatrix);

    }

    /**
     * Every scale here is uniform, so the X scale stands for both axes.
     */
    protected float getScale() {
        return getMatrixValue(imageMatrix, Matrix.MSCALE_X);
    }

    public float getTranslateX() {
        return getMatrixValue(imageMatrix, Matrix.MTRANS_X);
    }

    protected float getTranslateY() {
        return getMatrixValue(imageMatrix, Matrix.MTRANS_Y);
    }

    /**
     * With a factor of 1, zoomAt changes only what its clamps force, pulling the scale into
     * minScale..maxScale; a pinch since setScaled(false) blocks this.
     */
    public void resetZoom(){
        if(!isScaled) {
            zoomAt(1, viewWidth / 2, viewHeight / 2);
        }
    }

    /**
     * Keeps the left edge at or left of 0 and the right edge at or right of the view width; an
     * image narrower than the view ends up at 0, then shifts half the gap.
     */
    public void clampTranslation(){
        int scaledImageWidth = (int) (imageWidth * getScale());
        int scaledImageHeight = (int) (imageHeight * getScale());


        if (getTranslateX() < -(scaledImageWidth - viewWidth))
            imageMatrix.postTranslate(-(getTranslateX() + scaledImageWidth - viewWidth), 0);


        if (getTranslateX() > 0)
            imageMatrix.postTranslate(-getTranslateX(), 0);

        if (getTranslateY() < -(scaledImageHeight - viewHeight))
            imageMatrix.postTranslate(0, -(getTranslateY() + scaledImageHeight - viewHeight));


        if (getTranslateY() > 0)
            imageMatrix.postTranslate(0, -getTranslateY());

        // A 200-wide image in a 300-wide view is first pinned to x 0, then moved to 50, centring
        // it.
        if (scaledImageWidth < viewWidth)
            imageMatrix.postTranslate((viewWidth - scaledImageWidth) / 2, 0);
        if (scaledImageHeight < viewHeight)
            imageMatrix.postTranslate(0, (viewHeight - scaledImageHeight) / 2);

        setImageMatrix(imageMatrix);
    }


    /**
     * Both clipping branches draw a shape into an offscreen layer and then draw the image with
     * SRC_IN, so only pixels over the shape's opaque area survive; the mask wins over the corner
     * radius.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());

        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable && maskBitmap != null) {
            Paint paint = ((BitmapDrawable) drawable).getPaint();
            // The separate layer makes SRC_IN composite only against the shape, not against what
            // lies under the view.
            int saveCount = canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);


            paint.setAntiAlias(true);

            canvas.drawARGB(0, 0, 0, 0);

            paint.setColor(Color.parseColor("#283037"));
            // The whole mask is stretched to the view bounds, whatever its own size.
            canvas.drawBitmap(maskBitmap, new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()), rect, paint);


            Xfermode xfermode = paint.getXfermode();

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            super.onDraw(canvas);

            // The paint belongs to the drawable, so its transfer mode is put back before later
            // draws reuse it.
            paint.setXfermode(xfermode);


            canvas.restoreToCount(saveCount);
        } else if (drawable instanceof BitmapDrawable && cornerRadius > 0) {


            Paint paint = ((BitmapDrawable) drawable).getPaint();
            int saveCount = canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);


            paint.setAntiAlias(true);

            canvas.drawARGB(0, 0, 0, 0);

            paint.setColor(Color.parseColor("#283037"));
            // Here the paint's colour matters, filling the rounded shape that SRC_IN then keeps.
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);


            Xfermode xfermode = paint.getXfermode();

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            super.onDraw(canvas);

            paint.setXfermode(xfermode);


            canvas.restoreToCount(saveCount);
        } else {
            super.onDraw(canvas);

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
    // Goes to ImageView's own touch handling, not this class's override, so no pan or zoom happens
    // on this path.
    return super.onTouchEvent(event);
    }
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(isTouching){
        handleTouch(event);  
        }
        // Returns false whether or not handleTouch ran, so the event is never consumed here.
        return false;

    }

    public void setCornerRadius(float newCornerRadius) {
        cornerRadius = newCornerRadius;
        invalidate();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Size is taken from each new frame before the fit reads it.
        this.viewWidth = r - l;
        this.viewHeight = b - t;
        // The placeholder is refitted on every layout so it always covers the view at its current
        // size.
        if(!hasImage){
            imageMatrix.reset();
            baseScale = viewWidth / (float) imageWidth;
            int offsetX = 0, offsetY = 0;

            // The fit scales the image to cover the view and centres the overflow. For example, a
            // 600x400 image in a 300x300 view gives 0.5, then 0.75 so the height fills, and -75.
            if (imageHeight * baseScale < viewHeight) {
                baseScale = viewHeight / (float) imageHeight;
                imageMatrix.postScale(baseScale, baseScale);
                offsetX = (viewWidth - (int) (imageWidth * baseScale)) / 2;
            } else {
                imageMatrix.postScale(baseScale, baseScale);
                offsetY = (viewHeight - (int) (imageHeight * baseScale)) / 2;
            }

            imageMatrix.postTranslate(offsetX, offsetY);
            setImageMatrix(imageMatrix);
            minScale=baseScale;

            // The matrix already holds the fit, so the zoom keeps it as it is.
            zoomAroundCenter(1, viewWidth / 2, viewHeight / 2);
           
            clampTranslation();
        }else if(baseScale<0){
            imageMatrix.reset();
            baseScale = viewWidth / (float) imageWidth;
            int offsetX = 0, offsetY = 0;

            if (imageHeight * baseScale < viewHeight) {
                baseScale = viewHeight / (float) imageHeight;
                imageMatrix.postScale(baseScale, baseScale);
                offsetX = (viewWidth - (int) (imageWidth * baseScale)) / 2;
            } else {
                imageMatrix.postScale(baseScale, baseScale);
                offsetY = (viewHeight - (int) (imageHeight * baseScale)) / 2;
            }

            imageMatrix.postTranslate(offsetX, offsetY);
            setImageMatrix(imageMatrix);
            minScale=baseScale;
      
            zoomAroundCenter(1, viewWidth / 2, viewHeight / 2);
            clampTranslation();
            
        }else{

            // An image already fitted keeps its matrix, and only the cover scale is recomputed for
            // the new view size.
            minScale=viewWidth / (float) imageWidth;
            if (minScale*imageHeight < viewHeight) {
                minScale = viewHeight / (float) imageHeight;
            }

        }
        return super.setFrame(l, t, r, b);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        this.hasImage=true;
        if(bm==null){
            this.hasImage=false;
            bm=CollageState.placeholderBitmap;
        }
        super.setImageBitmap(bm);
        // Together with the fresh matrix from initImage, this makes the next setFrame fit the new
        // image from scratch.
        baseScale=-1;
        initImage();
    }

    public void setIsSelected(boolean newIsSelected) {
        // Repeating the current state does nothing, so the filter is never applied twice.
        if (newIsSelected != isSelected) {
            isSelected = newIsSelected;
           
            if (hasImage && getDrawable() != null) {
                if (isSelected) {
                    // SRC_ATOP lays the tint only over the image's own opaque pixels.
                    getDrawable().setColorFilter(0x55FF0000, PorterDuff.Mode.SRC_ATOP);
                } else {
                    getDrawable().clearColorFilter();
                }
            }
            postInvalidate();
        }
    }

    public void setIsTouching(Boolean newIsTouching) {
        this.isTouching = newIsTouching;
    }

    public void setMaskBitmap(Bitmap bm) {
        this.maskBitmap = bm;
        initImage();
        // initImage starts a new matrix: it takes the one shown, so the fit and zoom stay.
        imageMatrix.set(getImageMatrix());

    }

    /**
     * Clearing the flag lets resetZoom act again.
     */
    public void setScaled(boolean scaled) {
        this.isScaled = scaled;
    
    }
}
