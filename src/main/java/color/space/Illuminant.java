package color.space;

/**
 * Holds the {@link WhitePoint} for the standard CIE illuminants A, B, C, D50, D55, D60, D65, D75, and E
 */
public final class Illuminant {

    /**
     * The singleton instance of Illuminant
     */
    public static final Illuminant INSTANCE = new Illuminant();

    /**
     * Each white point is an (x, y) chromaticity pair. Every getter returns the same shared
     * instance, so callers comparing by reference also match.
     */
    private static final WhitePoint whiteA = new WhitePoint(0.44757F, 0.40745F);
    private static final WhitePoint whiteB = new WhitePoint(0.34842F, 0.35161F);
    private static final WhitePoint whiteC = new WhitePoint(0.31006F, 0.31616F);
    private static final WhitePoint whiteD50 = new WhitePoint(0.34567F, 0.35850F);
    private static final WhitePoint whiteD55 = new WhitePoint(0.33242F, 0.34743F);
    private static final WhitePoint whiteD60 = new WhitePoint(0.32168F, 0.33767F);
    private static final WhitePoint whiteD65 = new WhitePoint(0.31271F, 0.32902F);
    private static final WhitePoint whiteD75 = new WhitePoint(0.29902F, 0.31485F);
    private static final WhitePoint whiteE = new WhitePoint(0.33333F, 0.33333F);

    /**
     * The CIE XYZ tristimulus values of the CIE 1931 standard illuminant {@link Illuminant#whiteD50}.
     */
    private static final float[] referenceWhiteXyz = new float[]{0.964212F, 1.0F, 0.825188F};

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private Illuminant() {
    }

    /**
     * @return the {@link WhitePoint} of the CIE 1931 standard illuminant C
     */
    public final WhitePoint getIlluminantC() {
        return whiteC;
    }

    /**
     * @return the {@link WhitePoint} of the CIE 1931 standard illuminant D50
     */
    public final WhitePoint getIlluminantD50() {
        return whiteD50;
    }

    /**
     * @return the CIE XYZ tristimulus values of the CIE 1931 illuminant D50
     */
    public final float[] getReferenceWhiteXyz() {
        // Returns the stored array itself, so writing into it changes the reference white that
        // every later caller sees.
        return referenceWhiteXyz;
    }

    /**
     * @return the {@link WhitePoint} of the CIE 1931 standard illuminant D60
     */
    public final WhitePoint getIlluminantD60() {
        return whiteD60;
    }

    /**
     * @return the {@link WhitePoint} of the CIE 1931 standard illuminant D65
     */
    public final WhitePoint getIlluminantD65() {
        return whiteD65;
    }
}
