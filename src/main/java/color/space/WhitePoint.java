package color.space;

/**
 * Defines the white point of a color space or illuminant as an (x, y) value.
 */
public final class WhitePoint {

    private final float x;
    private final float y;

    public WhitePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    /**
     * Converts the white point from chromaticity (x, y) and luminance Y to CIE 1931 XYZ.
     *
     * @return a 3 element array containing the converted XYZ color
     */
    public final float[] toXyz() {
        // Scales by 1/y so that Y is 1.0. For D65: x/y = 0.31271/0.32902 ≈ 0.9504 and z = (1 -
        // 0.31271 - 0.32902)/0.32902 ≈ 1.0889. A y of 0 gives infinite or NaN components instead
        // of an exception.
        float z = (1.0F - x - y) / y;
        return new float[]{this.x / this.y, 1.0F, z};
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WhitePoint)) return false;
        WhitePoint whitePoint = (WhitePoint) o;
        // Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which keeps equals
        // consistent with Float.hashCode.
        if (Float.compare(x, whitePoint.x) != 0) return false;
        return Float.compare(y, whitePoint.y) == 0;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(x);
        result = 31 * result + Float.hashCode(y);
        return result;
    }

    @Override
    public String toString() {
        return "WhitePoint(x=" + x + ", y=" + y + ")";
    }
}
