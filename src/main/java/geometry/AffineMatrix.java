package geometry;

import java.io.Serializable;

import hashing.HashBuilder;

/**
 * A 2D affine transformation matrix.
 */
public class AffineMatrix implements Cloneable, Serializable {

    /**
     * Marks the cached type as not yet computed.
     */
    private static final int TYPE_UNKNOWN = -1;

    /**
     * Each non-identity type is its own bit, so getType can OR several together. Identity is 0,
     * with no bits set.
     */
    private static final int TYPE_IDENTITY = 0;
    private static final int TYPE_TRANSLATION = 1;
    private static final int TYPE_UNIFORM_SCALE = 2;
    private static final int TYPE_GENERAL_SCALE = 4;
    private static final int TYPE_QUADRANT_ROTATION = 8;
    private static final int TYPE_GENERAL_ROTATION = 16;
    private static final int TYPE_GENERAL_TRANSFORM = 32;
    private static final int TYPE_FLIP = 64;

    /**
     * This {@code double} is the X coordinate of the scaling element
     * of the affine transformation.
     */
    double m00;

    /**
     * This {@code double} is the Y coordinate of the scaling element
     * of the affine transformation.
     */
    double m11;

    /**
     * This {@code double} is the X coordinate of the shearing element
     * of the affine transformation.
     */
    double m01;

    /**
     * This {@code double} is the Y coordinate of the shearing element
     * of the affine transformation.
     */
    double m10;

    /**
     * This {@code double} is the X coordinate of the translating
     * element of the affine transformation.
     */
    double m02;

    /**
     * This {@code double} is the Y coordinate of the translating
     * element of the affine transformation.
     */
    double m12;

    /*
     * This field keeps track of the cached type for this transform.
     */
    int typeCache;

    /**
     * Computes the type of this transform from its elements.
     *
     * @return the type of this transform.
     */
    private int getTypeImpl() {
        int t = 0;

        // This is the dot product of the two columns. Nonzero means the axes are not perpendicular
        // (shear), and no finer type is reported. E.g. m00=1, m01=1, m10=0, m11=1 gives 1.
        if (m00 * m01 + m10 * m11 != 0.0) {
            return TYPE_GENERAL_TRANSFORM;
        }

        // Identity is only possible with zero offsets. A translation keeps collecting flags below.
        if (m02 != 0.0 || m12 != 0.0) {
            t |= TYPE_TRANSLATION;
        } else if (m00 == 1.0 && m11 == 1.0 && m01 == 0.0 && m10 == 0.0) {
            return TYPE_IDENTITY;
        }

        // A negative determinant reverses orientation, e.g. m00=-1, m11=1 gives -1.
        if (m00 * m11 - m01 * m10 < 0.0) {
            t |= TYPE_FLIP;
        }

        // Squared column lengths, compared exactly with no tolerance. E.g. scale (2, 3) gives 4
        // and 9, a general scale; (2, 2) gives 4 and 4, a uniform scale.
        double dx = m00 * m00 + m10 * m10;
        double dy = m01 * m01 + m11 * m11;
        if (dx != dy) {
            t |= TYPE_GENERAL_SCALE;
        } else if (dx != 1.0) {
            t |= TYPE_UNIFORM_SCALE;
        }

        // Matches 90 or 270 degree turns (zero diagonal). Also matches axis-aligned matrices with
        // a negative diagonal entry, such as 180 degrees or a single mirror, which also sets
        // TYPE_FLIP.
        if ((m00 == 0.0 && m11 == 0.0) ||
                (m10 == 0.0 && m01 == 0.0 && (m00 < 0.0 || m11 < 0.0))) {
            t |= TYPE_QUADRANT_ROTATION;
        } else if (m01 != 0.0 || m10 != 0.0) {
            t |= TYPE_GENERAL_ROTATION;
        }

        return t;
    }

    /**
     * Returns a copy of this <code>AffineMatrix</code> object.
     *
     * @return an <code>Object</code> that is a copy of this
     *         <code>AffineMatrix</code> object.
     */
    public Object clone() {
        try {
            // A field-by-field copy. Every field is a primitive, so the copy shares no state with
            // this matrix.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // this should never happen, because we are cloneable
            throw new InternalError();
        }
    }

    /**
     * Concatenates <code>Tx</code> to this transform:
     * [this] = [this] x [Tx].
     *
     * @param Tx the <code>AffineMatrix</code> object to be
     *           concatenated with this <code>AffineMatrix</code> object.
     */
    public void concatenate(AffineMatrix Tx) {
        // multiply(Tx, this) yields this × Tx, so Tx acts on a point first. E.g. with this =
        // translate(5, 0) and Tx = scale 2, point (1, 0) maps to (2, 0) then (7, 0).
        setFrom(multiply(Tx, this));
    }

    /**
     * Returns the type of this <code>AffineMatrix</code>.
     *
     * @return the type of this <code>AffineMatrix</code> which
     * is the inclusive OR of all the arithmetic properties.
     */
    public int getType() {
        // The computed type is not stored back. Only the constructors, setTransform and setFrom
        // write typeCache, so matrices built from elements recompute on every call.
        if (typeCache == TYPE_UNKNOWN) {
            return getTypeImpl();
        }
        return typeCache;
    }

    /**
     * Returns <code>true</code> if this <code>AffineMatrix</code> is an
     * identity transform.
     *
     * @return <code>true</code> if this <code>AffineMatrix</code> is an identity
     * transform; <code>false</code> otherwise.
     */
    public boolean isIdentity() {
        // Exact comparison: an offset of 1e-12 or a scale of 1.0000001 already makes this false.
        return (getType() == TYPE_IDENTITY);
    }

    /**
     * Multiplies the two matrices and returns the result as a new matrix.
     *
     * @param m1 matrix 1
     * @param m2 matrix 2
     * @return the product matrix
     */
    AffineMatrix multiply(AffineMatrix m1, AffineMatrix m2) {
        // Returns m2 × m1 in the usual row-by-column sense, so m1 acts on a point first. Neither
        // argument is changed and no state of this matrix is used.
        double m1m00 = m1.m00;
        double m1m10 = m1.m10;
        double m1m01 = m1.m01;
        double m1m11 = m1.m11;
        double m1m02 = m1.m02;
        double m1m12 = m1.m12;
        double m2m00 = m2.m00;
        double m2m10 = m2.m10;
        double m2m01 = m2.m01;
        double m2m11 = m2.m11;
        double m2m02 = m2.m02;
        double m2m12 = m2.m12;

        double new_m00 = m1m00 * m2m00 + m1m10 * m2m01;
        double new_m10 = m1m10 * m2m11 + m1m00 * m2m10;
        double new_m01 = m1m01 * m2m00 + m1m11 * m2m01;
        double new_m11 = m1m11 * m2m11 + m1m01 * m2m10;
        // m1's offset passes through m2's linear part before m2's offset is added. E.g. m1 =
        // translate(5, 0), m2 = scale 2 gives new_m02 = 0 + 2*5 = 10.
        double new_m02 = m2m02 + (m2m00 * m1m02 + m2m01 * m1m12);
        double new_m12 = m1m02 * m2m10 + m1m12 * m2m11 + m2m12;

        // The new matrix starts with an unknown type.
        return new AffineMatrix(new_m00, new_m10, new_m01, new_m11, new_m02, new_m12);
    }

    /**
     * Compares this <code>AffineMatrix</code> object with the
     * specified <code>obj</code>: they are equal when they have
     * the same values for the <code>m00</code>, <code>m01</code>,
     * <code>m10</code>, <code>m11</code>, <code>m02</code>, and
     * <code>m12</code> members.
     *
     * @param obj the <code>Object</code> to compare with
     *            this <code>AffineMatrix</code>
     * @return <code>true</code> if the objects are equal;
     * <code>false</code> otherwise.
     */
    public boolean equals(Object obj) {
        // Exact double comparison: 0.0 equals -0.0, and a matrix holding NaN equals only itself
        // through this identity check.
        if (obj == this) {
            return true;
        }
        if (obj instanceof AffineMatrix) {
            AffineMatrix a = (AffineMatrix) obj;

            // typeCache is left out, so cached and uncached copies of the same values are equal.
            return ((this.m00 == a.m00) &&
                    (this.m01 == a.m01) &&
                    (this.m02 == a.m02) &&
                    (this.m10 == a.m10) &&
                    (this.m11 == a.m11) &&
                    (this.m12 == a.m12));
        }

        return false;
    }

    /**
     * Resets this transform to the values specified.
     *
     * @param m00 - the X coordinate of the scaling element of the
     *            specified matrix
     * @param m10 - the Y coordinate of the shearing element of the
     *            specified matrix
     * @param m01 - the X coordinate of the shearing element of the
     *            specified matrix
     * @param m11 - the Y coordinate of the scaling element of the
     *            specified matrix
     * @param m02 - the X coordinate of the translation element of
     *            the specified matrix
     * @param m12 - the Y coordinate of the translation element of
     *            the specified matrix
     */
    public void setTransform(double m00, double m10,
                             double m01, double m11,
                             double m02, double m12) {
        // Any element change drops the cached type.
        this.typeCache = TYPE_UNKNOWN;
        this.m00 = m00;
        this.m10 = m10;
        this.m01 = m01;
        this.m11 = m11;
        this.m02 = m02;
        this.m12 = m12;
    }

    /**
     * Sets this transform to a copy of the transform in the specified
     * <code>AffineMatrix</code> object.
     *
     * @param Tx the <code>AffineMatrix</code> object from which to
     *         copy the transform
     */
    public void setFrom(AffineMatrix Tx) {
        this.typeCache = Tx.typeCache;
        setTransform(Tx.m00, Tx.m10, Tx.m01, Tx.m11, Tx.m02, Tx.m12);
    }

    /**
     * Transforms an array of floating point coordinates by this transform
     * and stores the results into the specified destination array.
     * Each point is stored as a pair of x,y coordinates.
     *
     * @param srcPts the array containing the source point coordinates
     * @param dstPts the array into which the transformed point
     *               coordinates are returned
     * @param numPts the number of points to be transformed
     */
    public void transformFloats(float[] srcPts,
                                int srcOff,
                                float[] dstPts,
                                int dstOff,
                                int numPts) {

        // Each point is two consecutive floats; numPts counts points, not array slots.
        int step = 2;
        // Walk backwards when source and destination overlap
        if (srcPts == dstPts && srcOff < dstOff && dstOff < srcOff + 2 * numPts) {
            // Start at the last point and go backwards. E.g. srcOff=0, dstOff=2, numPts=3 reads
            // from index 4 down to 0 and writes from 6 down to 2, so no input is overwritten
            // before it is read.
            srcOff = srcOff + 2 * numPts - 2;
            dstOff = dstOff + 2 * numPts - 2;
            step = -2;
        }
        // Zero or negative numPts transforms nothing.
        while (--numPts >= 0) {
            // Copy source coords into local variables in case src == dst
            float x = srcPts[srcOff];
            float y = srcPts[srcOff + 1];
            srcOff += step;
            // Arithmetic is done in double, then narrowed to float.
            dstPts[dstOff] = (float) (x * this.m00 + y * this.m01 + this.m02);
            dstPts[dstOff + 1] = (float) (x * this.m10 + y * this.m11 + this.m12);
            dstOff += step;
        }
    }

    /**
     * Transforms an array of point objects by this transform.
     * If any element of the <code>ptDst</code> array is
     * <code>null</code>, a new point of the source point's precision
     * is allocated and stored into that element.
     *
     * @param ptSrc the array containing the source point objects
     * @param ptDst the array into which the transform point
     *              objects are returned
     * @param numPts the number of point objects to be transformed
     */
    public void transformPoints(PointBase[] ptSrc, int srcOff, PointBase[] ptDst, int dstOff, int numPts) {
        while (--numPts >= 0) {
            // Copy source coords into local variables in case src == dst
            PointBase src = ptSrc[srcOff++];
            // A null source element throws NullPointerException here.
            double x = src.getX();
            double y = src.getY();
            PointBase dst = ptDst[dstOff];
            // An existing destination keeps its own precision; only a null slot gets a new point.
            if (dst == null) {
                // Any source other than a DoublePoint gets a FloatPoint.
                if (src instanceof PointBase.DoublePoint) {
                    dst = new PointBase.DoublePoint();
                } else {
                    dst = new PointBase.FloatPoint();
                }
            }
            dst.setLocation(x * this.m00 + y * this.m01 + this.m02,
                    x * this.m10 + y * this.m11 + this.m12);
            ptDst[dstOff++] = dst;
        }
    }

    /**
     * Returns a <code>String</code> that represents the value of this
     * {@link Object}.
     *
     * @return a <code>String</code> representing the value of this
     * <code>Object</code>.
     */
    public String toString() {
        return (getClass().getName() +
                "[[" + m00 + ", " + m01 + ", " + m02 + "], " +
                "[" + m10 + ", " + m11 + ", " + m12 + "]]");
    }

    /**
     * @return a hash code for this <code>AffineMatrix</code>.
     */
    public int hashCode() {
        // Hashes the same six elements that equals compares, in fixed order; typeCache is left
        // out.
        HashBuilder h = new HashBuilder();
        h.add(m00);
        h.add(m01);
        h.add(m02);
        h.add(m10);
        h.add(m11);
        h.add(m12);
        return h.hashCode();
    }

    /**
     * Constructs a new identity <code>AffineMatrix</code>.
     */
    public AffineMatrix() {
        m00 = m11 = 1.0;
        m01 = m10 = m02 = m12 = 0.0;
        // Identity is known up front, so getType and isIdentity need no computation here.
        typeCache = TYPE_IDENTITY;
    }

    /**
     * Constructs a new <code>AffineMatrix</code> from 6 floating point
     * values representing the 6 specifiable entries of the 3x3
     * transformation matrix.
     *
     * @param m00 the X coordinate of the scaling element of the
     *            3x3 affine transformation matrix
     * @param m10 the Y coordinate of the shearing element of the
     *            3x3 affine transformation matrix
     * @param m01 the X coordinate of the shearing element of the
     *            3x3 affine transformation matrix
     * @param m11 the Y coordinate of the scaling element of the
     *            3x3 affine transformation matrix
     * @param m02 the X coordinate of the translation element of the
     *            3x3 affine transformation matrix
     * @param m12 the Y coordinate of the translation element of the
     *            3x3 affine transformation matrix
     */
    public AffineMatrix(double m00, double m10,
                        double m01, double m11,
                        double m02, double m12) {
        // Unknown until getType computes it from the elements.
        this.typeCache = TYPE_UNKNOWN;
        this.m00 = m00;
        this.m10 = m10;
        this.m01 = m01;
        this.m11 = m11;
        this.m02 = m02;
        this.m12 = m12;
    }

    /**
     * Constructs a new <code>AffineMatrix</code> from a single
     * <code>AffineMatrix</code> object.
     *
     * @param Tx the <code>AffineMatrix</code> object from which
     *           to copy the transform
     */
    public AffineMatrix(AffineMatrix Tx) {
        // The source's cached type is carried over with the elements.
        this.typeCache = Tx.typeCache;
        this.m00 = Tx.m00;
        this.m10 = Tx.m10;
        this.m01 = Tx.m01;
        this.m11 = Tx.m11;
        this.m02 = Tx.m02;
        this.m12 = Tx.m12;
    }
}
