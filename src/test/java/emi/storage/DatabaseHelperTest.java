/*
 * Round-trips history rows through DatabaseHelper on Robolectric's application. Each test inserts
 * rows and reads them back as Emi or Sip objects from the load methods. It then checks that every
 * asserted field holds the argument passed in that position. Finally it clears the table and
 * expects an empty list.
 */
package emi.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.norrera.emicalculator.loan.models.Emi;
import com.norrera.emicalculator.loan.models.Sip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void emiHistoryIsStoredReadBackByPositionAndCleared() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // values within 6 significant digits: a REAL in a "number" column is read back through %g
        db.insertEmi("100000", "8.5", "24", "4545.6", "9094.4", "109094", "12 Mar 2025",
                "a", "b", "c", "d", "e", "f", "g",
                "100", "200", "300", "400", "500000", "50", "Basic");

        // The seven letter arguments in the middle are never asserted; the checks below pin the
        // first seven arguments to principle through time and the last seven to extraMonthly
        // through isAdvance.
        Emi emi = (Emi) db.loadEmis().get(0);
        assertEquals("100000", emi.principle);
        assertEquals("8.5", emi.interest);
        assertEquals("24", emi.month);
        assertEquals("4545.6", emi.totalEmi);
        assertEquals("9094.4", emi.totalInterest);
        assertEquals("109094", emi.totalPayment);
        assertEquals("12 Mar 2025", emi.time);
        assertEquals("100", emi.extraMonthly);
        assertEquals("200", emi.propertyTax);
        assertEquals("300", emi.propertyInsurance);
        assertEquals("400", emi.otherFee);
        assertEquals("500000", emi.propertyPrice);
        assertEquals("50", emi.pmi);
        assertEquals("Basic", emi.isAdvance);

        db.clearEmiTable();
        assertTrue(db.loadEmis().isEmpty());
    }

    @Test
    public void sipHistoryIsStoredReadBackByPositionAndCleared() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertSip("5000", "12", "60", "112432", "1 Jan 2025", "412432");
        db.insertSip("1000", "10", "12", "637", "2 Jan 2025", "12637");

        // A count of 2 holds only if the SIP table is empty when this test starts.
        assertEquals(2, db.loadSips().size());
        // Index 0 must be the first row inserted, the 5000 one.
        Sip sip = (Sip) db.loadSips().get(0);
        assertEquals("5000", sip.investment);
        assertEquals("12", sip.interest);
        assertEquals("60", sip.months);
        assertEquals("112432", sip.totalProfit);
        assertEquals("1 Jan 2025", sip.time);
        // The fixture sums agree: 5000 × 60 + 112432 = 412432.
        assertEquals("412432", sip.totalReture);

        db.clearSipTable();
        assertTrue(db.loadSips().isEmpty());
    }
}
