/*
 * Describes each collage cell as a closed polygon of frame-relative points, a set of bitmap masks,
 * or both, plus shapes erased from it, and draws, measures and hit-tests those cells. getLayout
 * picks one of two sources. One is a rectangular grid that getGrid builds from the grids strings.
 * The other is a hand-made scheme from getTemplates. Both return one CollageLayout per cell.
 * Points and mask edges carry gap factors, which are multiplied by a gap size taken from
 * CollageState.threshold so that cells pull back from the frame and from each other. draw,
 * getBounds and hitTest all use that same placement rule.
 */
package com.evrenex.grids;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;

import com.evrenex.photocollagemaker.R;

import app.ads.AppHelper;
import app.ads.CollageState;

import java.util.ArrayList;
import java.util.List;

/**
 * Any of the four lists may be null. draw skips a list that is null or empty, and getBounds reads
 * only outlines and masks. outlines and masks add paint to the cell. cutouts and subtractMasks are
 * erased after them, so a cell can be a shape with holes in it.
 */
public class CollageLayout {
    /**
     * Used only inside getTemplates, as parts of gap factors in the slanted schemes and, in case
     * 55, as a mask size (2 / sqrt2 equals sqrt2, about 1.414).
     */
    final static float sqrt2 = (float)Math.sqrt(2);
    final static double sqrt5 = Math.sqrt(5);

    /**
     * Shared by every instance and used only by hitTest, which sets its anti-aliasing and colour
     * on each call. Inside draw, the Paint parameter of the same name hides this field.
     */
    static Paint paint = new Paint();
    /**
     * Points of the filled polygon, in order. Each point is placed at its fraction of the frame
     * plus its gap factors times the gap size, and draw joins the last point back to the first.
     */
    public List<LineSpec> outlines = null;
    /**
     * Polygon erased from the cell after the fills. Its points move by the gap factors in the
     * opposite direction to outlines. A hole therefore grows by the same half gap that the shape
     * filling it shrinks by.
     */
    public List<LineSpec> cutouts = null;
    /**
     * Bitmaps painted into the cell, each stretched over its own rectangle. They add to the
     * outline and also count toward getBounds.
     */
    public List<MaskSpec> masks = null;
    /**
     * Bitmaps erased from the cell after the fills. Their rectangles grow by the gap instead of
     * shrinking. getBounds ignores them, as it ignores cutouts.
     */
    public List<MaskSpec> subtractMasks = null;
    /**
     * Offscreen target of hitTest. It and bufferCanvas are replaced with new objects on every
     * call, so nothing drawn by one test is seen by the next.
     */
    static Bitmap buffer;
    static Canvas bufferCanvas;

    /**
     * Keeps the four list references as given, without copying, so later changes to those lists
     * change the cell. getGrid and getTemplates build fresh lists for every cell, so no two of
     * their cells share a list.
     */
    public CollageLayout(
        List<LineSpec> _outlines,
        List<LineSpec> _cutouts,
        List<MaskSpec> _masks,
        List<MaskSpec> _subtractMasks)
    {
        outlines = _outlines;
        cutouts = _cutouts;
        masks = _masks;
        subtractMasks = _subtractMasks;
    }

    /**
     * Turns an edge rectangle given in frame fractions into a MaskSpec holding centre and size,
     * then sets one gap factor per edge. An edge lying on the frame gets a full gap inward (1 or
     * -1). Any other edge gets half a gap (0.5 or -0.5), because the neighbour across it pulls
     * back the other half. Example: (0.25, 0.25, 0.75, 0.75) gives centre (0.5, 0.5), size 0.5 by
     * 0.5 and factors 0.5, 0.5, -0.5, -0.5.
     */
    public static MaskSpec createMask(int resource, float left, float top, float right, float bottom) {
        // Centre is the midpoint of each pair of edges and size is their span, so a right edge
        // left of the left edge gives a negative width.
        MaskSpec spec = new MaskSpec(resource, (right + left) / 2, (bottom + top) / 2, right - left, bottom - top);
        // The tests use exact equality, so 0.0f and 1.0f match but a computed 0.99999994 gets the
        // half factor. Edges past the frame, such as -0.5 or 1.5, also get half factors.
        spec.leftFactor = left == 0 ? 1 : 0.5f;
        spec.topFactor = top == 0 ? 1 : 0.5f;
        spec.rightFactor = right == 1 ? -1 : -0.5f;
        spec.bottomFactor = bottom == 1 ? -1 : -0.5f;
        return spec;
    }

    /**
     * Same as the five-argument form but also sets type. For type 0, draw and getBounds scale both
     * width and height by the shorter side of the frame, so a round mask stays round on a
     * non-square frame. Any other type scales width by the frame width and height by the frame
     * height.
     */
    public static MaskSpec createMask(int resource, float left, float top, float right, float bottom, int type) {
        MaskSpec spec = new MaskSpec(resource, (right + left) / 2, (bottom + top) / 2, right - left, bottom - top);
        spec.leftFactor = left == 0 ? 1 : 0.5f;
        spec.topFactor = top == 0 ? 1 : 0.5f;
        spec.rightFactor = right == 1 ? -1 : -0.5f;
        spec.bottomFactor = bottom == 1 ? -1 : -0.5f;
        spec.type=type;
        return spec;
    }

    /**
     * Returns the rectangle's corners in the order top-left, top-right, bottom-right, bottom-left,
     * each with x and y gap factors pointing into the rectangle. A side exactly on 0 or 1 gets a
     * full factor and an inner side a half. Example: cells (0, 0)-(0.5, 1) and (0.5, 0)-(1, 1)
     * meet at x 0.5 with factors -0.5 and +0.5. With a 10 px gap they end 5 px either side of the
     * seam, 10 px apart, the same distance each keeps from the frame.
     */
    public static List<LineSpec> createLines(float left, float top, float right, float bottom) {
        List<LineSpec> lines = new ArrayList<LineSpec>();
        // Top-left corner: both factors are positive, pushing the point right and down on the
        // canvas.
        lines.add(new LineSpec(left, top, (left == 0 ? 1 : 0.5), (top == 0 ? 1 : 0.5)));
        lines.add(new LineSpec(right, top, (right == 1 ? -1 : -0.5), (top == 0 ? 1 : 0.5)));
        // Bottom-right corner: both factors are negative, pulling the point left and up. With
        // right = 1 and bottom = 1 they are -1 and -1.
        lines.add(new LineSpec(right, bottom, (right == 1 ? -1 : -0.5), (bottom == 1 ? -1 : -0.5)));
        lines.add(new LineSpec(left, bottom, (left == 0 ? 1 : 0.5), (bottom == 1 ? -1 : -0.5)));
        return lines;
    }

    /**
     * The rectangular layouts, by id (the values below 256 in CollageState.groups). "R" stacks
     * rows and "C" sets columns side by side; each number after it is how many equal cells share
     * that row or column, and "*2" makes that row or column twice as large. "R 1 2" is one cell
     * over two.
     */
    static final String[] grids = new String[]{
            "R 1",
            "C 1 1", "R 1 1",
            "R 1 2", "C 1 2", "R 2 1", "C 2 1", "C 1 1 1", "R 1 1 1",
            "R 2 2", "C 1 3", "R 1 3", "C 3 1", "R 3 1",
            "R 2 3", "C 2 3",
            "C 1 1 1 1", "R 1 1 1 1", "R 1 2 1", "C 1 2 1",
            "R 3 2", "C 3 2", "R 1 4", "C 1 4", "R 4 1", "C 4 1", "R 1 1 1 1 1", "C 1 1 1 1 1",
            "R 1*2 2", "C 1*2 2", "R 2 1*2", "C 2 1*2",
            "C 1*2 1", "R 1*2 1",
            "R 2 1 2", "C 2 1 2", "R 1 3 1", "C 1 3 1", "R 1 2 2", "C 1 2 2", "R 2 2 1", "C 2 2 1",
            "R 2 1*2 2", "C 2 1*2 2",
            "R 3 3", "C 3 3", "R 2 2*2 2", "C 2 2*2 2", "R 1 2 3", "C 1 2 3", "R 1 4 1", "C 1 4 1",
            "R 1*2 5", "C 1*2 5",
            "R 1 1 3", "C 1 1 3",
            "R 3 2 3", "C 3 2 3",
            "R 3 4 3", "C 3 4 3", "R 2 3 3 2", "C 2 3 3 2",
            "R 3 3 3",
            "R 2 3 2", "C 2 3 2"
    };

    /**
     * The cells of a layout id as CollageState.groups lists it: 256 and above is scheme id − 256,
     * below it a rectangular layout.
     */
    public static List<CollageLayout> getLayout(int id) {
        // Example: 258 gives scheme 2, and 5 gives grids[5], "R 2 1". A negative id or an id past
        // the end of grids throws ArrayIndexOutOfBoundsException from the array read in getGrid.
        return id >= 256 ? getTemplates(id - 256) : getGrid(id);
    }

    /**
     * Builds a rectangular layout with createLines, so its cells draw, hit-test and gap like the
     * schemes. Neighbours share one computed edge value, and the last edge is exactly 1, which
     * createLines needs to tell the frame's edges from inner ones.
     */
    public static List<CollageLayout> getGrid(int id) {
        List<CollageLayout> list = new ArrayList<CollageLayout>();
        // Splits on single spaces, so the strings must use exactly one space between tokens.
        // parts[0] is the direction letter. Every later token is a cell count with an optional
        // "*weight".
        String[] parts = grids[id].split(" ");
        // Any letter other than "R" is treated as columns, so "C" and any other letter behave
        // alike.
        boolean rows = parts[0].equals("R");
        // First pass sums the weights so each band can be given its share of the frame. "R 1*2 2"
        // totals 2 + 1 = 3.
        float total = 0;
        for (int i = 1; i < parts.length; i++) {
            total += weight(parts[i]);
        }
        // sum is the running weight and start is the previous band's far edge. Each band spans
        // start to sum / total, so two bands that touch share exactly the same float.
        float sum = 0;
        float start = 0;
        for (int i = 1; i < parts.length; i++) {
            sum += weight(parts[i]);
            // Worked for "R 1*2 2": the first band ends at 2 / 3 ≈ 0.6667 and the second at 3 / 3
            // = 1.0. The edge is the running sum divided by the total rather than a sum of
            // fractions, so the final edge comes out as the exact value.
            float end = sum / total;
            // The part before "*" is how many cells share the band. A count of 0 adds no cell but
            // still takes up its weight. A token that is not a number throws
            // NumberFormatException.
            int count = Integer.parseInt(parts[i].split("\\*")[0]);
            for (int j = 0; j < count; j++) {
                // Cells split the band evenly along the other axis. j / count and (j + 1) / count
                // are computed the same way for both neighbours, so their shared edge matches. For
                // count 3 the edges are 0, 1/3, 2/3 and 1.
                float from = (float) j / count;
                float to = (float) (j + 1) / count;
                // Rows put the band on the y axis and split it along x; columns swap the two. For
                // "R 1*2 2" this yields (0, 0, 1, 0.6667), then (0, 0.6667, 0.5, 1) and (0.5,
                // 0.6667, 1, 1).
                list.add(new CollageLayout(rows ? createLines(from, start, to, end) : createLines(start, from, end, to), null, null, null));
            }
            // Carry the far edge forward so the next band starts exactly where this one ended,
            // with no gap or overlap in the fractions.
            start = end;
        }
        // Cells are listed band by band. Within a band they run left to right for rows and top to
        // bottom for columns.
        return list;
    }

    /**
     * Reads the number after "*" as the band's weight, and gives 1 when there is none. "1*2"
     * weighs 2 and "3" weighs 1. Only the second piece is read, so "1*2*3" also weighs 2.
     */
    private static float weight(String part) {
        String[] p = part.split("\\*");
        return p.length > 1 ? Float.parseFloat(p[1]) : 1;
    }

    // Returns the cells of the given template; unknown templates give an empty list.
    public static List<CollageLayout> getTemplates(int scheme) {
        // Filled in a fixed order by each case, and a cell's index in this list is its place in
        // the scheme. Negative scheme numbers match no case either.
        List<CollageLayout> list = new ArrayList<CollageLayout>();
        switch (scheme) {
            // Three cells made from LineSpec.of points and one explicit point at the frame centre
            // (0.5, 0.5). In the first two cells that centre point has x factors of opposite sign,
            // -0.5 and 0.5, so the cells part there, and both share the y factor -0.5 × (sqrt2 -
            // 1).
            case 0: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(0));
                    outlines.add(LineSpec.of(16));
                    outlines.add(new LineSpec(0.5, 0.5, -0.5, -0.5 * (sqrt2 - 1)));
                    outlines.add(LineSpec.of(14));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(17));
                    outlines.add(LineSpec.of(1));
                    outlines.add(LineSpec.of(8));
                    outlines.add(new LineSpec(0.5, 0.5, 0.5, -0.5 * (sqrt2 - 1)));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(12));
                    outlines.add(LineSpec.of(10));
                    outlines.add(LineSpec.of(11));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }
            // Built like case 0, but the centre point's y factor is positive, so the two cells
            // that share it move down there instead of up.
            case 1: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(6));
                    outlines.add(LineSpec.of(4));
                    outlines.add(LineSpec.of(5));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(21));
                    outlines.add(LineSpec.of(3));
                    outlines.add(LineSpec.of(13));
                    outlines.add(new LineSpec(0.5, 0.5, -0.5, 0.5 * (sqrt2 - 1)));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(2));
                    outlines.add(LineSpec.of(20));
                    outlines.add(new LineSpec(0.5, 0.5, 0.5, 0.5 * (sqrt2 - 1)));
                    outlines.add(LineSpec.of(7));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }
            // Here the sqrt2 term sits on the x factor, and the y factors at the centre are -0.5
            // and 0.5, so the two centre cells part vertically.
            case 2: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(9));
                    outlines.add(LineSpec.of(7));
                    outlines.add(LineSpec.of(8));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(23));
                    outlines.add(LineSpec.of(0));
                    outlines.add(LineSpec.of(5));
                    outlines.add(new LineSpec(0.5, 0.5, -0.5 * (sqrt2 - 1), -0.5));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(3));
                    outlines.add(LineSpec.of(22));
                    outlines.add(new LineSpec(0.5, 0.5, -0.5 * (sqrt2 - 1), 0.5));
                    outlines.add(LineSpec.of(10));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }
            // As case 2 but with a positive sqrt2 term on x, moving the shared centre point right
            // instead of left.
            case 3: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(15));
                    outlines.add(LineSpec.of(13));
                    outlines.add(LineSpec.of(14));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(19));
                    outlines.add(LineSpec.of(2));
                    outlines.add(LineSpec.of(11));
                    outlines.add(new LineSpec(0.5, 0.5, 0.5 * (sqrt2 - 1), 0.5));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(1));
                    outlines.add(LineSpec.of(18));
                    outlines.add(new LineSpec(0.5, 0.5, 0.5 * (sqrt2 - 1), -0.5));
                    outlines.add(LineSpec.of(4));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }
            // Four cells. Cells two and three share the centre point with x factors -0.5 - 0.5 ×
            // sqrt2 ≈ -1.207 and +1.207, a wider pull than the half gaps used elsewhere.
            case 4: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(0));
                    outlines.add(LineSpec.of(1));
                    outlines.add(LineSpec.of(18));
                    outlines.add(LineSpec.of(23));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(22));
                    outlines.add(new LineSpec(0.5, 0.5, -0.5 - 0.5 * sqrt2, 0.5));
                    outlines.add(LineSpec.of(14));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(new LineSpec(0.5, 0.5, 0.5 + 0.5 * sqrt2, 0.5));
                    outlines.add(LineSpec.of(19));
                    outlines.add(LineSpec.of(8));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(12));
                    outlines.add(LineSpec.of(10));
                    outlines.add(LineSpec.of(11));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }
            // Mirror of case 4 in y: the centre point's y factor is -0.5 in both cells that use
            // it.
            case 5: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(4));
                    outlines.add(LineSpec.of(5));
                    outlines.add(LineSpec.of(6));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(13));
                    outlines.add(new LineSpec(0.5, 0.5, -0.5 - 0.5 * sqrt2, -0.5));
                    outlines.add(LineSpec.of(23));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(new LineSpec(0.5, 0.5, 0.5 + 0.5 * sqrt2, -0.5));
                    outlines.add(LineSpec.of(7));
                    outlines.add(LineSpec.of(18));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(22));
                    outlines.add(LineSpec.of(19));
                    outlines.add(LineSpec.of(2));
                    outlines.add(LineSpec.of(3));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }
            // Two side cells wrap around the middle rectangle, x 0.2 to 0.8 by y 0.25 to 0.75.
            // Each side cell runs along its half of the frame and steps in at x 0.2 or 0.8. The
            // factors on those steps point away from the middle rectangle.
            case 6: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(0));
                    outlines.add(LineSpec.of(16));
                    outlines.add(new LineSpec(0.5, 0.25, -0.5, -0.5));
                    outlines.add(new LineSpec(0.2f, 0.25, -0.5, -0.5));
                    outlines.add(new LineSpec(0.2f, 0.75, -0.5, 0.5));
                    outlines.add(new LineSpec(0.5, 0.75, -0.5, 0.5));
                    outlines.add(LineSpec.of(21));
                    outlines.add(LineSpec.of(3));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(2));
                    outlines.add(LineSpec.of(20));
                    outlines.add(new LineSpec(0.5, 0.75, 0.5, 0.5));
                    outlines.add(new LineSpec(0.8f, 0.75, 0.5, 0.5));
                    outlines.add(new LineSpec(0.8f, 0.25, 0.5, -0.5));
                    outlines.add(new LineSpec(0.5, 0.25, 0.5, -0.5));
                    outlines.add(LineSpec.of(17));
                    outlines.add(LineSpec.of(1));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    //Middle
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    // The middle cell's corners carry half factors pointing inward, opposite to
                    // the side cells' step points. The gap around it is therefore one full gap
                    // wide.
                    outlines.add(new LineSpec(0.2f, 0.25, 0.5, 0.5));
                    outlines.add(new LineSpec(0.8f, 0.25, -0.5, 0.5));
                    outlines.add(new LineSpec(0.8f, 0.75, -0.5, -0.5));
                    outlines.add(new LineSpec(0.2f, 0.75, 0.5, -0.5));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }
            // The top and bottom halves each lose the middle rectangle. The third cell passes that
            // same rectangle as its outline, so it fills the hole: it shrinks by half a gap while
            // the hole grows by half a gap.
            case 7: {
                {
                    // The top half ends at y 0.5, an inner edge, so its bottom corners get half
                    // factors. The middle rectangle's corners all get half factors.
                    List<LineSpec> outlines = createLines(0, 0, 1, 0.5f);
                    List<LineSpec> cutouts = createLines(0.2f, 0.25f, 0.8f, 0.75f);
                    list.add(new CollageLayout(outlines, cutouts, null, null));
                }

                {
                    List<LineSpec> outlines = createLines(0, 0.5f, 1, 1);
                    List<LineSpec> cutouts = createLines(0.2f, 0.25f, 0.8f, 0.75f);
                    list.add(new CollageLayout(outlines, cutouts, null, null));
                }

                {
                    List<LineSpec> cutouts = createLines(0.2f, 0.25f, 0.8f, 0.75f);
                    list.add(new CollageLayout(cutouts, null, null, null));
                }
                break;
            }
            // Side strips 0.2 wide, each with two mask images at the top and bottom quarters. The
            // list named subtractMasks is passed in the masks position of the constructor, so
            // those images are painted into the cell and count in getBounds.
            case 8: {
                {
                    List<MaskSpec> subtractMasks = new ArrayList<MaskSpec>();
                    // The top and bottom masks mirror each other about y 0.5 (0 to 0.25 and 0.75
                    // to 1). That leaves y 0.25 to 0.75 to the centre cell.
                    subtractMasks.add(createMask(R.drawable.col_mask_sp8_1, 0, 0, 0.53f, 0.25f));
                    subtractMasks.add(createMask(R.drawable.col_mask_sp8_1, 0, 0.75f, 0.53f, 1));
                    List<LineSpec> outlines = createLines(0, 0, 0.2f, 1);
                    list.add(new CollageLayout(outlines, null, subtractMasks, null));
                }

                {
                    List<MaskSpec> subtractMasks = new ArrayList<MaskSpec>();
                    // The right-hand masks span x 0.47 to 1, mirroring the left ones (0 to 0.53)
                    // about x 0.5.
                    subtractMasks.add(createMask(R.drawable.col_mask_sp8_2, 0.47f, 0, 1, 0.25f));
                    subtractMasks.add(createMask(R.drawable.col_mask_sp8_2, 0.47f, 0.75f, 1, 1));
                    List<LineSpec> outlines = createLines(0.8f, 0, 1, 1);
                    list.add(new CollageLayout(outlines, null, subtractMasks, null));
                }

                {
                    List<LineSpec> outlines = createLines(0.2f, 0.25f, 0.8f, 0.75f);
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }
            // The left and right halves each lose a centred circle, passed as the fourth argument
            // (subtractMasks), and the third cell is that circle. Type 0 keeps it round: on an 800
            // by 600 frame its size 0.5 becomes 300 px on both axes.
            case 9: {
                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    // Centre (0.5, 0.5), size 0.5, all factors half. As a subtract mask the erased
                    // area grows by half a gap. The same spec as a fill in the third cell shrinks
                    // by half a gap.
                    masks.add(createMask(R.drawable.col_mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    List<LineSpec> outlines = createLines(0, 0, 0.5f, 1);
                    list.add(new CollageLayout(outlines, null, null, masks));
                }

                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    List<LineSpec> outlines = createLines(0.5f, 0, 1, 1);
                    list.add(new CollageLayout(outlines, null, null, masks));
                }

                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    list.add(new CollageLayout(null, null, masks, null));
                }
                break;
            }
            // Like case 9, but the two outer cells come from LineSpec.of points instead of
            // createLines halves.
            case 10: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(13));
                    outlines.add(LineSpec.of(10));
                    outlines.add(LineSpec.of(3));

                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));

                    list.add(new CollageLayout(outlines, null, null, masks));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(4));
                    outlines.add(LineSpec.of(1));
                    outlines.add(LineSpec.of(8));
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    list.add(new CollageLayout(outlines, null, null, masks));
                }
                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    list.add(new CollageLayout(null, null, masks, null));
                }
                break;
            }
            // Two cells meet along a zigzag seam whose points alternate between x 0.45 and 0.55
            // from y 0.1 to 0.9. Both cells list the same seam points with x factors -0.5 and 0.5,
            // so they part by one gap along it.
            case 11: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(0));
                    outlines.add(LineSpec.of(16));
                    outlines.add(new LineSpec(0.45, 0.1, -0.5, 0.8));
                    outlines.add(new LineSpec(0.55, 0.3, -0.5, 0.4));
                    outlines.add(new LineSpec(0.45, 0.5, -0.5, 0.0));
                    outlines.add(new LineSpec(0.55, 0.7, -0.5, -0.4));
                    outlines.add(new LineSpec(0.45, 0.9, -0.5, -0.8));
                    outlines.add(LineSpec.of(21));
                    outlines.add(LineSpec.of(3));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(1));
                    outlines.add(LineSpec.of(17));
                    outlines.add(new LineSpec(0.45, 0.1, 0.5, 0.8));
                    outlines.add(new LineSpec(0.55, 0.3, 0.5, 0.4));
                    outlines.add(new LineSpec(0.45, 0.5, 0.5, 0.0));
                    outlines.add(new LineSpec(0.55, 0.7, 0.5, -0.4));
                    outlines.add(new LineSpec(0.45, 0.9, 0.5, -0.8));
                    outlines.add(LineSpec.of(20));
                    outlines.add(LineSpec.of(2));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }
            // The same zigzag turned sideways: seam points alternate between y 0.55 and 0.45 along
            // x 0.1 to 0.9. The two cells differ only in the sign of the y factor.
            case 12: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(0));
                    outlines.add(LineSpec.of(23));
                    outlines.add(new LineSpec(0.1, 0.55, 0.8, -0.5));
                    outlines.add(new LineSpec(0.3, 0.45, 0.4, -0.5));
                    outlines.add(new LineSpec(0.5, 0.55, 0.0, -0.5));
                    outlines.add(new LineSpec(0.7, 0.45, -0.4, -0.5));
                    outlines.add(new LineSpec(0.9, 0.55, -0.8, -0.5));
                    outlines.add(LineSpec.of(18));
                    outlines.add(LineSpec.of(1));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(3));
                    outlines.add(LineSpec.of(22));
                    outlines.add(new LineSpec(0.1, 0.55, 0.8, 0.5));
                    outlines.add(new LineSpec(0.3, 0.45, 0.4, 0.5));
                    outlines.add(new LineSpec(0.5, 0.55, 0.0, 0.5));
                    outlines.add(new LineSpec(0.7, 0.45, -0.4, 0.5));
                    outlines.add(new LineSpec(0.9, 0.55, -0.8, 0.5));
                    outlines.add(LineSpec.of(19));
                    outlines.add(LineSpec.of(2));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }
            // Two mask-only cells whose edge rectangles overlap between x 0.44666666 and 0.56, so
            // both images cover that band.
            case 13: {
                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_sp13_1, 0, 0, 0.56f, 1));
                    list.add(new CollageLayout(null, null, masks, null));
                }

                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_sp13_2, 0.44666666f, 0, 1, 1));
                    list.add(new CollageLayout(null, null, masks, null));
                }
                break;
            }
            // Case 13 turned on its side: the overlap is in y, from 0.44666666 to 0.56.
            case 14: {
                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_sp14_1, 0, 0, 1, 0.56f));
                    list.add(new CollageLayout(null, null, masks, null));
                }

                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_sp14_2, 0, 0.44666666f, 1, 1));
                    list.add(new CollageLayout(null, null, masks, null));
                }
                break;
            }
            // Four cells around inner points (0.4, 0.25), (0.75, 0.4), (0.6, 0.75) and (0.25,
            // 0.6). Each inner point appears in two neighbouring cells with opposite signs on one
            // axis, so the cells part there by a full gap along that axis.
            case 15: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(0));
                    outlines.add(LineSpec.of(16));
                    outlines.add(new LineSpec(0.4, 0.25, -0.5, 0.5));
                    outlines.add(LineSpec.of(24));
                    outlines.add(new LineSpec(0.25, 0.60, 0.5, -0.5));
                    outlines.add(LineSpec.of(23));

                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(1));
                    outlines.add(LineSpec.of(18));
                    outlines.add(new LineSpec(0.75, 0.4, -0.5, -0.5));
                    outlines.add(LineSpec.of(25));
                    outlines.add(new LineSpec(0.4, 0.25, 0.5, 0.5));
                    outlines.add(LineSpec.of(17));

                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(2));
                    outlines.add(LineSpec.of(20));
                    outlines.add(new LineSpec(0.6, 0.75, 0.5, -0.5));
                    outlines.add(LineSpec.of(26));
                    outlines.add(new LineSpec(0.75, 0.4, -0.5, 0.5));
                    outlines.add(LineSpec.of(19));

                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(3));
                    outlines.add(LineSpec.of(22));
                    outlines.add(new LineSpec(0.25, 0.6, 0.5, 0.5));
                    outlines.add(LineSpec.of(27));
                    outlines.add(new LineSpec(0.6, 0.75, -0.5, -0.5));
                    outlines.add(LineSpec.of(21));

                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }
            // Four masks whose edge rectangles overlap in turn: 0 to 0.5 by 0 to 0.63, 0.37 to 1
            // by 0 to 0.5, 0.5 to 1 by 0.37 to 1, and 0 to 0.63 by 0.5 to 1. The 0.37 and 0.63
            // edges are not on the frame, so they get half factors.
            case 16: {
                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_sp16_1, 0, 0, 0.5f, 0.63f));
                    list.add(new CollageLayout(null, null, masks, null));
                }

                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_sp16_2, 0.37f, 0, 1, 0.5f));
                    list.add(new CollageLayout(null, null, masks, null));
                }

                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_sp16_3, 0.5f, 0.37f, 1, 1));
                    list.add(new CollageLayout(null, null, masks, null));
                }

                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_sp16_4, 0, 0.5f, 0.63f, 1));
                    list.add(new CollageLayout(null, null, masks, null));
                }
                break;
            }
            // Four cells from LineSpec.of points, each with the centred circle erased, and a fifth
            // cell that is the circle itself.
            case 17: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(6));
                    outlines.add(LineSpec.of(4));
                    outlines.add(LineSpec.of(5));
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    list.add(new CollageLayout(outlines, null, null, masks));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(9));
                    outlines.add(LineSpec.of(7));
                    outlines.add(LineSpec.of(8));
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    list.add(new CollageLayout(outlines, null, null, masks));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(12));
                    outlines.add(LineSpec.of(10));
                    outlines.add(LineSpec.of(11));
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    list.add(new CollageLayout(outlines, null, null, masks));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(15));
                    outlines.add(LineSpec.of(13));
                    outlines.add(LineSpec.of(14));
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    list.add(new CollageLayout(outlines, null, null, masks));
                }

                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    list.add(new CollageLayout(null, null, masks, null));
                }
                break;
            }
            // Four quadrants, each losing the centred square 0.25 to 0.75, and a fifth cell that
            // is that square. None of the square's edges touch the frame, so all its corners get
            // half factors.
            case 18: {
                {
                    List<LineSpec> outlines = createLines(0, 0, 0.5f, 0.5f);
                    List<LineSpec> cutouts = createLines(0.25f, 0.25f, 0.75f, 0.75f);
                    list.add(new CollageLayout(outlines, cutouts, null, null));
                }

                {
                    List<LineSpec> outlines = createLines(0.5f, 0, 1, 0.5f);
                    List<LineSpec> cutouts = createLines(0.25f, 0.25f, 0.75f, 0.75f);
                    list.add(new CollageLayout(outlines, cutouts, null, null));
                }

                {
                    List<LineSpec> outlines = createLines(0.5f, 0.5f, 1, 1);
                    List<LineSpec> cutouts = createLines(0.25f, 0.25f, 0.75f, 0.75f);
                    list.add(new CollageLayout(outlines, cutouts, null, null));
                }

                {
                    List<LineSpec> outlines = createLines(0, 0.5f, 0.5f, 1);
                    List<LineSpec> cutouts = createLines(0.25f, 0.25f, 0.75f, 0.75f);
                    list.add(new CollageLayout(outlines, cutouts, null, null));
                }

                {
                    List<LineSpec> cutouts = createLines(0.25f, 0.25f, 0.75f, 0.75f);
                    list.add(new CollageLayout(cutouts, null, null, null));
                }
                break;
            }
            // Here the list named cutouts holds the half rectangle and goes first, as the filled
            // outline. The four-point list named outlines goes second and is erased. Those points
            // form a diamond through (0.5, 0.25), (0.75, 0.5), (0.5, 0.75) and (0.25, 0.5), and
            // the third cell fills it.
            case 19: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    // Each diamond point has a half factor on one axis only, pointing toward the
                    // diamond's centre. When used as a cutout, the point moves the other way.
                    outlines.add(new LineSpec(0.5, 0.25, 0, 0.5));
                    outlines.add(new LineSpec(0.75, 0.5, -0.5, 0));
                    outlines.add(new LineSpec(0.5, 0.75, 0, -0.5));
                    outlines.add(new LineSpec(0.25, 0.5, 0.5, 0));

                    List<LineSpec> cutouts = createLines(0, 0, 0.5f, 1);
                    list.add(new CollageLayout(cutouts, outlines, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(new LineSpec(0.5, 0.25, 0, 0.5));
                    outlines.add(new LineSpec(0.75, 0.5, -0.5, 0));
                    outlines.add(new LineSpec(0.5, 0.75, 0, -0.5));
                    outlines.add(new LineSpec(0.25, 0.5, 0.5, 0));

                    List<LineSpec> cutouts = createLines(0.5f, 0, 1, 1);
                    list.add(new CollageLayout(cutouts, outlines, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(new LineSpec(0.5, 0.25, 0, 0.5));
                    outlines.add(new LineSpec(0.75, 0.5, -0.5, 0));
                    outlines.add(new LineSpec(0.5, 0.75, 0, -0.5));
                    outlines.add(new LineSpec(0.25, 0.5, 0.5, 0));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }
            // The halves lose a pentagon mask spanning 0.2 to 0.8, and the third cell is the
            // pentagon, with half factors on all its edges.
            case 20: {
                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_pentagon, 0.2f, 0.2f, 0.8f, 0.8f));
                    List<LineSpec> outlines = createLines(0, 0, 0.5f, 1);
                    list.add(new CollageLayout(outlines, null, null, masks));
                }

                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_pentagon, 0.2f, 0.2f, 0.8f, 0.8f));
                    List<LineSpec> outlines = createLines(0.5f, 0, 1, 1);
                    list.add(new CollageLayout(outlines, null, null, masks));
                }

                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_pentagon, 0.2f, 0.2f, 0.8f, 0.8f));
                    list.add(new CollageLayout(null, null, masks, null));
                }
                break;
            }
            // Quadrants minus a centred type 0 circle, and the circle as a fifth cell.
            case 21: {
                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    List<LineSpec> outlines = createLines(0, 0, 0.5f, 0.5f);
                    list.add(new CollageLayout(outlines, null, null, masks));
                }

                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    List<LineSpec> outlines = createLines(0.5f, 0, 1, 0.5f);
                    list.add(new CollageLayout(outlines, null, null, masks));
                }

                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    List<LineSpec> outlines = createLines(0.5f, 0.5f, 1, 1);
                    list.add(new CollageLayout(outlines, null, null, masks));
                }
                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    List<LineSpec> outlines = createLines(0, 0.5f, 0.5f, 1);
                    list.add(new CollageLayout(outlines, null, null, masks));
                }
                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    list.add(new CollageLayout(null, null, masks, null));
                }
                break;
            }
            // As case 19 but with quadrants instead of halves: each rectangle list is the fill and
            // the diamond is erased. The fifth cell fills the diamond.
            case 22: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(new LineSpec(0.5, 0.25, 0, 0.5));
                    outlines.add(new LineSpec(0.75, 0.5, -0.5, 0));
                    outlines.add(new LineSpec(0.5, 0.75, 0, -0.5));
                    outlines.add(new LineSpec(0.25, 0.5, 0.5, 0));

                    List<LineSpec> cutouts = createLines(0, 0, 0.5f, 0.5f);
                    list.add(new CollageLayout(cutouts, outlines, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(new LineSpec(0.5, 0.25, 0, 0.5));
                    outlines.add(new LineSpec(0.75, 0.5, -0.5, 0));
                    outlines.add(new LineSpec(0.5, 0.75, 0, -0.5));
                    outlines.add(new LineSpec(0.25, 0.5, 0.5, 0));

                    List<LineSpec> cutouts = createLines(0.5f, 0, 1, 0.5f);
                    list.add(new CollageLayout(cutouts, outlines, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(new LineSpec(0.5, 0.25, 0, 0.5));
                    outlines.add(new LineSpec(0.75, 0.5, -0.5, 0));
                    outlines.add(new LineSpec(0.5, 0.75, 0, -0.5));
                    outlines.add(new LineSpec(0.25, 0.5, 0.5, 0));

                    List<LineSpec> cutouts = createLines(0.5f, 0.5f, 1, 1);
                    list.add(new CollageLayout(cutouts, outlines, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(new LineSpec(0.5, 0.25, 0, 0.5));
                    outlines.add(new LineSpec(0.75, 0.5, -0.5, 0));
                    outlines.add(new LineSpec(0.5, 0.75, 0, -0.5));
                    outlines.add(new LineSpec(0.25, 0.5, 0.5, 0));

                    List<LineSpec> cutouts = createLines(0, 0.5f, 0.5f, 1);
                    list.add(new CollageLayout(cutouts, outlines, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(new LineSpec(0.5, 0.25, 0, 0.5));
                    outlines.add(new LineSpec(0.75, 0.5, -0.5, 0));
                    outlines.add(new LineSpec(0.5, 0.75, 0, -0.5));
                    outlines.add(new LineSpec(0.25, 0.5, 0.5, 0));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }
            // Four cells from LineSpec.of points, each losing the centred square 0.25 to 0.75,
            // plus the square itself as a fifth cell.
            case 23: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(6));
                    outlines.add(LineSpec.of(4));
                    outlines.add(LineSpec.of(5));
                    List<LineSpec> cutouts = createLines(0.25f, 0.25f, 0.75f, 0.75f);
                    list.add(new CollageLayout(outlines, cutouts, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(9));
                    outlines.add(LineSpec.of(7));
                    outlines.add(LineSpec.of(8));
                    List<LineSpec> cutouts = createLines(0.25f, 0.25f, 0.75f, 0.75f);
                    list.add(new CollageLayout(outlines, cutouts, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(12));
                    outlines.add(LineSpec.of(10));
                    outlines.add(LineSpec.of(11));
                    List<LineSpec> cutouts = createLines(0.25f, 0.25f, 0.75f, 0.75f);
                    list.add(new CollageLayout(outlines, cutouts, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(15));
                    outlines.add(LineSpec.of(13));
                    outlines.add(LineSpec.of(14));
                    List<LineSpec> cutouts = createLines(0.25f, 0.25f, 0.75f, 0.75f);
                    list.add(new CollageLayout(outlines, cutouts, null, null));
                }

                {
                    List<LineSpec> cutouts = createLines(0.25f, 0.25f, 0.75f, 0.75f);
                    list.add(new CollageLayout(cutouts, null, null, null));
                }
                break;
            }
            // Two cells, each built from a two-thirds rectangle minus a LineSpec.of polygon, and
            // two one-third squares in opposite corners. 1 / 3f and 2 / 3f are inner edges and get
            // half factors; 0.0f and 1.0f equal 0 and 1 and get full ones.
            case 24: {
                {
                    List<LineSpec> cutouts = new ArrayList<LineSpec>();
                    cutouts.add(LineSpec.of(4));
                    cutouts.add(LineSpec.of(1));
                    cutouts.add(LineSpec.of(8));

                    // Rectangle from x 0 to 2/3 and y 1/3 to 1: its left and bottom sides lie on
                    // the frame.
                    List<LineSpec> outlines = createLines(0.0f, 1 / 3f, 2 / 3f, 1.0f);
                    list.add(new CollageLayout(outlines, cutouts, null, null));
                }

                {
                    List<LineSpec> cutouts = new ArrayList<LineSpec>();
                    cutouts.add(LineSpec.of(13));
                    cutouts.add(LineSpec.of(10));
                    cutouts.add(LineSpec.of(3));

                    List<LineSpec> outlines = createLines(1 / 3f, 0.0f, 1, 2 / 3f);
                    list.add(new CollageLayout(outlines, cutouts, null, null));
                }

                {
                    List<LineSpec> outlines = createLines(0.0f, 0.0f, 1 / 3f, 1 / 3f);
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = createLines(2 / 3f, 2 / 3f, 1.0f, 1.0f);
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }
            // The argument order of case 19 again. cutouts holds a two-thirds square and is the
            // fill, while outlines holds LineSpec.of points and is erased. The last two cells are
            // one-third squares in the remaining corners.
            case 25: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(11));
                    outlines.add(LineSpec.of(7));
                    outlines.add(LineSpec.of(2));
                    List<LineSpec> cutouts = createLines(0, 0, 2 / 3f, 2 / 3f);
                    list.add(new CollageLayout(cutouts, outlines, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(0));
                    outlines.add(LineSpec.of(5));
                    outlines.add(LineSpec.of(14));

                    List<LineSpec> cutouts = createLines(1/3f, 1/3f, 1.0f, 1.0f);
                    list.add(new CollageLayout(cutouts, outlines, null, null));
                }

                {
                    // Square from x 0 to 1/3 and y 2/3 to 1, in the bottom-left corner.
                    List<LineSpec> outlines = createLines(0, 2 / 3f, 1 / 3f, 1);
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = createLines(2 / 3f, 0, 1, 1 / 3f);
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }
            // The first cell is the whole frame minus two circles centred on the bottom-left
            // corner (0, 1) and the top-right corner (1, 0). The other two cells are those
            // circles. They reach past the frame, and getBounds clamps their bounds to it.
            case 26: {
                {
                    List<MaskSpec> subMasks = new ArrayList<MaskSpec>();
                    // Edges -0.5 to 0.5 and 0.5 to 1.5 give centre (0, 1) and size 1. No left or
                    // top edge is exactly 0 and no right or bottom edge exactly 1, so every factor
                    // is a half.
                    subMasks.add(createMask(R.drawable.col_mask_circle, -0.5f, 0.5f, 0.5f, 1.5f, 0));
                    subMasks.add(createMask(R.drawable.col_mask_circle, 0.5f, -0.5f, 1.5f, 0.5f, 0));

                    List<LineSpec> outlines = createLines(0.0f, 0.0f, 1.0f, 1.0f);
                    list.add(new CollageLayout(outlines, null, null, subMasks));
                }

                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_circle, -0.5f, 0.5f, 0.5f, 1.5f, 0));

                    list.add(new CollageLayout(null, null, masks, null));
                }

                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_circle, 0.5f, -0.5f, 1.5f, 0.5f, 0));

                    list.add(new CollageLayout(null, null, masks, null));
                }
                break;
            }
            // Schemes 27 to 33 are polygons made only of LineSpec.of points, with no cutouts or
            // masks.
            case 27: {
                {
                    List<LineSpec> lines = new ArrayList<LineSpec>();
                    lines.add(LineSpec.of(6));
                    lines.add(LineSpec.of(4));
                    lines.add(LineSpec.of(5));

                    list.add(new CollageLayout(lines, null, null, null));
                }

                {
                    List<LineSpec> lines = new ArrayList<LineSpec>();
                    lines.add(LineSpec.of(9));
                    lines.add(LineSpec.of(7));
                    lines.add(LineSpec.of(8));

                    list.add(new CollageLayout(lines, null, null, null));
                }

                {
                    List<LineSpec> lines = new ArrayList<LineSpec>();
                    lines.add(LineSpec.of(12));
                    lines.add(LineSpec.of(10));
                    lines.add(LineSpec.of(11));

                    list.add(new CollageLayout(lines, null, null, null));
                }

                {
                    List<LineSpec> lines = new ArrayList<LineSpec>();
                    lines.add(LineSpec.of(15));
                    lines.add(LineSpec.of(13));
                    lines.add(LineSpec.of(14));

                    list.add(new CollageLayout(lines, null, null, null));
                }
                break;
            }
            case 28: {
                {
                    List<LineSpec> lines = new ArrayList<LineSpec>();
                    lines.add(LineSpec.of(0));
                    lines.add(LineSpec.of(5));
                    lines.add(LineSpec.of(14));

                    list.add(new CollageLayout(lines, null, null, null));
                }

                {
                    List<LineSpec> lines = new ArrayList<LineSpec>();
                    lines.add(LineSpec.of(7));
                    lines.add(LineSpec.of(2));
                    lines.add(LineSpec.of(11));

                    list.add(new CollageLayout(lines, null, null, null));
                }
                break;
            }
            case 29: {
                {
                    List<LineSpec> lines = new ArrayList<LineSpec>();
                    lines.add(LineSpec.of(13));
                    lines.add(LineSpec.of(10));
                    lines.add(LineSpec.of(3));

                    list.add(new CollageLayout(lines, null, null, null));
                }

                {
                    List<LineSpec> lines = new ArrayList<LineSpec>();
                    lines.add(LineSpec.of(4));
                    lines.add(LineSpec.of(1));
                    lines.add(LineSpec.of(8));

                    list.add(new CollageLayout(lines, null, null, null));
                }
                break;
            }
            case 30: {
                {
                    List<LineSpec> lines = new ArrayList<LineSpec>();
                    lines.add(LineSpec.of(4));
                    lines.add(LineSpec.of(5));
                    lines.add(LineSpec.of(6));

                    list.add(new CollageLayout(lines, null, null, null));
                }

                {
                    List<LineSpec> lines = new ArrayList<LineSpec>();
                    lines.add(LineSpec.of(13));
                    lines.add(LineSpec.of(14));
                    lines.add(LineSpec.of(15));

                    list.add(new CollageLayout(lines, null, null, null));
                }

                {
                    List<LineSpec> lines = new ArrayList<LineSpec>();
                    lines.add(LineSpec.of(7));
                    lines.add(LineSpec.of(2));
                    lines.add(LineSpec.of(11));

                    list.add(new CollageLayout(lines, null, null, null));
                }
                break;
            }
            case 31: {
                {
                    List<LineSpec> lines = new ArrayList<LineSpec>();
                    lines.add(LineSpec.of(4));
                    lines.add(LineSpec.of(5));
                    lines.add(LineSpec.of(6));

                    list.add(new CollageLayout(lines, null, null, null));
                }

                {
                    List<LineSpec> lines = new ArrayList<LineSpec>();
                    lines.add(LineSpec.of(7));
                    lines.add(LineSpec.of(8));
                    lines.add(LineSpec.of(9));

                    list.add(new CollageLayout(lines, null, null, null));
                }

                {
                    List<LineSpec> lines = new ArrayList<LineSpec>();
                    lines.add(LineSpec.of(13));
                    lines.add(LineSpec.of(10));
                    lines.add(LineSpec.of(3));

                    list.add(new CollageLayout(lines, null, null, null));
                }
                break;
            }
            case 32: {
                {
                    List<LineSpec> lines = new ArrayList<LineSpec>();
                    lines.add(LineSpec.of(0));
                    lines.add(LineSpec.of(5));
                    lines.add(LineSpec.of(14));

                    list.add(new CollageLayout(lines, null, null, null));
                }

                {
                    List<LineSpec> lines = new ArrayList<LineSpec>();
                    lines.add(LineSpec.of(7));
                    lines.add(LineSpec.of(8));
                    lines.add(LineSpec.of(9));

                    list.add(new CollageLayout(lines, null, null, null));
                }

                {
                    List<LineSpec> lines = new ArrayList<LineSpec>();
                    lines.add(LineSpec.of(10));
                    lines.add(LineSpec.of(11));
                    lines.add(LineSpec.of(12));

                    list.add(new CollageLayout(lines, null, null, null));
                }
                break;
            }
            case 33: {
                {
                    List<LineSpec> lines = new ArrayList<LineSpec>();
                    lines.add(LineSpec.of(10));
                    lines.add(LineSpec.of(11));
                    lines.add(LineSpec.of(12));

                    list.add(new CollageLayout(lines, null, null, null));
                }

                {
                    List<LineSpec> lines = new ArrayList<LineSpec>();
                    lines.add(LineSpec.of(13));
                    lines.add(LineSpec.of(14));
                    lines.add(LineSpec.of(15));

                    list.add(new CollageLayout(lines, null, null, null));
                }

                {
                    List<LineSpec> lines = new ArrayList<LineSpec>();
                    lines.add(LineSpec.of(4));
                    lines.add(LineSpec.of(1));
                    lines.add(LineSpec.of(8));

                    list.add(new CollageLayout(lines, null, null, null));
                }
                break;
            }
            // Cases 34 to 37 share one pattern: two LineSpec.of cells each lose one quadrant, and
            // the third cell is that quadrant. Here it is the top-right one, x 0.5 to 1 by y 0 to
            // 0.5.
            case 34: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(0));
                    outlines.add(LineSpec.of(5));
                    outlines.add(LineSpec.of(14));

                    List<LineSpec> cutouts = createLines(0.5f, 0.0f, 1, 0.5f);
                    list.add(new CollageLayout(outlines, cutouts, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(7));
                    outlines.add(LineSpec.of(2));
                    outlines.add(LineSpec.of(11));

                    List<LineSpec> cutouts = createLines(0.5f, 0.0f, 1, 0.5f);
                    list.add(new CollageLayout(outlines, cutouts, null, null));
                }

                {
                    List<LineSpec> outlines = createLines(0.5f, 0.0f, 1, 0.5f);
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }
            case 35: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(4));
                    outlines.add(LineSpec.of(1));
                    outlines.add(LineSpec.of(8));

                    List<LineSpec> cutouts = createLines(0.0f, 0.0f, 0.5f, 0.5f);
                    // The same pattern with the top-left quadrant, 0 to 0.5 on both axes.
                    list.add(new CollageLayout(outlines, cutouts, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(13));
                    outlines.add(LineSpec.of(10));
                    outlines.add(LineSpec.of(3));

                    List<LineSpec> cutouts = createLines(0.0f, 0.0f, 0.5f, 0.5f);
                    list.add(new CollageLayout(outlines, cutouts, null, null));
                }

                {
                    List<LineSpec> outlines = createLines(0.0f, 0.0f, 0.5f, 0.5f);
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }
            case 36: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(0));
                    outlines.add(LineSpec.of(5));
                    outlines.add(LineSpec.of(14));

                    List<LineSpec> cutouts = createLines(0.0f, 0.5f, 0.5f, 1.0f);
                    // The same pattern with the bottom-left quadrant.
                    list.add(new CollageLayout(outlines, cutouts, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(7));
                    outlines.add(LineSpec.of(2));
                    outlines.add(LineSpec.of(11));

                    List<LineSpec> cutouts = createLines(0.0f, 0.5f, 0.5f, 1.0f);
                    list.add(new CollageLayout(outlines, cutouts, null, null));
                }

                {
                    List<LineSpec> outlines = createLines(0.0f, 0.5f, 0.5f, 1.0f);
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }
            case 37: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(4));
                    outlines.add(LineSpec.of(1));
                    outlines.add(LineSpec.of(8));

                    List<LineSpec> cutouts = createLines(0.5f, 0.5f, 1.0f, 1.0f);
                    // The same pattern with the bottom-right quadrant.
                    list.add(new CollageLayout(outlines, cutouts, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(13));
                    outlines.add(LineSpec.of(10));
                    outlines.add(LineSpec.of(3));

                    List<LineSpec> cutouts = createLines(0.5f, 0.5f, 1.0f, 1.0f);
                    list.add(new CollageLayout(outlines, cutouts, null, null));
                }

                {
                    List<LineSpec> outlines = createLines(0.5f, 0.5f, 1.0f, 1.0f);
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }
            // Three cells split by two slanted seams, one from (0, 0.5) to (1, 0) and one from (1,
            // 0.5) to (0, 1). The middle cell is the band between them. Factors there mix 1 with
            // sqrt5 / 4 ≈ 0.559, 1 + sqrt5 / 4 ≈ 1.559 and 1 + sqrt5 / 2 ≈ 2.118.
            case 38: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(0));
                    outlines.add(new LineSpec(0, 0.5, 1, -sqrt5/4));
                    outlines.add(new LineSpec(1, 0, - ( 1 + sqrt5/2), 1));

                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(new LineSpec(0, 0.5, 1, sqrt5/4));
                    outlines.add(new LineSpec(1, 0, -1, (1 + sqrt5/4)));
                    outlines.add(new LineSpec(1, 0.5, -1, -sqrt5/4));
                    outlines.add(new LineSpec(0, 1, 1, - (1 + sqrt5/4)));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(2));
                    outlines.add(new LineSpec(1, 0.5, -1, sqrt5/4));
                    outlines.add(new LineSpec(0, 1, (1 + sqrt5/2),  -1));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }

            // Case 38 mirrored left to right: the seams run from (1, 0.5) to (0, 0) and from (0,
            // 0.5) to (1, 1).
            case 39: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(1));
                    outlines.add(new LineSpec(1, 0.5, -1, -sqrt5/4));
                    outlines.add(new LineSpec(0, 0, (1 + sqrt5/2),  1));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(new LineSpec(1, 0.5, -1, sqrt5/4));
                    outlines.add(new LineSpec(0, 0, 1,(1 + sqrt5/4)));
                    outlines.add(new LineSpec(0, 0.5, 1, -sqrt5/4));
                    outlines.add(new LineSpec(1, 1, -1, - (1 + sqrt5/4)));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(3));
                    outlines.add(new LineSpec(0, 0.5, 1, (sqrt5/4)));
                    outlines.add(new LineSpec(1, 1, - (1 + sqrt5/2), -1));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }

            // The upright form: the seams run from (0.5, 0) to (0, 1) and from (0.5, 1) to (1, 0).
            case 40: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(0));
                    outlines.add(new LineSpec(0.5, 0, -sqrt5/4, 1));
                    outlines.add(new LineSpec(0, 1, 1 , - (1 + sqrt5/2)));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(new LineSpec(0.5, 0, sqrt5/4, 1));
                    outlines.add(new LineSpec(0, 1, (1 + sqrt5/4), -1));
                    outlines.add(new LineSpec(0.5, 1, -sqrt5/4, -1));
                    outlines.add(new LineSpec(1, 0, -(1 + sqrt5/4), 1));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(2));
                    outlines.add(new LineSpec(0.5, 1, sqrt5/4, -1));
                    outlines.add(new LineSpec(1, 0, -1, (1 + sqrt5/2)));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }

            // Case 40 mirrored: the seams run from (0.5, 1) to (0, 0) and from (0.5, 0) to (1, 1).
            case 41: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(3));
                    outlines.add(new LineSpec(0.5, 1, -sqrt5/4, -1));
                    outlines.add(new LineSpec(0, 0, 1, (1 + sqrt5/2)));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(new LineSpec(0.5, 1, sqrt5/4, -1));
                    outlines.add(new LineSpec(0, 0, (1 + sqrt5/4), 1));
                    outlines.add(new LineSpec(0.5, 0, -sqrt5/4, 1));
                    outlines.add(new LineSpec(1, 1, -(1 + sqrt5/4), -1));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(1));
                    outlines.add(new LineSpec(0.5, 0, sqrt5/4, 1));
                    outlines.add(new LineSpec(1, 1, -1, - (1 + sqrt5/2)));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }

            // The first cell repeats the first cell of case 41 and the third repeats the third of
            // case 40. The middle cell is the triangle (0, 0), (1, 0), (0.5, 1).
            case 42: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(3));
                    outlines.add(new LineSpec(0.5, 1, -sqrt5/4, -1));
                    outlines.add(new LineSpec(0, 0, 1, (1 + sqrt5/2)));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(new LineSpec(0, 0, (1 + sqrt5/4), 1));
                    outlines.add(new LineSpec(1, 0,  -(1 + sqrt5/4), 1));
                    outlines.add(new LineSpec(0.5, 1, 0, - (1 + sqrt5/2)));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(2));
                    outlines.add(new LineSpec(0.5, 1, sqrt5/4, -1));
                    outlines.add(new LineSpec(1, 0, -1, (1 + sqrt5/2)));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }

            // Three cells cut by two seams, one from (0.5, 0) to (0, 0.5) and one from (0.5, 1) to
            // (1, 0.5). Factors use (sqrt2 + 1) / 2 ≈ 1.207 and (sqrt2 - 1) / 2 ≈ 0.207.
            case 43: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(0));
                    outlines.add(new LineSpec(0.5, 0, - (sqrt2 +1)/2, 1));
                    outlines.add(new LineSpec(0, 0.5, 1 , - (sqrt2 + 1)/2));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(1));
                    outlines.add(new LineSpec(0.5, 0, (sqrt2 - 1)/2, 1));
                    outlines.add(new LineSpec(0, 0.5, 1, (sqrt2 - 1)/2));
                    outlines.add(LineSpec.of(3));
                    outlines.add(new LineSpec(0.5, 1, - (sqrt2 - 1)/2, -1));
                    outlines.add(new LineSpec(1, 0.5, -1, - (sqrt2 - 1)/2));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(2));
                    outlines.add(new LineSpec(0.5, 1, (sqrt2 + 1)/2, -1));
                    outlines.add(new LineSpec(1, 0.5, -1, (sqrt2 +1)/2));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }

            // Four cells meet at the centre (0.5, 0.5). Each is bounded by seams from the centre
            // to frame points (0.75, 0), (1, 0.75), (0.25, 1) and (0, 0.25). Each frame point
            // appears in two cells with opposite sign on one factor.
            case 44: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(0));
                    outlines.add(new LineSpec(0.75, 0.0, -0.5, 1));
                    outlines.add(new LineSpec(0.5, 0.5, -0.5, -0.5));
                    outlines.add(new LineSpec(0, 0.25, 1, -0.5));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(1));
                    outlines.add(new LineSpec(1, 0.75, -1, -0.5));
                    outlines.add(new LineSpec(0.5, 0.5, 0.5, -0.5));
                    outlines.add(new LineSpec(0.75, 0.0, 0.5, 1));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(2));
                    outlines.add(new LineSpec(0.25, 1, 0.5, -1));
                    outlines.add(new LineSpec(0.5, 0.5, 0.5, 0.5));
                    outlines.add(new LineSpec(1, 0.75, -1, 0.5));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(3));
                    outlines.add(new LineSpec(0, 0.25, 1, 0.5));
                    outlines.add(new LineSpec(0.5, 0.5, -0.5, 0.5));
                    outlines.add(new LineSpec(0.25, 1, -0.5, -1));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }

            // The mirrored pinwheel: the seams end at (0.25, 0), (1, 0.25), (0.75, 1) and (0,
            // 0.75).
            case 45: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(0));
                    outlines.add(new LineSpec(0.25, 0.0, -0.5, 1));
                    outlines.add(new LineSpec(0.5, 0.5, -0.5, -0.5));
                    outlines.add(new LineSpec(0, 0.75, 1, -0.5));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(1));
                    outlines.add(new LineSpec(1, 0.25, -1, -0.5));
                    outlines.add(new LineSpec(0.5, 0.5, 0.5, -0.5));
                    outlines.add(new LineSpec(0.25, 0.0, 0.5, 1));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(2));
                    outlines.add(new LineSpec(0.75, 1, 0.5, -1));
                    outlines.add(new LineSpec(0.5, 0.5, 0.5, 0.5));
                    outlines.add(new LineSpec(1, 0.25, -1, 0.5));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(3));
                    outlines.add(new LineSpec(0, 0.75, 1, 0.5));
                    outlines.add(new LineSpec(0.5, 0.5, -0.5, 0.5));
                    outlines.add(new LineSpec(0.75, 1, -0.5, -1));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }

            // Four circles of size 1 centred on the side midpoints, built with the MaskSpec
            // constructor directly, so createMask sets no gap factors here. Each cell paints one
            // circle and erases the next one clockwise: top minus right, right minus bottom,
            // bottom minus left, left minus top.
            case 46: {
                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(new MaskSpec(R.drawable.col_mask_circle, 0.5f, 0, 1, 1));
                    List<MaskSpec> subMask = new ArrayList<MaskSpec>();
                    subMask.add(new MaskSpec(R.drawable.col_mask_circle, 1, 0.5f, 1, 1));
                    list.add(new CollageLayout(null, null, masks, subMask));
                }
                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(new MaskSpec(R.drawable.col_mask_circle, 1, 0.5f, 1, 1));
                    List<MaskSpec> subMask = new ArrayList<MaskSpec>();
                    subMask.add(new MaskSpec(R.drawable.col_mask_circle, 0.5f, 1, 1, 1));
                    list.add(new CollageLayout(null, null, masks, subMask));
                }
                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(new MaskSpec(R.drawable.col_mask_circle, 0.5f, 1, 1, 1));
                    List<MaskSpec> subMask = new ArrayList<MaskSpec>();
                    subMask.add(new MaskSpec(R.drawable.col_mask_circle, 0, 0.5f, 1, 1));
                    list.add(new CollageLayout(null, null, masks, subMask));
                }
                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(new MaskSpec(R.drawable.col_mask_circle, 0, 0.5f, 1, 1));
                    List<MaskSpec> subMask = new ArrayList<MaskSpec>();
                    subMask.add(new MaskSpec(R.drawable.col_mask_circle, 0.5f, 0, 1, 1));
                    list.add(new CollageLayout(null, null, masks, subMask));
                }
                break;
            }

            // The first cell is the whole frame minus four circles centred on the corners, passed
            // as the fourth argument. The other four cells are those circles, each spanning -0.5
            // to 0.5 around its corner.
            case 47: {
                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_circle, -0.5f, -0.5f, 0.5f, 0.5f));
                    masks.add(createMask(R.drawable.col_mask_circle, 0.5f, -0.5f, 1.5f, 0.5f));
                    masks.add(createMask(R.drawable.col_mask_circle, 0.5f, 0.5f, 1.5f, 1.5f));
                    masks.add(createMask(R.drawable.col_mask_circle, -0.5f, 0.5f, 0.5f, 1.5f));
                    List<LineSpec> lines = createLines(0f, 0f, 1f, 1f);
                    list.add(new CollageLayout(lines, null, null, masks));
                }

                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_circle, -0.5f, -0.5f, 0.5f, 0.5f));
                    list.add(new CollageLayout(null, null, masks, null));
                }

                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_circle, 0.5f, -0.5f, 1.5f, 0.5f));
                    list.add(new CollageLayout(null, null, masks, null));
                }
                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_circle, 0.5f, 0.5f, 1.5f, 1.5f));

                    list.add(new CollageLayout(null, null, masks, null));
                }
                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_circle, -0.5f, 0.5f, 0.5f, 1.5f));

                    list.add(new CollageLayout(null, null, masks, null));
                }
                break;
            }

            // One heart mask over the whole frame. All four edges lie on the frame, so all get
            // full gaps.
            case 48: {
                List<MaskSpec> masks = new ArrayList<MaskSpec>();
                masks.add(createMask(R.drawable.col_mask_heart, 0f, 0f, 1f, 1f));

                list.add(new CollageLayout(null, null, masks, null));
                break;
            }
            // Two hearts with edges 0.5 to 1 and 0 to 0.85. The first gets centre 0.75, size 0.5,
            // half factors on left and top and full ones on right and bottom. The second gets
            // centre 0.425, size 0.85, full factors on left and top and half ones on right and
            // bottom.
            case 49: {
                List<MaskSpec> masks = new ArrayList<MaskSpec>();
                masks.add(createMask(R.drawable.col_mask_heart, 0.5f, 0.5f, 1f, 1f));
                list.add(new CollageLayout(null, null, masks, null));

                masks = new ArrayList<MaskSpec>();
                masks.add(createMask(R.drawable.col_mask_heart, 0f, 0f, 0.85f, 0.85f));
                list.add(new CollageLayout(null, null, masks, null));
                break;
            }
            // A single star mask over the whole frame, with full gaps on all sides.
            case 50: {
                List<MaskSpec> masks = new ArrayList<MaskSpec>();
                masks.add(createMask(R.drawable.col_mask_star, 0f, 0f, 1f, 1f));

                list.add(new CollageLayout(null, null, masks, null));
                break;
            }
            // Two masks built with the MaskSpec constructor directly, with centres at x 0.32333332
            // and 0.6766667, mirrored about 0.5, and equal size 0.64666665 by 1. createMask sets
            // no gap factors here.
            case 51: {
                List<MaskSpec> masks = new ArrayList<MaskSpec>();
                masks.add(new MaskSpec(R.drawable.col_mask_sp51_1, 0.32333332f, 0.5f, 0.64666665f, 1f));
                list.add(new CollageLayout(null, null, masks, null));

                masks = new ArrayList<MaskSpec>();
                masks.add(new MaskSpec(R.drawable.col_mask_sp51_2, 0.6766667f, 0.5f, 0.64666665f, 1f));
                list.add(new CollageLayout(null, null, masks, null));
                break;
            }

            // Five cells sharing the inner points (0.33333334, 0.2), (0.33333334, 0.8) and (0.75,
            // 0.5). The second cell is the pentagon through those points and (0, 0.25), (0, 0.75).
            case 52: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(0));
                    outlines.add(new LineSpec(0.5, 0, - sqrt2 * 0.5, 1));
                    outlines.add(new LineSpec(0.33333334f, 0.2f, -0.5, -0.5));
                    outlines.add(new LineSpec(0, 0.25, 1, -0.5));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(new LineSpec(0.33333334f, 0.2f, -0.5, 0.5));
                    outlines.add(new LineSpec(0, 0.25, 1, 0.5));

                    outlines.add(new LineSpec(0, 0.75, 1, -0.5));
                    outlines.add(new LineSpec(0.33333334f, 0.8f, -0.5, -0.5));
                    outlines.add(new LineSpec(0.75, 0.5, -0.5, 0));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(3));
                    outlines.add(new LineSpec(0, 0.75, 1, 0.5));
                    outlines.add(new LineSpec(0.33333334f, 0.8f, -0.5, 0.5));
                    outlines.add(new LineSpec(0.5, 1, - sqrt2 * 0.5, -1));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(1));
                    outlines.add(new LineSpec(0.5, 0, 0.5, 1));
                    outlines.add(new LineSpec(0.33333334f, 0.2f, 0.5, 0));
                    outlines.add(new LineSpec(0.75, 0.5, 0.5, -0.5));
                    outlines.add(LineSpec.of(18));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(2));
                    outlines.add(new LineSpec(0.5, 1, 0.5, -1));
                    outlines.add(new LineSpec(0.33333334f, 0.8f, 0.5, 0));
                    outlines.add(new LineSpec(0.75, 0.5, 0.5, 0.5));
                    outlines.add(LineSpec.of(19));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }

            // Four triangles, one on each side of the frame, and a central quadrilateral through
            // (0.35, 0.25), (0.75, 0.35), (0.65, 0.75) and (0.25, 0.65). The central cell's points
            // have zero factors, so it does not shrink. Each triangle's inner point sits on one of
            // those corners and moves a full gap away from it along one axis.
            case 53: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(new LineSpec (0, 0, 2, 1));
                    outlines.add(new LineSpec (1, 0, -2, 1));
                    outlines.add(new LineSpec (0.75, 0.35, 0, -1));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(new LineSpec (1, 0, -1, 2));
                    outlines.add(new LineSpec (1, 1, -1, -2));
                    outlines.add(new LineSpec (0.65, 0.75, 1, 0));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(new LineSpec (1, 1, -2, -1));
                    outlines.add(new LineSpec (0, 1, 2, -1));
                    outlines.add(new LineSpec (0.25, 0.65, 0, 1));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(new LineSpec (0, 0, 1, 2));
                    outlines.add(new LineSpec (0, 1, 1, -2));
                    outlines.add(new LineSpec (0.35, 0.25, -1, 0));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(new LineSpec (0.35, 0.25, 0, 0));
                    outlines.add(new LineSpec (0.75, 0.35, 0, 0));
                    outlines.add(new LineSpec (0.65, 0.75, 0, 0));
                    outlines.add(new LineSpec (0.25, 0.65, 0, 0));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }

            case 54: {
                {
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    //LTop
                    outlines.add(LineSpec.of(0));
                    outlines.add(LineSpec.of(16));
                    // The inner corner (0.5, 0.2) is shared with the top-right cell and the
                    // hexagon. The two top cells give it x factors -0.5 and 0.5. The hexagon gives
                    // it 0 on x and 0.5 on y, moving its copy down.
                    outlines.add(new LineSpec(0.5, 0.2f, -0.5, -0.5));
                    outlines.add(new LineSpec(0, 0.33333334f, 1, -0.5));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    //RTop
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(1));
                    outlines.add(LineSpec.of(17));
                    outlines.add(new LineSpec(0.5, 0.2f, 0.5, -0.5));
                    outlines.add(new LineSpec(1, 0.33333334f, -1, -0.5));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                {
                    //RBottom
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(2));
                    outlines.add(LineSpec.of(20));
                    outlines.add(new LineSpec(0.5, 0.8f, 0.5, 0.5));
                    outlines.add(new LineSpec(1, 0.6666667f, -1, 0.5));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    //LBottom
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    outlines.add(LineSpec.of(3));
                    outlines.add(LineSpec.of(21));

                    outlines.add(new LineSpec(0.5, 0.8f, -0.5, 0.5));
                    outlines.add(new LineSpec(0, 0.6666667f, 1, 0.5));
                    list.add(new CollageLayout(outlines, null, null, null));
                }

                {
                    //Center hexagon
                    List<LineSpec> outlines = new ArrayList<LineSpec>();
                    // Hexagon points on the frame sides (x 0 or 1) get a full x factor, 1 or -1,
                    // the same as createLines gives to frame edges. Their half y factors point
                    // toward the hexagon's middle.
                    outlines.add(new LineSpec(0.5, 0.2f, 0, 0.5));
                    outlines.add(new LineSpec(1, 0.33333334f, -1, 0.5));
                    outlines.add(new LineSpec(1, 0.6666667f, -1, -0.5));
                    outlines.add(new LineSpec(0.5, 0.8f, 0, -0.5));
                    outlines.add(new LineSpec(0, 0.6666667f, 1, -0.5));
                    outlines.add(new LineSpec(0, 0.33333334f, 1, 0.5));
                    list.add(new CollageLayout(outlines, null, null, null));
                }
                break;
            }

            // Two circles centred on opposite corners (0, 0) and (1, 1), each 2 / sqrt2 ≈ 1.414
            // wide and high, built with the nine-argument MaskSpec constructor.
            case 55: {
                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(new MaskSpec(R.drawable.col_mask_circle, 0, 0, 2 / sqrt2, 2 / sqrt2, 0, 0, 0, 0));

                    list.add(new CollageLayout(null, null, masks, null));
                }
                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(new MaskSpec(R.drawable.col_mask_circle, 1, 1, 2 / sqrt2, 2 / sqrt2, 0, 0, 0, 0));

                    list.add(new CollageLayout(null, null, masks, null));
                }
                break;
            }

            // Four quadrant masks. The top-left one reaches x 0.66 and the bottom-right one starts
            // at x 0.34, so each overlaps its horizontal neighbour.
            case 56: {
                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_sp56_1, 0, 0, 0.66f, 0.5f));

                    list.add(new CollageLayout(null, null, masks, null));
                }

                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_sp56_2, 0.5f, 0, 1, 0.5f));

                    list.add(new CollageLayout(null, null, masks, null));
                }

                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_sp56_3, 0, 0.5f, 0.5f, 1));

                    list.add(new CollageLayout(null, null, masks, null));
                }

                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_sp56_4, 0.34f, 0.5f, 1, 1));

                    list.add(new CollageLayout(null, null, masks, null));
                }
                break;
            }

            // Four quadrant masks drawn from two images, each image used for a pair of diagonally
            // opposite quadrants.
            case 57: {
                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_sp57_1, 0f, 0f, 0.5f, 0.5f));
                    list.add(new CollageLayout(null, null, masks, null));
                }

                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_sp57_2, 0.5f, 0f, 1f, 0.5f));
                    list.add(new CollageLayout(null, null, masks, null));
                }

                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_sp57_1, 0.5f, 0.5f, 1, 1));
                    list.add(new CollageLayout(null, null, masks, null));
                }

                {
                    List<MaskSpec> masks = new ArrayList<MaskSpec>();
                    masks.add(createMask(R.drawable.col_mask_sp57_2, 0.0f, 0.5f, 0.5f, 1.0f));
                    list.add(new CollageLayout(null, null, masks, null));
                }
                break;
            }

            // A single circle mask over the whole frame, with full gaps on all four sides.
            case 58: {
                List<MaskSpec> masks = new ArrayList<MaskSpec>();
                masks.add(createMask(R.drawable.col_mask_circle, 0, 0, 1, 1));

                list.add(new CollageLayout(null, null, masks, null));
                break;
            }

            // A single triangle inset to 0.1 and 0.9, with full factors pointing into it: the apex
            // (0.5, 0.1) moves down, and the base corners move inward and up.
            case 59: {
                List<LineSpec> outlines = new ArrayList<LineSpec>();
                outlines.add(new LineSpec(0.5f, 0.1f, 0.0f, 1.0f));
                outlines.add(new LineSpec(0.1f, 0.9f, 1.0f, -1.0f));
                outlines.add(new LineSpec(0.9f, 0.9f, -1.0f, -1.0f));

                list.add(new CollageLayout(outlines, null, null, null));
                break;
            }

            // The same triangle upside down, its apex at (0.5, 0.9) moving up.
            case 60: {
                List<LineSpec> outlines = new ArrayList<LineSpec>();
                outlines.add(new LineSpec(0.5f, 0.9f, 0.0f, -1.0f));
                outlines.add(new LineSpec(0.1f, 0.1f, 1.0f, 1.0f));
                outlines.add(new LineSpec(0.9f, 0.1f, -1.0f, 1.0f));
                list.add(new CollageLayout(outlines, null, null, null));
                break;
            }

            // A diamond through the side midpoints of the 0.1 to 0.9 square, each point pulled a
            // full gap toward the centre along one axis.
            case 61: {
                List<LineSpec> outlines = new ArrayList<LineSpec>();
                outlines.add(new LineSpec(0.5f, 0.1f, 0.0f, 1.0f));
                outlines.add(new LineSpec(0.9f, 0.5f, -1.0f, 0.0f));
                outlines.add(new LineSpec(0.5f, 0.9f, 0.0f, -1.0f));
                outlines.add(new LineSpec(0.1f, 0.5f, 1.0f, 0.0f));
                list.add(new CollageLayout(outlines, null, null, null));
                break;
            }

            // One hexagonal mask centred in the frame, 0.783 by 0.9 here and 0.9 by 0.783 in case
            // 63, built with the six-argument MaskSpec constructor and no gap factors set.
            case 62: {
                List<MaskSpec> masks = new ArrayList<MaskSpec>();
                masks.add(new MaskSpec(R.drawable.col_mask_hexagonal_1,0.5f,0.5f,0.783f,0.9f,0));
                list.add(new CollageLayout(null, null, masks, null));
                break;
            }

            case 63: {
                List<MaskSpec> masks = new ArrayList<MaskSpec>();
                masks.add(new MaskSpec(R.drawable.col_mask_hexagonal_2,0.5f,0.5f,0.9f,0.783f,0));
                list.add(new CollageLayout(null, null, masks, null));
                break;
            }
        }
        // Every call builds new cells and lists, so callers may change the returned cells without
        // affecting later calls.
        return list;
    }
    /**
     * The same RectF object is returned on every call, so a caller that changes it also changes
     * what later cache hits return.
     */
    private RectF bounds = new RectF();
    /**
     * Inputs the bounds were last computed for. Starting at -1 makes the first call compute,
     * unless threshold and both sizes are also -1.
     */
    private float cachedScale = -1;
    private int cachedWidth = -1;
    private int cachedHeight = -1;
    /**
     * Returns the pixel box covered by the outline points and mask rectangles in a frame
     * AppHelper.tileSize wide and AppHelper.gridSize high, after the same gap offsets draw
     * applies, clamped to the frame. Cutouts and subtract masks only remove area, so they are left
     * out.
     */
    public RectF getBounds()
    {
        // Cache hit only when all three inputs match. Changes to the outlines or masks lists
        // themselves are not part of the key and do not trigger a recompute.
        if (CollageState.threshold == cachedScale &&
                cachedWidth == AppHelper.tileSize &&
                cachedHeight == AppHelper.gridSize)
        {
            return bounds;
        }
        cachedScale = CollageState.threshold;
        cachedWidth = AppHelper.tileSize;
        cachedHeight = AppHelper.gridSize;

        // Start from an inverted box, left at the right edge and right at 0, so the first point
        // sets all four sides through min and max. A cell with neither outlines nor masks keeps
        // this box, ending with left = tileSize and right = 0.
        bounds.left = AppHelper.tileSize;
        bounds.right = 0;
        bounds.top = AppHelper.gridSize;
        bounds.bottom = 0;

        // Gap size in pixels, taken from the longer frame side so it is the same on both axes. For
        // example, threshold 0.02 on a 1000 by 800 frame gives 20 px.
        float cutSize = CollageState.threshold * Math.max(AppHelper.tileSize, AppHelper.gridSize);

        if (outlines != null && outlines.size() > 0)
        {
            for (LineSpec spec : outlines)
            {
                // Same placement as draw: the fraction of the frame plus the factor times the gap,
                // computed in double. Example: x 0.5 with factor -0.5 on a 1000 px wide frame and
                // a 20 px gap lands at 500 - 10 = 490.
                float x = (float)(spec.x * (double)AppHelper.tileSize + spec.dx * (double)cutSize);
                float y = (float)(spec.y * (double)AppHelper.gridSize + spec.dy * (double)cutSize);
                bounds.left = Math.min(bounds.left, x);
                bounds.top = Math.min(bounds.top, y);
                bounds.right = Math.max(bounds.right, x);
                bounds.bottom = Math.max(bounds.bottom, y);
            }
        }

        if (masks != null && masks.size() > 0)
        {
            for (MaskSpec spec : masks)
            {
                RectF r = new RectF();

                // Type 0 uses the shorter side for both axes, and any other type scales each axis
                // by its own side. On a 1000 by 800 frame a type 0 mask of width 0.5 is 400 px
                // wide; any other type makes it 500 px.
                float whRatioX = (spec.type == 0) ? (float)Math.min(AppHelper.tileSize,AppHelper.gridSize) : (float)AppHelper.tileSize;
                float whRatioY = (spec.type == 0) ? (float)Math.min(AppHelper.tileSize,AppHelper.gridSize) : (float)AppHelper.gridSize;

                // Centre plus or minus half the scaled size, then moved by the edge factor times
                // the gap. Example: centre 0.5, width 0.5, type 0, frame 1000 by 800, left factor
                // 0.5 and gap 20 give left = 500 - 200 + 10 = 310.
                r.left = AppHelper.tileSize * spec.centerX - spec.width * 0.5f * whRatioX + spec.leftFactor * cutSize;
                r.top = AppHelper.gridSize * spec.centerY - spec.height * 0.5f * whRatioY + spec.topFactor * cutSize;
                r.right = AppHelper.tileSize * spec.centerX + spec.width * 0.5f * whRatioX + spec.rightFactor * cutSize;
                r.bottom = spec.bottomFactor * cutSize + spec.centerY * AppHelper.gridSize + whRatioY * (spec.height * 0.5f);

                bounds.left = Math.min(bounds.left, r.left);
                bounds.top = Math.min(bounds.top, r.top);
                bounds.right = Math.max(bounds.right, r.right);
                bounds.bottom = Math.max(bounds.bottom, r.bottom);
            }
        }
        // Clamp to the frame, because masks centred on or beyond a frame corner, as in schemes 26,
        // 47 and 55, reach past it.
        bounds.left = Math.max(0, bounds.left);
        bounds.top = Math.max(0, bounds.top);
        bounds.right = Math.min(AppHelper.tileSize, bounds.right);
        bounds.bottom = Math.min(AppHelper.gridSize, bounds.bottom);
        return bounds;
    }

    /**
     * Paints the cell into an area of the given size starting at the canvas origin. Only the width
     * and height of bounds are read, and both parameters hide the fields of the same names. Fills
     * come first and erasing second. DST_OUT removes pixels that are already there, so erasing
     * before filling would leave nothing to remove.
     */
    public void draw(Canvas canvas, RectF bounds, Paint paint) {
        // Same gap rule as getBounds, taken from the area's longer side. For example, 0.02 on a
        // 200 by 200 area gives 4 px.
        float cutSize = CollageState.threshold * Math.max(bounds.width(), bounds.height());
        //outline
        if (outlines != null && outlines.size() > 0)
        {
            Path path = new Path();
            // Outline points move by +factor × gap, which is inward for the factors createLines
            // makes. The loop joins the points in list order, and the final lineTo returns to the
            // first point.
            path.moveTo((float)(bounds.width() * outlines.get(0).x + cutSize * outlines.get(0).dx),
                (float)(bounds.height() * outlines.get(0).y + cutSize * outlines.get(0).dy));
            for (int i = 1; i < outlines.size(); i++) {
                path.lineTo((float)(bounds.width() * outlines.get(i).x + cutSize * outlines.get(i).dx),
                    (float)(bounds.height() * outlines.get(i).y + cutSize * outlines.get(i).dy));
            }
            path.lineTo((float)(bounds.width() * outlines.get(0).x + cutSize * outlines.get(0).dx),
                    (float)(bounds.height() * outlines.get(0).y + cutSize * outlines.get(0).dy));
            canvas.drawPath(path, paint);
        }

        if (masks != null && masks.size() > 0) {
            for (MaskSpec spec : masks) {
                RectF r = new RectF();

                // Type 0 scales both axes by the shorter side of the area, as in getBounds.
                float whRatioX = (spec.type == 0) ? Math.min(bounds.width(),bounds.height()) : bounds.width();
                float whRatioY = (spec.type == 0) ? Math.min(bounds.width(),bounds.height()) : bounds.height();

                // The mask rectangle shrinks by its factors, as in getBounds. The whole bitmap is
                // then scaled into that rectangle, so the image stretches to the rectangle's
                // shape.
                r.left = spec.centerX * bounds.width() - spec.width * 0.5f * whRatioX + spec.leftFactor * cutSize;
                r.top = spec.centerY * bounds.height() - spec.height * 0.5f * whRatioY + spec.topFactor * cutSize;
                r.right = spec.centerX * bounds.width() + spec.width * 0.5f * whRatioX + spec.rightFactor * cutSize;
                r.bottom = spec.centerY * bounds.height() + spec.height * 0.5f * whRatioY + spec.bottomFactor * cutSize;
                // Each spec's bitmap must already be set, since its size is read for the source
                // rectangle.
                canvas.drawBitmap(spec.bitmap, new Rect(0, 0, spec.bitmap.getWidth(), spec.bitmap.getHeight()), r, paint);

            }
            // With a positive gap, this erases a strip one gap wide along each of the four sides
            // of the area, so mask cells keep their distance from the frame even where the image
            // runs to the edge. The strips remove everything painted so far there, outline
            // included. They are drawn only for cells that have masks.
            if (cutSize > 0) {
                // Save the caller's transfer mode and restore it after the strips, so the paint
                // leaves this block as it came in.
                Xfermode previousXfermode = paint.getXfermode();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                Path pathC = new Path();
                pathC.moveTo(0, 0);
                pathC.lineTo(0, bounds.height());
                pathC.lineTo(cutSize, bounds.height());
                pathC.lineTo(cutSize, 0);
                pathC.lineTo(0, 0);
                canvas.drawPath(pathC, paint);

                pathC = new Path();
                pathC.moveTo(0, 0);
                pathC.lineTo(bounds.width(), 0);
                pathC.lineTo(bounds.width(), cutSize);
                pathC.lineTo(0, cutSize);
                pathC.lineTo(0, 0);
                canvas.drawPath(pathC, paint);

                pathC = new Path();
                pathC.moveTo(bounds.width(), 0);
                pathC.lineTo(bounds.width(), bounds.height());
                pathC.lineTo(bounds.width() - cutSize, bounds.height());
                pathC.lineTo(bounds.width() - cutSize, 0);
                pathC.lineTo(bounds.width(), 0);
                canvas.drawPath(pathC, paint);

                pathC = new Path();
                pathC.moveTo(0, bounds.height());
                pathC.lineTo(bounds.width(), bounds.height());
                pathC.lineTo(bounds.width(), bounds.height() - cutSize);
                pathC.lineTo(0, bounds.height() - cutSize);
                pathC.lineTo(0, bounds.height());
                canvas.drawPath(pathC, paint);
                paint.setXfermode(previousXfermode);
            }
        }


        // From here on, every draw erases: DST_OUT keeps destination pixels only where the source
        // is transparent.
        Xfermode previousXfermode = paint.getXfermode();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        //cutouts
        if (cutouts != null && cutouts.size() > 0) {
            Path pathC = new Path();
            // Cutout points move by -factor × gap, the opposite of outlines. Example: corner (0.2,
            // 0.25) with factors 0.5, on a 200 by 200 area with a 4 px gap, sits at (38, 48) here.
            // The same corner as an outline sits at (42, 52), 4 px away on each axis.
            pathC.moveTo((float)(bounds.width() * cutouts.get(0).x - cutSize * cutouts.get(0).dx),
                    (float)(bounds.height() * cutouts.get(0).y - cutSize * cutouts.get(0).dy));
            for (int i = 1; i < cutouts.size(); i++)
                pathC.lineTo((float)(bounds.width() * cutouts.get(i).x - cutSize * cutouts.get(i).dx),
                        (float)(bounds.height() * cutouts.get(i).y - cutSize * cutouts.get(i).dy));
            pathC.lineTo((float)(bounds.width() * cutouts.get(0).x - cutSize * cutouts.get(0).dx),
                    (float)(bounds.height() * cutouts.get(0).y - cutSize * cutouts.get(0).dy));
            canvas.drawPath(pathC, paint);
        }

        if (subtractMasks != null && subtractMasks.size() > 0) {
            for (MaskSpec spec : subtractMasks) {
                RectF r = new RectF();

                float whRatioX = (spec.type == 0) ? Math.min(bounds.width(),bounds.height()) : bounds.width();
                float whRatioY = (spec.type == 0) ? Math.min(bounds.width(),bounds.height()) : bounds.height();

                // Subtract mask rectangles grow by their factors instead of shrinking, as cutouts
                // do. With factors of ±0.5 and a 4 px gap, each edge moves 2 px outward.
                r.left = spec.centerX * bounds.width() - spec.width * 0.5f * whRatioX - spec.leftFactor * cutSize;
                r.top = spec.centerY * bounds.height() - spec.height * 0.5f * whRatioY - spec.topFactor * cutSize;
                r.right = spec.centerX * bounds.width() + spec.width * 0.5f * whRatioX - spec.rightFactor * cutSize;
                r.bottom = spec.centerY * bounds.height() + spec.height * 0.5f * whRatioY - spec.bottomFactor * cutSize;
                // Drawn with the DST_OUT paint, so the image's opaque pixels clear the cell and
                // its transparent pixels leave it in place.
                canvas.drawBitmap(spec.bitmap, new Rect(0, 0, spec.bitmap.getWidth(), spec.bitmap.getHeight()), r, paint);
            }
        }

        // Restore the caller's transfer mode so later drawing with this paint paints normally
        // again.
        paint.setXfermode(previousXfermode);
    }

    // Renders the layout into a small offscreen bitmap and checks whether the point falls on a drawn pixel.
    public boolean hitTest(Point pt) {
        // A fresh 200 by 200 ARGB_8888 bitmap and canvas on every call. The alpha channel lets
        // erased areas read back as transparent.
        buffer = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bufferCanvas = new Canvas(buffer);
        paint.setAntiAlias(true);
        // Clear to fully transparent, so any nonzero pixel afterwards comes from this cell's
        // drawing.
        bufferCanvas.drawARGB(0, 0, 0, 0);
        // parseColor gives an opaque colour for a six-digit string, so every painted pixel reads
        // as nonzero. The colour itself plays no part in the test.
        paint.setColor(Color.parseColor("#283037"));
        // The buffer is square, so the gap is threshold × 200, for example 4 px at 0.02, whatever
        // the real frame's shape.
        draw(bufferCanvas, new RectF(0, 0, 200, 200), paint);
        // Scale the frame point into the buffer axis by axis. On a 1000 by 800 frame, (500, 400)
        // maps to (100, 100), and each buffer pixel stands for 5 by 4 frame pixels, so edges are
        // found only to that accuracy.
        int x = (int)(pt.x * (200.0f / AppHelper.tileSize));
        int y = (int)(pt.y * (200.0f / AppHelper.gridSize));

        // Points at or past the right or bottom edge miss. Negative coordinates are clamped to 0
        // instead of rejected, so a point left of or above the frame tests the first column or
        // row.
        if (x < buffer.getWidth() && y < buffer.getHeight()) {
            // Any nonzero packed ARGB value counts as a hit, so partly transparent anti-aliased
            // edge pixels count too.
            if (buffer.getPixel(x < 0 ? 0 : x, y < 0 ? 0 : y) != 0) {
                return true;
            }
        }
        return false;
    }
}
