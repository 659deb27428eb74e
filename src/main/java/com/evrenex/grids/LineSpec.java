/*
 * Holds one polygon vertex as a base point plus an offset that grows with the gap, and hands out
 * fresh copies of a fixed table of shared vertices by number. Schemes call of to get a vertex they
 * can adjust without touching the table.
 */
package com.evrenex.grids;

/**
 * One polygon vertex of a collage cell: x and y in unit coordinates of the frame, dx and dy the
 * inward offset in cutSize units that makes the gap.
 */
public class LineSpec {
    /**
     * √2/2, the offset along a 45° edge, written as the schemes write it.
     */
    static final double halfSqrt2 = 0.5 * CollageLayout.sqrt2;
    /**
     * Scheme 15's pinwheel centre, one vertex per cell, moves along the bisector of that cell's
     * two perpendicular inner edges: 7√29/58 and 3√29/58 are its parts along x and y.
     */
    static final double pin7 = 7 * Math.sqrt(29) / 58;
    /**
     * Both parts together have length √(49·29 + 9·29)/58 = √(58·29)/58 = 1, so the centre moves by
     * exactly one cutSize along the bisector.
     */
    static final double pin3 = 3 * Math.sqrt(29) / 58;

    /**
     * The vertices the schemes share, by number: x, y, dx, dy. At gap 0 they are the frame's
     * corners, edge midpoints and centre; the offsets put each one where its cell's edges meet
     * once they are pulled in by the gap.
     */
    private static final double[][] named = new double[][]{
            {0, 0, 1, 1},
            {1, 0, -1, 1},
            {1, 1, -1, -1},
            {0, 1, 1, -1},
            {0, 0, 1 + halfSqrt2, 1},
            {1, 0, -(1 + halfSqrt2), 1},
            {0.5, 0.5, 0, -halfSqrt2},
            {1, 0, -1, 1 + halfSqrt2},
            {1, 1, -1, -(1 + halfSqrt2)},
            {0.5, 0.5, halfSqrt2, 0},
            {1, 1, -(1 + halfSqrt2), -1},
            {0, 1, 1 + halfSqrt2, -1},
            {0.5, 0.5, 0, halfSqrt2},
            {0, 0, 1, 1 + halfSqrt2},
            {0, 1, 1, -(1 + halfSqrt2)},
            {0.5, 0.5, -halfSqrt2, 0},
            {0.5, 0, -0.5, 1},
            {0.5, 0, 0.5, 1},
            {1, 0.5, -1, -0.5},
            {1, 0.5, -1, 0.5},
            {0.5, 1, 0.5, -1},
            {0.5, 1, -0.5, -1},
            {0, 0.5, 1, 0.5},
            {0, 0.5, 1, -0.5},
            {0.5, 0.5, -pin7, -pin3},
            {0.5, 0.5, pin3, -pin7},
            {0.5, 0.5, pin7, pin3},
            {0.5, 0.5, -pin3, pin7}
    };

    /**
     * Every row of named keeps x and y in 0..1, so the base point always lies on the frame. Worked
     * case: row 1 is the top-right corner (1, 0), pulled one unit left and one unit down.
     */
    public double x;
    public double y;
    public double dx;
    public double dy;

    /**
     * Stores the four values as given. No range check is made, so a scheme may place a vertex
     * outside the frame.
     */
    public LineSpec(double x, double y, double dx, double dy) {
        this.x = x;
        this.y = y;
        this.dx = dx;
        this.dy = dy;
    }

    /**
     * A new vertex each call, so a scheme may change the one it got.
     */
    public static LineSpec of(int n) {
        // n indexes named directly, so only 0 to 27 are valid and any other n throws
        // ArrayIndexOutOfBoundsException. For example, of(4) gives x 0, y 0, dx 1 + √2/2 and dy 1.
        double[] v = named[n];
        return new LineSpec(v[0], v[1], v[2], v[3]);
    }
}
