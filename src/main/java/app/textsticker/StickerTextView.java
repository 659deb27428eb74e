/*
 * Draws one sticker, either an image or multi-line text, through a matrix built from scale, angle
 * and an offset from the view's centre, and handles its own gestures. Since the view fills its
 * parent, onTouchEvent hit-tests by mapping the touch back through the inverted matrix into the
 * content box. A touch that starts outside returns false, so the event reaches the views below.
 * The frame and the two buttons are drawn only while the sticker is active. Text stickers also
 * pass touches to a GestureDetector with StickerGestureListener; image stickers have none.
 */
package app.textsticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AppHelper;

import com.evrenex.photocollagemaker.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * One sticker on the sticker layer: an image from the assets or a line of styled text. It fills its
 * parent and draws itself at its own place, scale and turn, so touches outside it fall through to
 * the stickers and the layer below.
 */
public class StickerTextView extends View {
    /**
     * Gesture state of the current touch: none, a one-finger drag, a two-finger pinch, or a turn
     * by the corner handle.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_PINCH = 2;
    private static final int MODE_TURN = 3;

    /**
     * Stays null for text stickers, and for image stickers whose asset could not be decoded.
     */
    private final Bitmap image;
    private final GestureDetector gestureDetector;
    private final float density;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every draw and hit test, and rebuilt by updateMatrix before each use, because the
     * view size and the offset can change in between.
     */
    private final Matrix matrix = new Matrix();

    private String text;
    private int fontNum;
    private float textAlpha = 1.0f;
    private int textColor = Color.WHITE;
    private float shadowAlpha = 1.0f;
    private float shadowSize;
    private int shadowColor = Color.BLACK;
    private int textBackground;

    private boolean active;
    /**
     * While false, onTouchEvent ignores every touch, and the events go to the views below.
     */
    private boolean isResponse = true;
    // The sticker's centre is the view's centre moved by the offset.
    private float offsetX, offsetY;
    private float scale = 1.0f;
    /**
     * In degrees, turning clockwise on screen for positive values, since the view's y axis points
     * down.
     */
    private float angle;
    private int mode = MODE_NONE;
    private float lastX, lastY;
    /**
     * Taken by startGesture when a pinch or turn begins; moveGesture works out scale and angle
     * against these values, not step by step.
     */
    private float startDistance, startAngle, startScale, startTurn;

    public StickerTextView(Context context, String assetPath) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        Bitmap bitmap = null;
        try {
            InputStream in = context.getAssets().open(assetPath);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With image null and text null, contentBounds gives a box of padding only, so a failed
        // decode leaves an empty sticker that can still be dragged and deleted.
        image = bitmap;
        // An image has nothing the text editor could change, so it takes no double-tap.
        gestureDetector = null;
        // The view spans its parent, so the sticker's place comes from the matrix and not from
        // layout.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public StickerTextView(Context context, String text, int font) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        image = null;
        gestureDetector = new GestureDetector(context, new StickerGestureListener(this, context));
        this.text = text;
        // At scale 1, text is 40 dp high. Centred alignment makes drawText at x 0 centre each line
        // on the sticker's centre.
        textPaint.setTextSize(40 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setFont(font);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setIsResponse(boolean isResponse) {
        this.isResponse = isResponse;
    }

    /** Only one sticker shows its frame and buttons: the one made active last. */
    public void setActive(boolean active) {
        // The old sticker is switched off first. Its own setActive(false) clears
        // EventTracker.activeSticker, and the field is then set to this sticker.
        if (active && EventTracker.activeSticker != null && EventTracker.activeSticker != this) {
            EventTracker.activeSticker.setActive(false);
        }
        this.active = active;
        if (active) {
            EventTracker.activeSticker = this;
        } else if (EventTracker.activeSticker == this) {
            EventTracker.activeSticker = null;
        }
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public int getFontNum() {
        return fontNum;
    }

    /** Font 0 is the system font; the others are read from assets/fonts/. */
    public void setFont(int font) {
        fontNum = font;
        if (font == 0) {
            textPaint.setTypeface(Typeface.DEFAULT);
        } else {
            // font must be a valid index of EventTracker.fontNames; the typeface is read from the
            // assets again on every call.
            textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + EventTracker.fontNames[font]));
        }
        invalidate();
    }

    public float getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(float textAlpha) {
        this.textAlpha = textAlpha;
        invalidate();
    }

    /**
     * Returns the View's own alpha, not textAlpha.
     */
    public float getMyAlpha() {
        return getAlpha();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    public void setShadowAlpha(float shadowAlpha) {
        this.shadowAlpha = shadowAlpha;
        invalidate();
    }

    public float getShadowSize() {
        return shadowSize;
    }

    /** From -1 to 1: 0 is no shadow, and the sign says to which side the shadow falls. */
    public void setShadowSize(float shadowSize) {
        this.shadowSize = shadowSize;
        invalidate();
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate();
    }

    public int getTextBackground() {
        return textBackground;
    }

    public void setTextBackground(int textBackground) {
        this.textBackground = textBackground;
        invalidate();
    }

    private void updateMatrix() {
        // Scale, then turn about the origin, then move to the view's centre plus the offset.
        // Content is laid out around 0,0, so scaling and turning happen about the sticker's
        // centre. In a 1000x800 view with an offset of (50, -20), the centre sits at (550, 380).
        matrix.setScale(scale, scale);
        matrix.postRotate(angle);
        matrix.postTranslate(getWidth() / 2.0f + offsetX, getHeight() / 2.0f + offsetY);
    }

    /** The unscaled box of the content around its centre, padding included. */
    private RectF contentBounds() {
        float width = 0;
        float height = 0;
        if (image != null) {
            // The image is fitted so that its longer side is 100 dp at scale 1. A 400x200 image at
            // density 2 gets a fitScale of 0.5, so it measures 200x100 px, and the 16 px of
            // padding makes the box run from -116,-66 to 116,66.
            float fitScale = 100 * density / Math.max(image.getWidth(), image.getHeight());
            width = image.getWidth() * fitScale;
            height = image.getHeight() * fitScale;
        } else if (text != null && text.length() > 0) {
            // A limit of -1 keeps trailing empty strings, so "a\n" counts as two lines and a final
            // newline adds a line of height.
            String[] lines = text.split("\n", -1);
            for (String line : lines) {
                width = Math.max(width, textPaint.measureText(line));
            }
            height = lines.length * textPaint.getFontSpacing();
        }
        float pad = 8 * density;
        return new RectF(-width / 2 - pad, -height / 2 - pad, width / 2 + pad, height / 2 + pad);
    }

    /** The content box's corners on the view, clockwise from the top left. */
    private float[] corners() {
        updateMatrix();
        RectF bounds = contentBounds();
        float[] points = new float[]{bounds.left, bounds.top, bounds.right, bounds.top, bounds.right, bounds.bottom, bounds.left, bounds.bottom};
        matrix.mapPoints(points);
        return points;
    }

    private boolean contains(float x, float y) {
        updateMatrix();
        // The inverse matrix takes the touch into unscaled, unturned content coordinates, where
        // the padded box is a plain rectangle.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = new float[]{x, y};
        inverse.mapPoints(point);
        return contentBounds().contains(point[0], point[1]);
    }

    private boolean isNear(float x, float y, float pointX, float pointY) {
        // Hits count within 16 dp, a little more than the 12 dp buttons drawn, to make them easier
        // to tap.
        return Math.hypot(x - pointX, y - pointY) <= 16 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateMatrix();
        RectF bounds = contentBounds();
        float pad = 8 * density;
        canvas.save();
        // Everything drawn until restore is in content coordinates, so the background, image and
        // text all follow the scale and turn.
        canvas.concat(matrix);
        if (textBackground != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textBackground);
            canvas.drawRect(bounds, paint);
        }
        if (image != null) {
            canvas.drawBitmap(image, null, new RectF(bounds.left + pad, bounds.top + pad, bounds.right - pad, bounds.bottom - pad), null);
        } else if (text != null) {
            textPaint.setColor(textColor);
            // The text colour's own alpha is scaled by textAlpha: 255 with a textAlpha of 0.5
            // gives 127.
            textPaint.setAlpha((int) (Color.alpha(textColor) * textAlpha));
            if (shadowSize != 0) {
                // The shadow's alpha is also scaled by textAlpha, so the shadow fades together
                // with the text.
                int shadow = Color.argb((int) (Color.alpha(shadowColor) * shadowAlpha * textAlpha), Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor));
                // With a shadowSize of 0.5 at density 2, the blur is (2 + 2) x 2 = 8 px and the
                // shadow falls 6 px right and down. A shadowSize of -0.5 moves it 6 px left and up
                // with the same blur.
                textPaint.setShadowLayer((2 + 4 * Math.abs(shadowSize)) * density, 6 * shadowSize * density, 6 * shadowSize * density, shadow);
            } else {
                textPaint.clearShadowLayer();
            }
            // ascent is negative, so subtracting it puts the first baseline one ascent below the
            // padding, and the tops of the first line's letters meet the padding edge.
            float y = bounds.top + pad - textPaint.ascent();
            for (String line : text.split("\n", -1)) {
                canvas.drawText(line, 0, y, textPaint);
                y += textPaint.getFontSpacing();
            }
        }
        // The frame and buttons are drawn after restore, in view coordinates from corners, so
        // their strokes and sizes stay the same at any scale.
        canvas.restore();
        if (active) {
            // The points come as pairs, clockwise from the top left. Pair 0,1 carries the delete
            // button and pair 4,5 the turn handle.
            float[] points = corners();
            int color = AppHelper.resolveThemeAttribute(getContext(), R.attr.colorIcon_selected);
            Path frame = new Path();
            frame.moveTo(points[0], points[1]);
            frame.lineTo(points[2], points[3]);
            frame.lineTo(points[4], points[5]);
            frame.lineTo(points[6], points[7]);
            frame.close();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(color);
            canvas.drawPath(frame, paint);
            float radius = 12 * density;
            // Delete button on the top left corner: a red disc with a white cross.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFE53935);
            canvas.drawCircle(points[0], points[1], radius, paint);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(2 * density);
            float arm = radius / 2;
            canvas.drawLine(points[0] - arm, points[1] - arm, points[0] + arm, points[1] + arm, paint);
            canvas.drawLine(points[0] - arm, points[1] + arm, points[0] + arm, points[1] - arm, paint);
            // Turn and scale handle on the bottom right corner: a disc in the frame's colour.
            paint.setColor(color);
            canvas.drawCircle(points[4], points[5], radius, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(points[4], points[5], radius / 3, paint);
        }
    }

    /**
     * One finger drags, two fingers scale and turn, and the corner handle scales and turns around
     * the centre. A touch that starts outside the sticker is left to the views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isResponse) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                float y = event.getY();
                float[] points = corners();
                // The button hits are tested only while active and before the body test, so a
                // first tap on an inactive sticker just selects it.
                if (active && isNear(x, y, points[0], points[1])) {
                    setActive(false);
                    ((ViewGroup) getParent()).removeView(this);
                    return true;
                }
                if (active && isNear(x, y, points[4], points[5])) {
                    mode = MODE_TURN;
                    // The sticker's centre is used as the first point, so the handle's distance
                    // and direction from the centre drive the scale and the angle.
                    startGesture(getWidth() / 2.0f + offsetX, getHeight() / 2.0f + offsetY, x, y);
                    return true;
                }
                if (!contains(x, y)) {
                    // Returning false on the down event means the rest of this touch is not
                    // delivered to this view.
                    return false;
                }
                setActive(true);
                mode = MODE_DRAG;
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only from a one-finger drag, when exactly a second finger lands.
                if (event.getPointerCount() == 2 && mode == MODE_DRAG) {
                    mode = MODE_PINCH;
                    startGesture(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    offsetX += event.getX() - lastX;
                    offsetY += event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                } else if (mode == MODE_PINCH && event.getPointerCount() >= 2) {
                    moveGesture(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                } else if (mode == MODE_TURN) {
                    moveGesture(getWidth() / 2.0f + offsetX, getHeight() / 2.0f + offsetY, event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == MODE_PINCH) {
                    // The finger still down drags on from where it is.
                    int index = event.getActionIndex() == 0 ? 1 : 0;
                    mode = MODE_DRAG;
                    lastX = event.getX(index);
                    lastY = event.getY(index);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                break;
        }
        // Text stickers pass every event to the detector, including events this view has already
        // acted on.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        // Returning true keeps the rest of the touch coming to this sticker.
        return true;
    }

    private void startGesture(float x0, float y0, float x1, float y1) {
        // The distance and direction from the first point to the second are stored together with
        // the current scale and angle.
        startDistance = (float) Math.hypot(x1 - x0, y1 - y0);
        startAngle = (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
        startScale = scale;
        startTurn = angle;
    }

    private void moveGesture(float x0, float y0, float x1, float y1) {
        // Two points in the same place give a distance of 0, so the scale is left as it was while
        // the turn still updates.
        if (startDistance > 0) {
            // If the fingers start 100 px apart and are now 150 px apart, the scale becomes 1.5
            // times its value at the start.
            scale = startScale * (float) Math.hypot(x1 - x0, y1 - y0) / startDistance;
        }
        // If the direction between the points moves from 0 to 30 degrees, the angle becomes its
        // start value plus 30. When atan2 wraps past 180 the difference jumps by 360, which draws
        // the same turn.
        angle = startTurn + (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0)) - startAngle;
        invalidate();
    }
}
