package com.valrenor.livewallpaper.ganpatibappa.ganpati_coloring.Utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Scanline flood fill. It fills connected pixels whose value is 0, starting from one point, and
 * writes the result to the second bitmap.
 */
public class QueueLinearFloodFiller {

    protected Bitmap image1 = null;
    protected Bitmap image2 = null;
    protected int[] tolerance = new int[] { 0, 0, 0 };
    protected int width = 0;
    protected int height = 0;
    protected int[] pixels = null;
    protected int fillColor = 0;
    protected int[] startColor = new int[] { 0, 0, 0 };
    protected boolean[] pixelsChecked;
    protected Queue<FloodFillRange> ranges;

    public QueueLinearFloodFiller(Bitmap image) {
        this.copyImage(image);
    }

    public QueueLinearFloodFiller(Bitmap image1, Bitmap image2, int targetColor, int fillColor)
    {
        this.useImage(image1, image2);
        this.setFillColor(fillColor);
        this.setTargetColor(targetColor);
    }

    public void setTargetColor(int targetColor) {
        startColor[0] = Color.red(targetColor);
        startColor[1] = Color.green(targetColor);
        startColor[2] = Color.blue(targetColor);
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public int[] getTolerance() {
        return tolerance;
    }

    public void setTolerance(int[] tolerance) {
        this.tolerance = tolerance;
    }

    public void setTolerance(int tolerance) {
        this.tolerance = new int[] { tolerance, tolerance, tolerance };
    }

    public void copyImage(Bitmap image) {
        this.width = image.getWidth();
        this.height = image.getHeight();
        this.image1 = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.RGB_565);

        Canvas c = new Canvas(this.image1);
        c.drawBitmap(image, 0, 0, null);

        this.pixels = new int[this.width * this.height];
        this.image1.getPixels(this.pixels, 0, this.width, 0, 0, this.width, this.height);
    }

    public void useImage(Bitmap image1, Bitmap image2)
    {
        this.width = image1.getWidth();
        this.height = image1.getHeight();
        this.image1 = image1;
        this.image2 = image2;

        this.pixels = new int[this.width * this.height];
        this.image1.getPixels(this.pixels, 0, this.width, 0, 0, this.width, this.height);
    }

    protected void prepare() {
        // Each fill gets fresh visited flags and a fresh queue, so floodFill can run again on the
        // same pixel array.
        this.pixelsChecked = new boolean[this.pixels.length];
        this.ranges = new LinkedList<FloodFillRange>();
    }

    /**
     * Each queued run starts fills in the rows above and below it, until no runs remain.
     */
    public void floodFill(int x, int y) {
        this.prepare();

        LinearFill(x,y);

        FloodFillRange range;

        while (this.ranges.size() > 0) {
            range = this.ranges.remove();

            // These indexes point at the pixels above and below startX and move along with i. For
            // example, with width 100, Y 5 and startX 10, down is 610 and up is 410.
            int downPxIdx    = (this.width * (range.Y + 1)) + range.startX;
            int upPxIdx      = (this.width * (range.Y - 1)) + range.startX;
            int upY          = range.Y - 1;
            int downY        = range.Y + 1;


            for (int i = range.startX; i <= range.endX; i++) {
                // Start fill upwards if we're not on top row and the pixel
                // above this one is still fillable
                if(range.Y > 0){
                    if (!this.pixelsChecked[upPxIdx] && this.CheckPixel(upPxIdx)) {
                        this.LinearFill(i, upY);
                    }
                }

                // Start fill downwards if we're not on bottom row and the
                // pixel below this one is still fillable
                if(range.Y < (this.height - 1)){
                    if (!this.pixelsChecked[downPxIdx] && this.CheckPixel(downPxIdx)) {
                        this.LinearFill(i, downY);
                    }

                }
                downPxIdx++;
                upPxIdx++;
            }
        }

        // Only image2 receives the filled pixels.
        this.image2.setPixels(this.pixels, 0, this.width, 0, 0, this.width, this.height);
    }

    /**
     * Finds the furthermost left and right boundaries of the fill area
     * on a given y coordinate, starting from a given x coordinate, filling as
     * it goes.
     * Adds the found range to the Queue for subsequent checks.
     *
     * @param x The x coordinate to start from
     * @param y The y coordinate of the line to be scanned
     *
     */
    protected void LinearFill(int x, int y) {
        FloodFillRange range;

        // Find Left Edge of color area
        int lFillLoc = x; //the location to check/fill on the left
        int pxIdx = (this.width * y) + x;

        do {
            // The start pixel is filled without being tested.
            this.pixels[pxIdx] = this.fillColor;
            // The visited flag keeps the fill from looping over the same pixels, even when the
            // fill colour is itself 0.
            this.pixelsChecked[pxIdx] = true;

            // The edge test has to run before the array reads: at x 0 on row 0, pxIdx becomes -1.
            lFillLoc--;
            pxIdx--;

            // exit loop if we're at edge of bitmap or color area
            if (lFillLoc < 0 || this.pixelsChecked[pxIdx] || !CheckPixel(pxIdx)) {
                break;
            }
        } while (true);

        // This steps back onto the last filled pixel, so startX is inclusive.
        lFillLoc++;

        // Find Right Edge of color area
        int rFillLoc = x; //the location to check/fill on the right
        pxIdx = (this.width * y) + x;
        do {
            this.pixels[pxIdx]  = this.fillColor;
            this.pixelsChecked[pxIdx] = true;

            // The width test likewise comes first, because at the last pixel pxIdx reaches
            // pixels.length.
            rFillLoc++;
            pxIdx++;

            // exit loop if we're at edge of bitmap or color area
            if (rFillLoc >=  this.width || this.pixelsChecked[pxIdx] || !CheckPixel(pxIdx)) {
                break;
            }

        } while (true);

        // This steps back so endX is the last filled pixel, inclusive.
        rFillLoc--;

        // Add range to Queue
        range = new FloodFillRange(lFillLoc, rFillLoc, y);
        this.ranges.offer(range);
    }

    // Only pixels with the value 0 are fillable
    protected boolean CheckPixel(int px) {
        return this.pixels[px] == 0;

    }

    /**
     * One filled run on row Y, covering startX to endX inclusive.
     */
    protected class FloodFillRange {
        public int startX;
        public int endX;
        public int Y;

        public FloodFillRange(int startX, int endX, int y) {
            this.startX = startX;
            this.endX = endX;
            this.Y = y;
        }
    }
}
