/*
 * Stores EMI and SIP calculator results in two SQLite tables and reads them back as Emi and Sip
 * objects. Constructing the helper opens a writable database at once, so onCreate or onUpgrade
 * runs right then. The insert methods write every value as a string under its column name, while
 * the load methods read columns back by position. The CREATE statements' column order and the
 * indexes in loadEmis and loadSips must therefore stay in step. The clear methods close the
 * database, and the next getReadableDatabase or getWritableDatabase call reopens it.
 */
package emi.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norrera.emicalculator.loan.models.Emi;
import com.norrera.emicalculator.loan.models.Sip;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The file name given to SQLiteOpenHelper; the schema version, 4, is passed separately in the
     * constructor.
     */
    public static String DATABASE_NAME = "EMI_Calculator";
    public static String TABLE_EMI = "tblEmiCalculator";
    public static String TABLE_SIP = "tblSipCalculator";

    public static String COLUMN_ID = "id";
    public static String COLUMN_LOAN_AMOUNT = "loanAmount";
    public static String COLUMN_INTEREST = "interest";
    public static String COLUMN_PERIOD_MONTH = "periodMonth";
    public static String COLUMN_MONTHLY_EMI = "monthlyEmi";
    public static String COLUMN_TOTAL_INTEREST = "totalInterest";
    public static String COLUMN_TOTAL_PAYMENT = "totalPayment";
    public static String COLUMN_TIMESTAMP = "timestamp";


    /**
     * COLUMN_SIP_ID and COLUMN_SIP_PERIOD_MONTH hold the same strings as COLUMN_ID and
     * COLUMN_PERIOD_MONTH, so either constant names the same column of the SIP table.
     */
    public static String COLUMN_SIP_ID = "id";
    public static String COLUMN_INVESTMENT_AMOUNT = "investmentAmount";
    public static String COLUMN_SIP_INTEREST = "sipInterest";
    public static String COLUMN_SIP_PERIOD_MONTH = "periodMonth";
    public static String COLUMN_TOTAL_PROFIT = "totalProfit";
    public static String COLUMN_SIP_TIMESTAMP = "timestamp1";
    public static String COLUMN_SIP_VALUE = "value";

    /**
     * These seven columns are created at positions 8 to 14 by onCreate and appended in the same
     * order by onUpgrade.
     */
    public static String COLUMN_EXTRA_MONTHLY = "extraMonthly";
    public static String COLUMN_PROPERTY_TAX = "propertyTax";
    public static String COLUMN_PROPERTY_INSURANCE = "propertyInsurance";
    public static String COLUMN_OTHER_FEE = "otherFee";
    public static String COLUMN_PROPERTY_PRICE = "propertyPrice";
    public static String COLUMN_PMI = "pmi";
    public static String COLUMN_IS_ADVANCED = "isadvanced";



    /**
     * Each load call assigns a new list to these fields and returns that list, so a list handed
     * out earlier is not changed by a later load.
     */
    ArrayList sipList;
    ArrayList emiList;

    /**
     * The type names 'number' and 'string' give SQLite NUMERIC affinity, so numeric-looking text
     * such as "100.50" is stored as the real 100.5 and getString later returns "100.5". The
     * declared order fixes the positions loadEmis reads: id 0, loanAmount 1, and so on through
     * isadvanced 14.
     */
    String createEmiTableSql = " CREATE TABLE " + TABLE_EMI + " ( " + COLUMN_ID + " INTEGER, '" +
            COLUMN_LOAN_AMOUNT + "' number, " + "'" + COLUMN_INTEREST + "' number, " + "'" + COLUMN_PERIOD_MONTH + "' number, " +
            "'" + COLUMN_MONTHLY_EMI + "' number, " + "'" + COLUMN_TOTAL_INTEREST + "' number, " + "'" + COLUMN_TOTAL_PAYMENT + "' number, '" +
            COLUMN_TIMESTAMP + "' VARCHAR, '" + COLUMN_EXTRA_MONTHLY + "' number, '" + COLUMN_PROPERTY_TAX + "' number, '" + COLUMN_PROPERTY_INSURANCE + "' number, '" +
            COLUMN_OTHER_FEE + "' number, '" + COLUMN_PROPERTY_PRICE + "' number, '" + COLUMN_PMI + "' number, '" + COLUMN_IS_ADVANCED + "' string)";

    /**
     * Positions are id 0, investmentAmount 1, sipInterest 2, periodMonth 3, totalProfit 4,
     * timestamp1 5 and value 6. The VARCHAR columns have TEXT affinity and keep the exact text
     * written.
     */
    String createSipTableSql = " CREATE TABLE " + TABLE_SIP + " ( " + COLUMN_SIP_ID + " INTEGER, '" +
            COLUMN_INVESTMENT_AMOUNT + "' number, " + "'" + COLUMN_SIP_INTEREST + "' number, " + "'" + COLUMN_SIP_PERIOD_MONTH + "' number, " +
            "'" + COLUMN_TOTAL_PROFIT + "' number, " + "'" + COLUMN_SIP_TIMESTAMP + "' VARCHAR, '" +
            COLUMN_SIP_VALUE + "' VARCHAR)";


    public DatabaseHelper(Context context) {
        // Version 4 is compared with the version stored in an existing database; a lower stored
        // number makes SQLiteOpenHelper call onUpgrade.
        super(context, DATABASE_NAME, null, 4);
        Log.e("DBHelper", "DBHelper: ++" + createEmiTableSql);
        // Opening here makes table creation or upgrade happen during construction instead of on
        // the first query.
        getWritableDatabase();
    }

    /**
     * Reads every EMI row into a new list of Emi objects, taking each field by column position and
     * skipping column 0.
     */
    public ArrayList loadEmis() {
        emiList = new ArrayList();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from tblEmiCalculator", null);
        // On an empty table moveToFirst fails, the getCount test then skips the loop, and an empty
        // list is returned.
        res.moveToFirst();
        if (res.getCount() != 0) {
            do {
                Emi emi = new Emi();

                emi.time = res.getString(7);
                emi.totalEmi = res.getString(4);
                emi.interest = res.getString(2);
                emi.month = res.getString(3);
                emi.principle = res.getString(1);
                emi.totalInterest = res.getString(5);
                emi.totalPayment = res.getString(6);
                emi.setExtraMonthly(res.getString(8));
                emi.setPropertyTax(res.getString(9));
                emi.setPropertyInsurance(res.getString(10));
                emi.setOtherFee(res.getString(11));
                emi.setPropertyPrice(res.getString(12));
                emi.setPMI(res.getString(13));
                emi.isAdvance = res.getString(14);

                emiList.add(emi);
            } while (res.moveToNext());
        }
        // Only the cursor is closed; the database stays open for later calls.
        res.close();

        return emiList;
    }

    /**
     * Reads every SIP row into a new list of Sip objects, by column position in the same way as
     * loadEmis.
     */
    public ArrayList loadSips() {
        sipList = new ArrayList();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from tblSipCalculator", null);
        res.moveToFirst();
        if (res.getCount() != 0) {

            do {
                Sip sip = new Sip();

                sip.setInvestment(res.getString(1));
                sip.setInterest(res.getString(2));
                sip.months = res.getString(3);
                sip.totalProfit = res.getString(4);
                // Column 6 (value) goes to totalReture and column 5 (timestamp1) goes to time,
                // following the order in createSipTableSql.
                sip.totalReture = res.getString(6);
                sip.time = res.getString(5);

                sipList.add(sip);
            } while (res.moveToNext());
        }
        res.close();

        return sipList;
    }

    public void clearEmiTable() {
        SQLiteDatabase database = this.getWritableDatabase();

        // A null where clause deletes every row while keeping the table.
        database.delete(TABLE_EMI, null, null);
        // Closing the database here means the next database access through this helper opens it
        // again.
        database.close();
    }

    public void clearSipTable() {
        SQLiteDatabase database = this.getWritableDatabase();

        database.delete(TABLE_SIP, null, null);
        database.close();
    }

    /**
     * Puts each stored value under its column name, so the order of the put calls does not matter.
     * No id is supplied. SQLiteDatabase.insert reports an error by returning -1 rather than
     * throwing, and this method returns true whatever insert returns.
     */
    public boolean insertEmi(String loanAmount,
                             String interest,
                             String period,
                             String monthlyEmi,
                             String totalInterest,
                             String totalPayment,
                             String timestamp,
                             String arrears,
                             String currentMonth,
                             String previousYears,
                             String startMonth,
                             String endMonth,
                             String startDate,
                             String endDate,
                             String extraMonthly,
                             String propertyTax,
                             String propertyInsurance,
                             String otherFee,
                             String propertyPrice,
                             String pmi,
                             String isAdvance) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_LOAN_AMOUNT, loanAmount);
        contentValues.put(COLUMN_INTEREST, interest);
        contentValues.put(COLUMN_PERIOD_MONTH, period);
        contentValues.put(COLUMN_MONTHLY_EMI, monthlyEmi);
        contentValues.put(COLUMN_TOTAL_INTEREST, totalInterest);
        contentValues.put(COLUMN_TOTAL_PAYMENT, totalPayment);
        contentValues.put(COLUMN_TIMESTAMP, timestamp);

        contentValues.put(COLUMN_EXTRA_MONTHLY, extraMonthly);
        contentValues.put(COLUMN_PROPERTY_TAX, propertyTax);
        contentValues.put(COLUMN_PROPERTY_INSURANCE, propertyInsurance);
        contentValues.put(COLUMN_OTHER_FEE, otherFee);
        contentValues.put(COLUMN_PROPERTY_PRICE, propertyPrice);
        contentValues.put(COLUMN_PMI, pmi);
        contentValues.put(COLUMN_IS_ADVANCED, isAdvance);

        db.insert(TABLE_EMI, null, contentValues);
        return true;
    }

    /**
     * Writes one SIP row by column name and returns true whatever insert returns.
     */
    public boolean insertSip(String investment,
                             String interest,
                             String period,
                             String totalProfit,
                             String time,
                             String value) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_INVESTMENT_AMOUNT, investment);
        contentValues.put(COLUMN_SIP_INTEREST, interest);
        // COLUMN_PERIOD_MONTH equals "periodMonth", the same string as COLUMN_SIP_PERIOD_MONTH, so
        // the value lands in the SIP table's period column.
        contentValues.put(COLUMN_PERIOD_MONTH, period);
        contentValues.put(COLUMN_TOTAL_PROFIT, totalProfit);
        contentValues.put(COLUMN_SIP_TIMESTAMP, time);
        contentValues.put(COLUMN_SIP_VALUE, value);

        db.insert(TABLE_SIP, null, contentValues);
        return true;
    }

    /**
     * Runs only when the database has no tables yet. It creates both tables in their full current
     * layout, so a fresh install never passes through onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createEmiTableSql);
        db.execSQL(createSipTableSql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.e("DBHelper", "onUpgrade: oldVersion++" + oldVersion);
        Log.e("DBHelper", "onUpgrade: newVersion++" + newVersion);

        // All seven ALTER statements run for any upgrade, whatever oldVersion is; the SIP table is
        // never altered.
        if (newVersion > oldVersion) {
            // ADD appends each column at the end, so executing them in this order leaves an
            // eight-column EMI table in the same layout onCreate builds. That layout is what
            // loadEmis' indexes 8 to 14 expect.
            String sqlQuery = "ALTER TABLE " + TABLE_EMI + " ADD " + COLUMN_EXTRA_MONTHLY + " number";
            String sqlQuery2 = "ALTER TABLE " + TABLE_EMI + " ADD " + COLUMN_PROPERTY_TAX + " number";
            String sqlQuery3 = "ALTER TABLE " + TABLE_EMI + " ADD " + COLUMN_PROPERTY_INSURANCE + " number";
            String sqlQuery4 = "ALTER TABLE " + TABLE_EMI + " ADD " + COLUMN_OTHER_FEE + " number";
            String sqlQuery5 = "ALTER TABLE " + TABLE_EMI + " ADD " + COLUMN_PROPERTY_PRICE + " number";
            String sqlQuery6 = "ALTER TABLE " + TABLE_EMI + " ADD " + COLUMN_PMI + " number";
            String sqlQuery7 = "ALTER TABLE " + TABLE_EMI + " ADD " + COLUMN_IS_ADVANCED + " VARCHAR";

            db.execSQL(sqlQuery);
            db.execSQL(sqlQuery2);
            db.execSQL(sqlQuery3);
            db.execSQL(sqlQuery4);
            db.execSQL(sqlQuery5);
            db.execSQL(sqlQuery6);
            db.execSQL(sqlQuery7);
        }
    }

}
