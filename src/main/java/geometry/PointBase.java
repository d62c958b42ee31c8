package geometry;

import hashing.HashBuilder;

/**
 * A 2D point with double or float precision coordinates.
 */
public abstract class PointBase
        implements Cloneable {

    /**
     * The single precision float coordinates are stored in two fields.
     * These fields may be set independently and have the value 0.0 by default.
     */
    public static class FloatPoint extends PointBase {
        /**
         * The X coordinate of this point.
         */
        public float coordX = 0.0f;

        /**
         * The Y coordinate of this point.
         */
        public float coordY = 0.0f;

        /**
         * Constructs a <code>FloatPoint</code> at (0,&nbsp;0).
         */
        public FloatPoint() {
        }

        public double getX() {
            return coordX;
        }

        public double getY() {
            return coordY;
        }

        public void setLocation(double x, double y) {
            // Narrows to float, so extra precision is lost; e.g. 0.1 reads back from getX as
            // 0.10000000149011612.
            coordX = (float) x;
            coordY = (float) y;
        }

        /**
         * Returns a <code>String</code> that represents the value
         * of this point.
         *
         * @return a string representation of this point.
         */
        public String toString() {
            return getClass().getName() + "[x=" + coordX + "," + "y=" + coordY + "]";
        }

        /**
         * Stores the floats as given. DoublePoint has no such constructor, only the default at (0,
         * 0).
         */
        public FloatPoint(final float coordX, final float coordY) {
            this.coordX = coordX;
            this.coordY = coordY;
        }
    }

    /**
     * The double precision coordinates are stored in two fields.
     * These fields may be set independently and have the value 0.0 by default.
     */
    public static class DoublePoint extends PointBase {
        /**
         * The X coordinate of this point.
         */
        public double coordX = 0.0f;

        /**
         * The Y coordinate of this point.
         */
        public double coordY = 0.0f;

        public double getX() {
            return coordX;
        }

        public double getY() {
            return coordY;
        }

        public void setLocation(double x, double y) {
            coordX = x;
            coordY = y;
        }

        /**
         * Returns a <code>String</code> that represents the value
         * of this point.
         *
         * @return a string representation of this point.
         */
        public String toString() {
            return getClass().getName() + "[x=" + coordX + "," + "y=" + coordY + "]";
        }

    }

    /**
     * This is an abstract class that cannot be instantiated directly;
     * use {@link FloatPoint} or {@link DoublePoint}.
     */
    protected PointBase() {
    }

    /**
     * Returns the X coordinate of this point in
     * <code>double</code> precision.
     *
     * @return the X coordinate of this point.
     */
    public abstract double getX();

    /**
     * Returns the Y coordinate of this point in
     * <code>double</code> precision.
     *
     * @return the Y coordinate of this point.
     */
    public abstract double getY();

    /**
     * Sets the location of this point to the
     * specified <code>double</code> coordinates.
     *
     * @param x the new X coordinate of this point.
     * @param y the new Y coordinate of this point.
     */
    public abstract void setLocation(double x, double y);

    /**
     * Determines whether or not two points are equal. Two points
     * are equal if their {@code x} and {@code y} values are the same.
     *
     * @param obj an object to be compared with this point
     * @return {@code true} if the object to be compared is
     * a {@code PointBase} and has the same values; {@code false} otherwise.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PointBase) {
            PointBase p2d = (PointBase) obj;
            // Compares the values widened to double, so points of different precision can be
            // equal. FloatPoint(0.5f, 0.5f) equals a DoublePoint at (0.5, 0.5), but a FloatPoint
            // set to 0.1 does not equal a DoublePoint at 0.1.
            return (getX() == p2d.getX()) && (getY() == p2d.getY());
        }
        return false;
    }

    /**
     * Creates a copy of this point.
     *
     * @return a clone of this point.
     */
    public Object clone() {
        try {
            // A field-by-field copy that keeps the runtime subclass. The coordinates are
            // primitives, so the clone is independent.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // This should never happen since we are Cloneable
            throw new InternalError();
        }
    }

    /**
     * Returns the hashcode for this point.
     *
     * @return the hashcode for this point.
     */
    public int hashCode() {
        final var h = new HashBuilder();
        // Built from the same widened values that equals compares, x first, then y.
        h.add(getX());
        h.add(getY());
        return h.hashCode();
    }
}
