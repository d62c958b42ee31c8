/*
 * Checks that the standard white points convert to XYZ with Y equal to 1.
 */
package color.space;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class IlluminantTest {

    @Test
    public void whitePointsConvertToXyzWithUnitLuminance() {
        Illuminant illuminant = Illuminant.INSTANCE;

        // The reference white must be D50's own XYZ.
        assertArrayEquals(illuminant.getReferenceWhiteXyz(), illuminant.getIlluminantD50().toXyz(), 1e-5f);
        assertArrayEquals(new float[]{0.95043f, 1f, 1.08890f}, illuminant.getIlluminantD65().toXyz(), 1e-4f);
        assertArrayEquals(new float[]{0.98071f, 1f, 1.18225f}, illuminant.getIlluminantC().toXyz(), 1e-4f);
    }
}
