/*
 * Runs a coloring surface: a render thread started by resume draws, every frame under the current
 * zoom and pan, a white background, the picture, the user's layer bitmap, the stroke in progress,
 * and the picture again. Touches arrive on the UI thread and are mapped into image coordinates.
 * Depending on the mode flags they start, extend or commit freehand strokes on pathCanvas, which
 * writes into bitmap, or pan the view, or start a flood fill on a tap. A fill decodes the drawable
 * named by paintBitmapName, runs on its own thread, and posts its result back to be drawn onto
 * pathCanvas; only one fill may be pending. resume must run before touches arrive, and paint must
 * be set before the first frame, because both the render loop and touch_up use them.
 */
package com.valrenor.livewallpaper.ganpatibappa.ganpati_coloring.Utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.LinkedList;
import java.util.Queue;

public class ColorGFX extends SurfaceView implements Runnable, View.OnTouchListener {

    /**
     * Set by pause while a fill thread is alive; LoadViewTask.floodFill stops on it, and the
     * finished fill is not drawn onto pathCanvas. It is cleared once no fills remain pending.
     */
    public boolean isThreadBroken = false;

    /**
     * Minimum move, in image pixels on either axis, before touch_move extends the stroke.
     */
    private static final float TOUCH_TOLERANCE = 4;
    /**
     * Number of fills started and not yet finished on the handler thread; fillHandler refuses a
     * new fill while it is 1 or more.
     */
    private int mRunnableCounter = 0;
    /**
     * bitmap holds committed strokes and fills and is drawn through pathCanvas; pictureBitmap is
     * drawn both under and over that layer in every frame.
     */
    public Bitmap bitmap, pictureBitmap;
    private Bitmap fillPicture;

    public int selectedColor = Color.parseColor("#880015");
    private float mX, mY;
    public boolean isFillEnabled = false, isFillModeEnabled = true, isEraseModeEnabled = false,
            isDrawingModeEnabled = true, isPaintingActivity = false;
    public Path mPath;
    public MaskFilter emboss;
    public MaskFilter blur;
    public Paint paint, bitmapPaint;

    public Canvas pathCanvas, fillCanvas;
    public Thread mThread;
    private boolean[][] mFloodfillList, mStrokefillList;

    /**
     * Gesture state set by onTouchEvent: DRAG after the first finger goes down, ZOOM after a
     * second finger, NONE after lifting.
     */
    private static int NONE = 0;
    private static int DRAG = 1;
    private static int ZOOM = 2;
    private int mode;

    /**
     * Bounds within which onScale keeps scaleFactor.
     */
    private static float MIN_ZOOM = 1f;
    private static float MAX_ZOOM = 3.5f;
    private Handler mHandler;
    private Thread mOurThread = null;
    private SurfaceHolder mOurHolder;
    private Context mContext;
    /**
     * Name of the drawable resource that fillHandler decodes to find the area to fill.
     */
    public String paintBitmapName;
    /**
     * When set, the render thread swaps in pictureBitmapBuffer and resets zoom after drawing the
     * current frame, then clears the flag.
     */
    public boolean isNextImage = false;
    public int imageWidth, imageHeight;
    private ScaleGestureDetector detector;
    public Canvas canvas;
    /**
     * Set by touch_up once the path has been committed to pathCanvas, so the render loop resets
     * the path instead of drawing the stroke a second time.
     */
    private boolean mIsDrawn = false;

    /**
     * Zoom and pan state, written on the UI thread by touch and scale events and read by the
     * render thread each frame.
     */
    private float scaleFactor = 1.f,  startX = 0f, startY = 0f;
    private float beginX = 0f, beginY = 0f;
    private float endX = 0f, endY = 0f;
    private float translateX = 0f, translateY = 0f;
    private float previousTranslateX = 0f, previousTranslateY = 0f;
    private boolean dragged = false;
    /**
     * Visible image region taken from the last frame's transformed canvas; onTouchEvent adds its
     * top-left corner to map touches into image coordinates.
     */
    private Rect clipBounds = new Rect();

    public boolean isSavedData = false;

    /**
     * Leaves imageWidth and imageHeight at zero, so they must be set before resume creates the
     * layer bitmap.
     */
    public ColorGFX(Context context) {
        super(context);
        mContext = context;
        mPath = new Path();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        mOurHolder = getHolder();
        detector = new ScaleGestureDetector(getContext(), new ScaleListener());
    }

    public ColorGFX(Context context, int bmpWidth, int bmpHeight) {
        super(context);

        mContext = context;
        imageWidth = bmpWidth;
        imageHeight = bmpHeight;
        mPath = new Path();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        mOurHolder = getHolder();
        System.out.println("color gfx initilize");
        detector = new ScaleGestureDetector(getContext(), new ScaleListener());
    }

    /**
     * Takes an existing layer bitmap, which resume then keeps instead of creating a blank one.
     */
    public ColorGFX(Context context, int bmpWidth, int bmpHeight, boolean isSavedData, Bitmap bitmap1) {
        super(context);

        mContext = context;
        imageWidth = bmpWidth;
        imageHeight = bmpHeight;
        this.isSavedData = isSavedData;
        bitmap = bitmap1;
        mPath = new Path();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        mOurHolder = getHolder();
        detector = new ScaleGestureDetector(getContext(), new ScaleListener());
    }

    /**
     * Marks a running fill as broken so its result is dropped, then interrupts the render thread
     * so it leaves its loop; mOurThread must already have been started by resume.
     */
    public void pause() {
        if (mThread != null) {
            if (mThread.isAlive()) {
                isThreadBroken = true;
            }
        }
        mOurThread.interrupt();
    }

    /**
     * Creates a blank transparent layer of imageWidth by imageHeight only when no bitmap was
     * supplied and isSavedData is false. It then wraps the layer in pathCanvas so strokes and
     * fills land in bitmap, and starts a new render thread.
     */
    public void resume() {

        if (bitmap == null) {
            if(!isSavedData) {
                bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            }
        }

        pathCanvas = new Canvas(bitmap);

        mOurThread = new Thread(this);
        mOurThread.start();
    }

    @Override
    public void run() {
        // Renders frames until the thread is interrupted.
        while (!Thread.currentThread().isInterrupted()) {
            // Spins without sleeping until the surface can be locked.
            if (!mOurHolder.getSurface().isValid()) {
                continue;
            }
            canvas = mOurHolder.lockCanvas();
            canvas.save();
            canvas.scale(scaleFactor, scaleFactor);

            // Keeps the translation inside the scaled image bounds
            if (translateX * -1 < 0) {
                translateX = 0;
            } else if ((translateX * -1) > (scaleFactor - 1) * imageWidth) {
                // Example: with scaleFactor 2 and imageWidth 800, translateX is held between -800
                // and 0, so -900 becomes (1 - 2) * 800 = -800.
                translateX = (1 - scaleFactor) * imageWidth;
            }

            if (translateY * -1 < 0) {
                translateY = 0;
            } else if ((translateY * -1) > (scaleFactor - 1) * imageHeight) {
                translateY = (1 - scaleFactor) * imageHeight;
            }

            // Dividing by scaleFactor turns the screen-space pan into image units, since the
            // canvas is already scaled.
            canvas.translate(translateX / scaleFactor, translateY / scaleFactor);
            clipBounds = canvas.getClipBounds();



            canvas.drawColor(Color.WHITE);


            if (pictureBitmap != null) {

                canvas.drawBitmap(pictureBitmap, 0, 0, null);
            }


            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
                }

            }


            if (mIsDrawn) {
                mPath.reset();
                mIsDrawn = false;
            }
            // Draws the stroke still in progress above the layer, before it is committed.
            canvas.drawPath(mPath, paint);


            // Drawing the picture a second time puts it above the colored layer and the live
            // stroke.
            if (pictureBitmap != null) {
                canvas.drawBitmap(pictureBitmap, 0, 0, null);
            }
            canvas.restore();

            // The swap runs on the render thread after this frame is drawn and before it is
            // posted; pictureBitmapBuffer must already hold the next picture.
            if (isNextImage) {
                loadNewImages();
                restoreCanvasState();
                isNextImage = false;
            }

            mOurHolder.unlockCanvasAndPost(canvas);
        }

        // Clears the field only if no newer render thread has replaced this one.
        if (mOurThread == Thread.currentThread()) {
            mOurThread = null;

        }
    }

    /**
     * Returns to no zoom and no pan; previousTranslate is reset as well, so the next drag starts
     * from the origin.
     */
    public void restoreCanvasState() {
        scaleFactor = 1f;
        startX = 0f;
        startY = 0f;
        translateX = 0f;
        translateY = 0f;
        previousTranslateX = 0f;
        previousTranslateY = 0f;
    }

    /**
     * Recycles the old picture, copies the buffer into a mutable ARGB_8888 bitmap, then recycles
     * the buffer, so the buffer cannot be used again after this call.
     */
    public void loadNewImages() {
        if (pictureBitmap != null) {
            pictureBitmap.recycle();
        }

        int i = 0;
        // Retries while copy returns null, up to 1002 attempts in all, because the loop stops once
        // i exceeds 1000.
        while (true) {
            pictureBitmap = pictureBitmapBuffer.copy(Bitmap.Config.ARGB_8888, true);
            if (pictureBitmap != null || i > 1000) {
                break;
            }
            i++;
        }

        pictureBitmapBuffer.recycle();

    }


    /**
     * Erases the whole layer bitmap to transparent, removing every stroke and fill.
     */
    public void clear() {
        pathCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    /**
     * Needs pathCanvas, the render canvas and fillCanvas all to be non-null.
     */
    public void clearAllCanvases() {
        pathCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        fillCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

    }

    public Bitmap pictureBitmapBuffer;
    /**
     * Last in-bounds touch coordinates; -1 means none has been seen yet.
     */
    float lastX = -1, lastY = -1;

    /**
     * Maps the touch into image space and holds it inside the layer, then updates strokes, pan or
     * fill according to the mode flags. Every event also reaches the scale detector, and true is
     * always returned so the view keeps receiving the gesture.
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Maps the touch point into image coordinates
        float x = event.getX() / scaleFactor + clipBounds.left;
        // Example: with scaleFactor 2 and clipBounds.top 50, a touch at screen y 300 maps to 300 /
        // 2 + 50 = 200.
        float y = event.getY() / scaleFactor + clipBounds.top;

        // A coordinate outside the layer is replaced by the last in-bounds value, or by the nearer
        // edge if none has been seen, so the point stays between 0 and the layer's size.
        if (x < 0) {

            if (lastX == -1) {
                x = 0;
            } else {
                x = lastX;
            }
        } else if (x > pathCanvas.getWidth()) {
            if (lastX == -1) {
                x = pathCanvas.getWidth();
            } else {
                x = lastX;
            }
        } else {
            lastX = x;
        }
        if (y < 0) {

            if (lastY == -1) {
                y = 0;
            } else {
                y = lastY;
            }

        } else if (y > pathCanvas.getHeight()) {
            if (lastY == -1) {
                y = pathCanvas.getHeight();
            } else {
                y = lastY;
            }
        } else {
            lastY = y;
        }
        float differenceX = 0, differenceY = 0;
        // Masking drops the pointer index, so ACTION_POINTER_DOWN is recognised for any added
        // finger.
        int touchEvent = event.getAction() & MotionEvent.ACTION_MASK;
        switch (touchEvent) {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                beginX = x;
                beginY = y;
                // The pan anchor is recorded only outside erase mode, the only mode in which
                // panning can happen.
                if (!isEraseModeEnabled) {
                    startX = x - previousTranslateX;
                    startY = y - previousTranslateY;
                }
                // Starts a stroke unless fill mode and erase mode are both on.
                if (!isFillModeEnabled || !isEraseModeEnabled) {
                    touch_start(x, y);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                System.out.println("action move");
                // In the painting activity any move turns drawing mode off, so outside erase mode
                // a move pans the view.
                if (isPaintingActivity) {
                    isDrawingModeEnabled = false;
                }
                if (!isEraseModeEnabled && !isDrawingModeEnabled) {
                    System.out.println("eraser mode1 : " + isEraseModeEnabled + " " + isFillModeEnabled);
                    translateX = x - startX;
                    translateY = y - startY;
                    // dragged becomes true for any nonzero distance, which lets the check after
                    // the switch redraw while zoomed.
                    double distance = Math.sqrt(Math.pow((event.getX() - (startX + previousTranslateX)), 2)
                            + Math.pow((event.getY() - (startY + previousTranslateY)), 2));
                    if (distance > 0) {
                        dragged = true;
                    }
                }

                // Extends the stroke when fill mode is off or erase mode is on.
                if (!isFillModeEnabled || isEraseModeEnabled) {
                    System.out.println("eraser mode2 : " + isEraseModeEnabled + " " + isFillModeEnabled);
                    touch_move(x, y);
                    invalidate();
                }

                break;
            case MotionEvent.ACTION_UP:
                System.out.println("action up");
                mode = NONE;
                dragged = false;
                endX = x;
                endY = y;
                differenceX = beginX - endX;
                differenceY = beginY - endY;
                // The pan reached here becomes the base for the next drag's anchor.
                previousTranslateX = translateX;
                previousTranslateY = translateY;
                if (isFillModeEnabled && !isEraseModeEnabled) {


                    isFillEnabled = true;
                    // A fill runs only if the finger lifted at the same x or the same y it went
                    // down at. Example: down at (100, 200) and up at (100, 230) gives differenceX
                    // 0, so it fills; up at (110, 230) does not.
                    if (Math.abs(differenceX) <= 0 || Math.abs(differenceY) <= 0) {
                        fillHandler(x, y);
                        invalidate();
                    }
                } else {
                    touch_up();
                    invalidate();

                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = ZOOM;
                break;
        }


        // Redraws while a zoomed view is being panned or during a pinch.
        if ((mode == DRAG && scaleFactor != 1f && dragged) || mode == ZOOM) {
            invalidate();
        }


        // The detector sees every event after the switch, so a pinch updates scaleFactor alongside
        // the mode handling.
        detector.onTouchEvent(event);
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Example: a factor of 3.0 times a step of 1.5 gives 4.5, which is clamped to 3.5.
            scaleFactor *= detector.getScaleFactor();
            // Don't let the object get too small or too large.
            scaleFactor = Math.max(MIN_ZOOM, Math.min(scaleFactor, MAX_ZOOM));

            return true;
        }
    }

    private void touch_start(float x, float y) {
        // The path is reset here, so a reset still pending from the last stroke is dropped.
        mIsDrawn = false;
        mPath.reset();
        // Starts the path at the touch and remembers it as the last point for touch_move.
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    /**
     * Adds a quadratic segment with the last point as control and the midpoint to the new point as
     * end, which smooths the stroke. Example: from (10, 10) to (20, 10) the segment ends at (15,
     * 10).
     */
    private void touch_move(float x, float y) {

        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        System.out.println("mx my : " + mX + " : " + mY + " : " + dx + " : " + dy);
        // Moves shorter than TOUCH_TOLERANCE on both axes are ignored, and the last point is kept.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    /**
     * Finishes the path at the last recorded point and draws it onto pathCanvas, so the stroke
     * stays in bitmap; the render loop then clears the live path.
     */
    private void touch_up() {
        System.out.println("start : " + mX + " : " + mY);
        mPath.lineTo(mX, mY);
        pathCanvas.drawPath(mPath, paint);
        mIsDrawn = true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false so this listener consumes nothing; touches are handled by onTouchEvent.
        return false;
    }

    /**
     * Runs one fill on its own thread. It fills into a new fillPicture, then posts to mHandler,
     * which belongs to the thread that called fillHandler, to draw the result and release state.
     */
    private class LoadViewTask implements Runnable {
        public Bitmap image;
        public boolean[][] list, strokeList;
        public Point point;
        public int target, replacementColor;

        @Override
        public void run() {
            // Holds the monitor of mThread, the thread running this task, while filling.
            synchronized (mThread) {

                fillPicture = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);

                // The filler writes its result into fillPicture, which the posted task draws
                // later.
                QueueLinearFloodFiller qf = new QueueLinearFloodFiller(image, fillPicture, target, replacementColor);
                qf.setTolerance(1);
                qf.floodFill(point.x, point.y);

                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Post something to the UI if needed

                    }
                });
            }

            // When the fill finishes, draws it onto the path canvas on the UI thread:
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // A fill interrupted by pause is discarded. Otherwise the source copy is
                    // recycled and fillPicture is drawn over the layer with SRC_OVER, which keeps
                    // existing colors wherever the fill is transparent.
                    if (!isThreadBroken) {
                        image.recycle();

                        Paint pmt = new Paint();
                        PorterDuffXfermode mode = new PorterDuffXfermode(
                                PorterDuff.Mode.SRC_OVER);
                        pmt.setXfermode(mode);
                        pathCanvas.drawBitmap(fillPicture, 0, 0, pmt);

                    }


                    clearPixelLists();

                    // Releases the slot so fillHandler accepts the next fill; isThreadBroken is
                    // reset once none remain.
                    mRunnableCounter--;
                    if (mRunnableCounter == 0) {
                        isThreadBroken = false;
                    }
                }
            });

            // Interrupts mThread, this task's own thread, once the result has been posted.
            synchronized (mThread) {
                mThread.interrupt();
            }

        }

        /**
         * Scanline fill: for each seed it walks left to the start of the run of targetColor
         * pixels, then right, setting each pixel to replacementColor and marking it in list while
         * marking adjacent non-target pixels in strokeList. It queues one seed per run of target
         * pixels in the rows above and below, and exits early if isThreadBroken is set.
         */
        public void floodFill(Point point, int targetColor, int replacementColor, Bitmap image) {
            int width = image.getWidth();
            int height = image.getHeight();
            list = new boolean[width][height];
            strokeList = new boolean[width][height];
            // Equal colors would leave filled pixels still matching the target, so they would be
            // queued again without end; the fill is skipped instead.
            if (targetColor != replacementColor) {
                Queue<Point> queue = new LinkedList<Point>();
                do {
                    // Checks if Thread is Broken:
                    if (isThreadBroken) {
                        break;
                    }
                    // Moves the counter to the starting point:
                    int x = point.x;
                    int y = point.y;
                    while (x > 0 && image.getPixel(x - 1, y) == targetColor) {
                        x--;
                    }
                    // spanUp and spanDown keep to one queued seed per contiguous run above and
                    // below, instead of one per pixel.
                    boolean spanUp = false;
                    boolean spanDown = false;

                    //Loops through all the points on the right side:
                    while (x < width && image.getPixel(x, y) == targetColor) {

                        // Sets the pixels:
                        image.setPixel(x, y, replacementColor);
                        list[x][y] = true;

                        if (y + 1 < height - 1) {
                            if ((image.getPixel(x, y + 1) != targetColor)) {
                                strokeList[x][y + 1] = true;
                            }
                        }

                        if (x + 1 < width - 1) {
                            if ((image.getPixel(x + 1, y) != targetColor)) {
                                strokeList[x + 1][y] = true;
                            }
                        }


                        // Marks the neighbouring pixels that belong to the stroke:
                        if (x - 1 > 0) {
                            if ((image.getPixel(x - 1, y) != targetColor)) {
                                strokeList[x - 1][y] = true;
                            }
                        }
                        if (y - 1 > 0) {
                            if ((image.getPixel(x, y - 1) != targetColor)) {
                                strokeList[x][y - 1] = true;
                            }
                        }

                        // Sets the Up point to the point if there was an match:
                        if (!spanUp && y > 0 && image.getPixel(x, y - 1) == targetColor) {
                            queue.add(new Point(x, y - 1));
                            spanUp = true;
                        } else if (spanUp && y > 0 && image.getPixel(x, y - 1) != targetColor) {
                            spanUp = false;
                        }

                        // Sets the Down point to the point if there was an match:
                        if (!spanDown && y < height - 1 && image.getPixel(x, y + 1) == targetColor) {
                            queue.add(new Point(x, y + 1));
                            spanDown = true;
                        } else if (spanDown && y < height - 1 && image.getPixel(x, y + 1) != targetColor) {
                            spanDown = false;

                        }
                        x++;
                    }
                }
                // Moves to the next point in the Queue:
                while ((point = queue.poll()) != null);
            }

            // Cleared whether or not a fill happened, so the next fill needs onTouchEvent to set
            // it again.
            isFillEnabled = false;
        }


    }


    /**
     * Decodes the drawable named paintBitmapName to fit the view. A fill starts only when the
     * touched pixel is fully transparent.
     */
    private void fillHandler(float x, float y) {


        if (isFillModeEnabled && isFillEnabled) {
            // Only one fill may be pending; a tap in the meantime is dropped, not queued.
            if (mRunnableCounter >= 1) {
                isFillEnabled = false;
                return;
            }
            int resId = mContext.getResources().getIdentifier(paintBitmapName, "drawable",
                    mContext.getPackageName());
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the size and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), resId, options);

            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            boolean needToScale = false;
            float scaleBy = 1;
            if (imageWidth > this.imageWidth || imageHeight > this.imageHeight) {
                // The larger ratio fits the image in the view. Example: a 1200x600 resource on an
                // 800x800 view gives scaleBy 1.5 and inSampleSize 1, so the image is scaled
                // manually to 800x400.
                scaleBy = Math.max((float) imageHeight / this.imageHeight, (float) imageWidth / this.imageWidth);
                options.inSampleSize = (int) scaleBy;
                // Sub-sampling only divides by a power of two, so the image is always scaled
                // manually to the exact size as well.
                needToScale = true;
            }
            options.inJustDecodeBounds = false;
            Bitmap origBitmap = BitmapFactory.decodeResource(this.getResources(), resId, options);
            if (needToScale) {
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(origBitmap, (int) (imageWidth / scaleBy), (int) (imageHeight / scaleBy), true);
                origBitmap.recycle();
                origBitmap = scaledBitmap;
            }
            // A mutable ARGB_8888 copy is needed so pixels can be read and written during the
            // fill.
            final Bitmap image = origBitmap.copy(Bitmap.Config.ARGB_8888, true);
            origBitmap.recycle();

            // The casts truncate the touch point, so 12.9 becomes 12.
            Point point = new Point((int) x, (int) y);
            // A point outside the decoded picture, such as x equal to its width, starts no fill.
            if (point.x >= image.getWidth() || point.y >= image.getHeight()) {
                return;
            }
            int mTarget = image.getPixel(point.x, point.y);

            // Only fills transparent areas:
            if (mTarget == Color.TRANSPARENT) {

                // Counted before the thread starts, so a second tap is refused at once.
                mRunnableCounter++;
                LoadViewTask lvt = new LoadViewTask();
                lvt.image = image;
                lvt.point = point;
                lvt.target = mTarget;
                lvt.replacementColor = selectedColor;
                // The Handler binds to the calling thread's looper, so posted results run on the
                // thread that handles touches.
                mHandler = new Handler();
                mThread = new Thread(lvt, "FloodFillThread");
                mThread.start();
            }
        }
    }


    /**
     * Paints every pixel marked in either list with color. Both lists must be set and must fit
     * within bitmap; clearPixelLists leaves them null.
     */
    public void colorPixels(Bitmap bitmap, int color) {


        for (int w = 0; w < mFloodfillList.length; w++) {
            for (int h = 0; h < mFloodfillList[w].length; h++) {


                if (mFloodfillList[w][h])
                    bitmap.setPixel(w, h, color);

                if (mStrokefillList[w][h]) {
                    bitmap.setPixel(w, h, color);

                }
            }


        }
    }


    /**
     * Called on the handler thread after each fill finishes.
     */
    public void clearPixelLists() {
        mStrokefillList = null;
        mFloodfillList = null;
    }


    /**
     * Draws front on a white result of front's size and config, then draws back offset by move on
     * both axes. Example: front 500 wide and back 300 wide give move 100; the difference is halved
     * in integer math, so 199 becomes 99.
     */
    public static Bitmap mergeToPin(Bitmap front, Bitmap back) {
        Bitmap result = Bitmap.createBitmap(front.getWidth(), front.getHeight(), front.getConfig());
        Canvas canvas = new Canvas(result);
        int widthBack = back.getWidth();
        int widthFront = front.getWidth();

        float move = (widthFront - widthBack) / 2;
        canvas.drawColor(Color.WHITE);

        canvas.drawBitmap(front, 0f, 0f, null);
        canvas.drawBitmap(back, move, move, null);
        return result;
    }

}
