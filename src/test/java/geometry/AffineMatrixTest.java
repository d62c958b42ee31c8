/*
 * Checks AffineMatrix through its public results: the order in which concatenate applies
 * transforms, the flag bits getType reports, that serialization keeps a scale's type, and how
 * transformPoints picks and fills destination points.
 */
package geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AffineMatrixTest {

    @Test
    public void concatenateAppliesTheArgumentFirst() {
        AffineMatrix m = new AffineMatrix(1, 0, 0, 1, 5, 0);
        // The scale is applied before the existing translation: (1, 0) scales to (2, 0), then
        // moves to (7, 0), and the translation stays 5.
        m.concatenate(new AffineMatrix(2, 0, 0, 2, 0, 0));

        PointBase[] dst = new PointBase[1];
        // The destination slot is null, and with a FloatPoint source it comes back as a
        // FloatPoint.
        m.transformPoints(new PointBase[]{new PointBase.FloatPoint(1f, 0f)}, 0, dst, 0, 1);

        assertEquals(new AffineMatrix(2, 0, 0, 2, 5, 0), m);
        assertTrue(dst[0] instanceof PointBase.FloatPoint);
        assertEquals(7.0, dst[0].getX(), 0.0);
        assertEquals(0.0, dst[0].getY(), 0.0);
    }

    @Test
    public void getTypeNamesEachKindOfTransform() {
        assertTrue(new AffineMatrix().isIdentity());
        // Expected flags by case: 1 pure translation, 2 equal scale, 4 unequal scale, 8
        // quarter-turn rotation, 32 shear, 64|8 for x negated.
        assertEquals(1, new AffineMatrix(1, 0, 0, 1, 5, 0).getType());
        assertEquals(2, new AffineMatrix(2, 0, 0, 2, 0, 0).getType());
        assertEquals(4, new AffineMatrix(2, 0, 0, 3, 0, 0).getType());
        assertEquals(8, new AffineMatrix(0, 1, -1, 0, 0, 0).getType());
        assertEquals(32, new AffineMatrix(1, 0, 1, 1, 0, 0).getType());
        assertEquals(64 | 8, new AffineMatrix(-1, 0, 0, 1, 0, 0).getType());
    }

    @Test
    public void aDeserializedScaleIsNoIdentity() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new AffineMatrix(2, 0, 0, 2, 0, 0));
        }
        AffineMatrix read = (AffineMatrix) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals(2, read.getType());
    }

    @Test
    public void transformPointsKeepsDestinationPrecisionAndFillsNullSlots() {
        // The constructor puts (0, 1) in the first column, so (2, 3) maps to x = -3 + 10 = 7 and y
        // = 2.
        AffineMatrix rotate = new AffineMatrix(0, 1, -1, 0, 10, 0);
        PointBase.DoublePoint src = new PointBase.DoublePoint();
        src.setLocation(2, 3);
        PointBase.FloatPoint given = new PointBase.FloatPoint();
        PointBase[] dst = {given, null};

        rotate.transformPoints(new PointBase[]{src, src}, 0, dst, 0, 2);

        // A supplied point is written in place, while the null slot gets a DoublePoint like its
        // source.
        assertTrue(dst[0] == given);
        assertTrue(dst[1] instanceof PointBase.DoublePoint);
        assertEquals(7.0, dst[1].getX(), 0.0);
        assertEquals(2.0, dst[1].getY(), 0.0);
        // Equality and hash code compare coordinates across FloatPoint and DoublePoint; 7 and 2
        // are exact in float.
        assertEquals(dst[0], dst[1]);
        assertEquals(dst[0].hashCode(), dst[1].hashCode());
    }
}
