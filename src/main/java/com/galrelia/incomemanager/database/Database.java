/*
 * Keeps income and expense records in a local SQLite database and converts its rows to and from
 * the Income, Expense and AllIncomeExpense model objects. A caller builds a Database with a
 * Context, then calls open() to get the writable handle held in db. Every insert, query, update
 * and delete goes through that handle, so open() must run before any of them, and close() releases
 * it. Income and expense rows sit in their own tables, while a third table holds a combined copy
 * that also carries a transaction category. Editing an income or expense also rewrites its
 * combined copy, which is found by its old field values rather than by an id.
 */
package com.galrelia.incomemanager.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galrelia.incomemanager.model.AllIncomeExpense;
import com.galrelia.incomemanager.model.Expense;
import com.galrelia.incomemanager.model.Income;

import java.util.ArrayList;

/**
 * Public entry point for all storage calls; the db field is the only state the data methods share.
 */
public class Database {

    /**
     * Stays null until open() assigns it; every data method except clearDatabase dereferences it
     * directly.
     */
    private SQLiteDatabase db;
    /**
     * Created in the constructor and reused, so open() and close() act on the same connection.
     */
    private DatabaseHelper DBHelper;
    private final Context context;

    /**
     * Table and column names; ContentValues keys and getColumnIndex lookups rely on them, so they
     * must match the CREATE TABLE strings below exactly.
     */
    public static final String INCOME = "income";
    public static final String INCOME_ID = "income_id";
    public static final String INCOME_TITLE = "income_title";
    public static final String INCOME_AMOUNT = "income_amount";
    public static final String INCOME_TAG = "income_tag";
    public static final String INCOME_DATE = "income_date";
    public static final String INCOME_CURRENCY = "income_currency";
    public static final String INCOME_COUNTRY = "income_country";
    public static final String INCOME_COUNTRY_CODE = "income_country_code";
    public static final String INCOME_NOTE = "income_note";

    public static final String EXPENSE = "expense";
    public static final String EXPENSE_ID = "expense_id";
    public static final String EXPENSE_TITLE = "expense_title";
    public static final String EXPENSE_AMOUNT = "expense_amount";
    public static final String EXPENSE_TAG = "expense_tag";
    public static final String EXPENSE_DATE = "expense_date";
    public static final String EXPENSE_CURRENCY = "expense_currency";
    public static final String EXPENSE_COUNTRY = "expense_country";
    public static final String EXPENSE_COUNTRY_CODE = "expense_country_code";
    public static final String EXPENSE_NOTE = "expense_note";

    /**
     * Combined table; its transaction-category column exists only here.
     */
    public static final String ALLINCOMEEXPENSE = "allincomeexpense";
    public static final String ALLINCOMEEXPENSE_ID = "allincomeexpense_id";
    public static final String ALLINCOMEEXPENSE_TITLE = "allincomeexpense_title";
    public static final String ALLINCOMEEXPENSE_AMOUNT = "allincomeexpense_amount";
    public static final String ALLINCOMEEXPENSE_TAG = "allincomeexpense_tag";
    public static final String ALLINCOMEEXPENSE_DATE = "allincomeexpense_date";
    public static final String ALLINCOMEEXPENSE_CURRENCY = "allincomeexpense_currency";
    public static final String ALLINCOMEEXPENSE_COUNTRY = "allincomeexpense_country";
    public static final String ALLINCOMEEXPENSE_COUNTRY_CODE = "allincomeexpense_country_code";
    public static final String ALLINCOMEEXPENSE_NOTE = "allincomeexpense_note";
    /**
     * Constant name is kept as spelled; only its string value has to match the schema.
     */
    public static final String ALLINCOMEEXPENSE_TRASACTIONCATERGORY = "allincomeexpense_transactioncategory";

    /**
     * SQLiteOpenHelper compares this with the version stored in the file; a higher number routes
     * an existing database to onUpgrade instead of onCreate.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "INCOMEEXPENSE";

    /**
     * Amounts are REAL and dates are text, so date filters elsewhere compare strings, not calendar
     * values.
     */
    private static final String CREATETABLE_TABLE_EXPENSE = " CREATE TABLE expense (expense_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "expense_country_code text," +
            "expense_country text," +
            "expense_currency text," +
            "expense_title text," +
            "expense_amount REAL," +
            "expense_tag text," +
            "expense_date text," +
            "expense_note text);";

    private static final String CREATETABLE_TABLE_INCOME = " CREATE TABLE income (income_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "income_country_code text," +
            "income_country text," +
            "income_currency text," +
            "income_title text," +
            "income_amount REAL," +
            "income_tag text," +
            "income_date text," +
            "income_note text);";

    /**
     * Same columns as the other two tables plus a transaction category, with no column pointing
     * back to an income or expense id; links to those rows exist only through equal field values.
     */
    private static final String CREATETABLE_TABLE_ALLINCOMEEXPENSE = " CREATE TABLE allincomeexpense (allincomeexpense_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "allincomeexpense_country_code text," +
            "allincomeexpense_country text," +
            "allincomeexpense_currency text," +
            "allincomeexpense_title text," +
            "allincomeexpense_amount REAL," +
            "allincomeexpense_tag text," +
            "allincomeexpense_date text," +
            "allincomeexpense_transactioncategory text," +
            "allincomeexpense_note text);";

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // Passing null for the factory makes the helper use the default Cursor implementation.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);

        }

        /**
         * Called only when the database file has no tables yet, so all three tables are created
         * together in one pass.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATETABLE_TABLE_EXPENSE);
            db.execSQL(CREATETABLE_TABLE_INCOME);
            db.execSQL(CREATETABLE_TABLE_ALLINCOMEEXPENSE);
        }

        /**
         * Runs when the stored version is lower than DATABASE_VERSION; with no statements here,
         * existing tables keep their current columns.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    /**
     * Builds the helper but opens nothing; the file is created or opened only in open().
     */
    public Database(Context c) {
        context = c;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * getWritableDatabase creates the file and triggers onCreate on first use; returning this
     * allows new Database(c).open() in one expression.
     */
    public Database open() throws SQLException {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the helper's connection; later calls through db would act on that closed connection,
     * so open() must be called again first.
     */
    public void close() {
        DBHelper.close();
    }


    /**
     * Copies every field except the id into ContentValues so SQLite assigns the next AUTOINCREMENT
     * id. Returns that new row id, or -1 when the insert fails.
     */
    public long insertExpenseDetail(Expense expense) {

        ContentValues initialValues = new ContentValues();
        // If a getter throws, the columns already put are still inserted and the remaining ones
        // are left NULL.
        try {
            initialValues.put(EXPENSE_COUNTRY_CODE, expense.getExpenseCountryCode());
            initialValues.put(EXPENSE_COUNTRY, expense.getExpenseCountry());
            initialValues.put(EXPENSE_CURRENCY, expense.getExpenseCurrency());
            initialValues.put(EXPENSE_AMOUNT, expense.getExpenseAmount());
            initialValues.put(EXPENSE_TITLE, expense.getExpenseTitle());
            initialValues.put(EXPENSE_TAG, expense.getExpenseTag());
            initialValues.put(EXPENSE_DATE, expense.getExpenseDate());
            initialValues.put(EXPENSE_NOTE, expense.getExpenseExtraNote());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error : " + e.getMessage());
        }

        // CONFLICT_IGNORE makes a constraint clash return -1 instead of throwing; the only
        // constraint in this table is the primary key, which is never supplied here.
        return db.insertWithOnConflict(EXPENSE, null, initialValues, SQLiteDatabase.CONFLICT_IGNORE);
    }


    /**
     * Adds all expense amounts in SQL and truncates the total to int. For example, 10.75 and 4.5
     * sum to 15.25 and return 15. An aggregate always yields one row, and on an empty table its
     * value is NULL, which getDouble reads as 0.0, giving 0.
     */
    public int getTotalExpense() {
        int sum;
        // SQLite matches column names without regard to case, so the uppercase name resolves to
        // expense_amount.
        Cursor cursor = db.rawQuery("SELECT SUM(EXPENSE_AMOUNT) FROM expense", null);
        if (cursor.moveToFirst()) {
            sum = (int) cursor.getDouble(0);
        } else {

            sum = 0;
        }
        cursor.close();
        return sum;

    }

    /**
     * Same as getTotalExpense over the income table: the sum is truncated toward zero and an empty
     * table gives 0.
     */
    public int getTotalIncome() {
        int sum;
        Cursor cursor = db.rawQuery("SELECT SUM(INCOME_AMOUNT) FROM income", null);
        if (cursor.moveToFirst()) {
            sum = (int) cursor.getDouble(0);
        } else {

            sum = 0;
        }
        cursor.close();
        return sum;

    }


    /**
     * Income counterpart of insertExpenseDetail, with the same id assignment, partial-row
     * behaviour on a throwing getter, and -1 on failure.
     */
    public long insertIncomeDetail(Income income) {

        ContentValues initialValues = new ContentValues();
        try {
            initialValues.put(INCOME_COUNTRY_CODE, income.getIncomeCountryCode());
            initialValues.put(INCOME_COUNTRY, income.getIncomeCountry());
            initialValues.put(INCOME_CURRENCY, income.getIncomeCurrency());
            initialValues.put(INCOME_AMOUNT, income.getIncomeAmount());
            initialValues.put(INCOME_TITLE, income.getIncomeTitle());
            initialValues.put(INCOME_TAG, income.getIncomeTag());
            initialValues.put(INCOME_DATE, income.getIncomeDate());
            initialValues.put(INCOME_NOTE, income.getIncomeExtraNote());


        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error : " + e.getMessage());
        }

        return db.insertWithOnConflict(INCOME, null, initialValues, SQLiteDatabase.CONFLICT_IGNORE);
    }



    /**
     * Inserts a combined row, including its transaction category; this is the row that
     * updateAllIncomeExpenseData and deleteAllIncomeExpenseData later find by value.
     */
    public long insertIncomeExpenseDetail(AllIncomeExpense allincomeexpense) {

        ContentValues initialValues = new ContentValues();
        try {
            initialValues.put(ALLINCOMEEXPENSE_COUNTRY_CODE, allincomeexpense.getAllIncomeExpenseCountryCode());
            initialValues.put(ALLINCOMEEXPENSE_COUNTRY, allincomeexpense.getAllIncomeExpenseCountry());
            initialValues.put(ALLINCOMEEXPENSE_CURRENCY, allincomeexpense.getAllIncomeExpenseCurrency());
            initialValues.put(ALLINCOMEEXPENSE_AMOUNT, allincomeexpense.getAllIncomeExpenseAmount());
            initialValues.put(ALLINCOMEEXPENSE_TITLE, allincomeexpense.getAllIncomeExpenseTitle());
            initialValues.put(ALLINCOMEEXPENSE_TAG, allincomeexpense.getAllIncomeExpenseTag());
            initialValues.put(ALLINCOMEEXPENSE_DATE, allincomeexpense.getAllIncomeExpenseDate());
            initialValues.put(ALLINCOMEEXPENSE_NOTE, allincomeexpense.getAllIncomeExpenseExtraNote());
            initialValues.put(ALLINCOMEEXPENSE_TRASACTIONCATERGORY, allincomeexpense.getAllIncomeExpensetrasationCategory());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return db.insertWithOnConflict(ALLINCOMEEXPENSE, null, initialValues, SQLiteDatabase.CONFLICT_IGNORE);
    }


    /**
     * Reads every expense row into a new Expense. Each column is looked up by name, so the table's
     * column order does not matter. An empty table yields an empty list.
     */
    public ArrayList<Expense> viewAllExpense() {
        ArrayList<Expense> expenseList = new ArrayList<>();
        String qry = "SELECT * FROM expense";
        Cursor cursor = db.rawQuery(qry, null);
        if (cursor.getCount() != 0 && cursor != null) {
            cursor.moveToFirst();
            // The loop runs once per row reported by getCount, stepping the cursor forward each
            // time, so list order follows the order the query returns.
            for (int i = 0; i < cursor.getCount(); i++) {
                Expense expense = new Expense();
                expense.setExpenseID(cursor.getInt(cursor.getColumnIndex(EXPENSE_ID)));
                expense.setExpenseCountryCode(cursor.getString(cursor.getColumnIndex(EXPENSE_COUNTRY_CODE)));
                expense.setExpenseCountry(cursor.getString(cursor.getColumnIndex(EXPENSE_COUNTRY)));
                expense.setExpenseCurrency(cursor.getString(cursor.getColumnIndex(EXPENSE_CURRENCY)));
                expense.setExpenseAmount(cursor.getDouble(cursor.getColumnIndex(EXPENSE_AMOUNT)));
                expense.setExpenseTitle(cursor.getString(cursor.getColumnIndex(EXPENSE_TITLE)));
                expense.setExpenseTag(cursor.getString(cursor.getColumnIndex(EXPENSE_TAG)));
                expense.setExpenseDate(cursor.getString(cursor.getColumnIndex(EXPENSE_DATE)));
                expense.setExpenseExtraNote(cursor.getString(cursor.getColumnIndex(EXPENSE_NOTE)));

                expenseList.add(expense);
                cursor.moveToNext();
            }
        }
        // The cursor is closed before returning, since the objects already hold copies of the
        // values.
        cursor.close();
        return expenseList;
    }


    /**
     * Income version of viewAllExpense, with the same by-name column lookup and empty list for an
     * empty table.
     */
    public ArrayList<Income> viewAllIncome() {
        ArrayList<Income> incomeList = new ArrayList<>();
        String qry = "SELECT * FROM income";
        Cursor cursor = db.rawQuery(qry, null);
        if (cursor.getCount() != 0 && cursor != null) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                Income income = new Income();
                income.setIncomeID(cursor.getInt(cursor.getColumnIndex(INCOME_ID)));
                income.setIncomeCountryCode(cursor.getString(cursor.getColumnIndex(INCOME_COUNTRY_CODE)));
                income.setIncomeCountry(cursor.getString(cursor.getColumnIndex(INCOME_COUNTRY)));
                income.setIncomeCurrency(cursor.getString(cursor.getColumnIndex(INCOME_CURRENCY)));
                income.setIncomeAmount(cursor.getDouble(cursor.getColumnIndex(INCOME_AMOUNT)));
                income.setIncomeTitle(cursor.getString(cursor.getColumnIndex(INCOME_TITLE)));
                income.setIncomeTag(cursor.getString(cursor.getColumnIndex(INCOME_TAG)));
                income.setIncomeDate(cursor.getString(cursor.getColumnIndex(INCOME_DATE)));
                income.setIncomeExtraNote(cursor.getString(cursor.getColumnIndex(INCOME_NOTE)));

                incomeList.add(income);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return incomeList;
    }


    /**
     * Returns a list of zero or one expense, because the id is the primary key. The id is placed
     * in quotes, and SQLite's integer affinity on the id column turns '5' back into 5 for the
     * comparison.
     */
    public ArrayList<Expense> viewSelectedExpense(int id) {
        ArrayList<Expense> expenseList = new ArrayList<>();
        String qry = "SELECT " + EXPENSE_TITLE + "," +
                EXPENSE_AMOUNT + "," +
                EXPENSE_TAG + "," +
                EXPENSE_DATE + "," +
                EXPENSE_NOTE + "," +
                EXPENSE_CURRENCY + "," +
                EXPENSE_COUNTRY_CODE + "," +
                EXPENSE_COUNTRY + "," +
                EXPENSE_ID +
                " FROM " + EXPENSE +
                " WHERE " + EXPENSE_ID + "= '" + id + "'";

        Cursor cursor = db.rawQuery(qry, null);
        if (cursor.getCount() != 0 && cursor != null) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                Expense expense = new Expense();
                expense.setExpenseTitle(cursor.getString(cursor.getColumnIndex(EXPENSE_TITLE)));
                expense.setExpenseAmount(cursor.getDouble(cursor.getColumnIndex(EXPENSE_AMOUNT)));
                expense.setExpenseTag(cursor.getString(cursor.getColumnIndex(EXPENSE_TAG)));
                expense.setExpenseDate(cursor.getString(cursor.getColumnIndex(EXPENSE_DATE)));
                expense.setExpenseExtraNote(cursor.getString(cursor.getColumnIndex(EXPENSE_NOTE)));
                expense.setExpenseCurrency(cursor.getString(cursor.getColumnIndex(EXPENSE_CURRENCY)));
                expense.setExpenseCountryCode(cursor.getString(cursor.getColumnIndex(EXPENSE_COUNTRY_CODE)));
                expense.setExpenseCountry(cursor.getString(cursor.getColumnIndex(EXPENSE_COUNTRY)));
                expense.setExpenseID(cursor.getInt(cursor.getColumnIndex(EXPENSE_ID)));

                expenseList.add(expense);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return expenseList;
    }

    /**
     * Income version of viewSelectedExpense; the list is empty when no row has that id.
     */
    public ArrayList<Income> viewSelectedIncome(int id) {
        ArrayList<Income> incomeList = new ArrayList<>();
        String qry = "SELECT " + INCOME_TITLE + "," +
                INCOME_AMOUNT + "," +
                INCOME_TAG + "," +
                INCOME_DATE + "," +
                INCOME_NOTE + "," +
                INCOME_CURRENCY + "," +
                INCOME_COUNTRY_CODE + "," +
                INCOME_COUNTRY + "," +
                INCOME_ID +
                " FROM " + INCOME +
                " WHERE " + INCOME_ID + "= '" + id + "'";

        Cursor cursor = db.rawQuery(qry, null);
        if (cursor.getCount() != 0 && cursor != null) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                Income income = new Income();
                income.setIncomeTitle(cursor.getString(cursor.getColumnIndex(INCOME_TITLE)));
                income.setIncomeAmount(cursor.getDouble(cursor.getColumnIndex(INCOME_AMOUNT)));
                income.setIncomeTag(cursor.getString(cursor.getColumnIndex(INCOME_TAG)));
                income.setIncomeDate(cursor.getString(cursor.getColumnIndex(INCOME_DATE)));
                income.setIncomeExtraNote(cursor.getString(cursor.getColumnIndex(INCOME_NOTE)));
                income.setIncomeCurrency(cursor.getString(cursor.getColumnIndex(INCOME_CURRENCY)));
                income.setIncomeCountryCode(cursor.getString(cursor.getColumnIndex(INCOME_COUNTRY_CODE)));
                income.setIncomeCountry(cursor.getString(cursor.getColumnIndex(INCOME_COUNTRY)));
                income.setIncomeID(cursor.getInt(cursor.getColumnIndex(INCOME_ID)));
                incomeList.add(income);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return incomeList;
    }


    /**
     * Overwrites every field except the id of the expense row with this id, then rewrites the
     * combined row that still holds oExpense's values. oExpense must carry the values as they were
     * stored, or the combined row will not be found. The result reflects only the expense table,
     * and the combined update runs even when no expense row changed.
     */
    public Boolean updateSelectedExpense(Expense expense, Expense oExpense, int expenseID) {
        ContentValues values = new ContentValues();
        values.put(EXPENSE_TITLE, expense.getExpenseTitle());
        values.put(EXPENSE_TAG, expense.getExpenseTag());
        values.put(EXPENSE_AMOUNT, expense.getExpenseAmount());
        values.put(EXPENSE_DATE, expense.getExpenseDate());
        values.put(EXPENSE_NOTE, expense.getExpenseExtraNote());
        values.put(EXPENSE_CURRENCY, expense.getExpenseCurrency());
        values.put(EXPENSE_COUNTRY, expense.getExpenseCountry());
        values.put(EXPENSE_COUNTRY_CODE, expense.getExpenseCountryCode());

        // The note is replaced but is not used to match the combined row below; only title, tag,
        // date, amount, currency, country and country code are.
        int updatedRows = db.update(EXPENSE, values, EXPENSE_ID + "='" + expenseID + "'", null);
        updateAllIncomeExpenseData(oExpense.getExpenseTitle(), oExpense.getExpenseTag(), oExpense.getExpenseDate(),
                oExpense.getExpenseAmount(), oExpense.getExpenseCurrency(), oExpense.getExpenseCountry(),
                oExpense.getExpenseCountryCode(), expense.getExpenseTitle(), expense.getExpenseTag(),
                expense.getExpenseDate(), expense.getExpenseAmount(), expense.getExpenseExtraNote(),
                expense.getExpenseCurrency(), expense.getExpenseCountry(), expense.getExpenseCountryCode());
        return updatedRows > 0;
    }

    /**
     * Income version of updateSelectedExpense, with the same requirement that oIncome hold the
     * previously stored values.
     */
    public Boolean updateSelectedIncome(Income income, Income oIncome, int incomeID) {
        ContentValues values = new ContentValues();
        values.put(INCOME_TITLE, income.getIncomeTitle());
        values.put(INCOME_TAG, income.getIncomeTag());
        values.put(INCOME_AMOUNT, income.getIncomeAmount());
        values.put(INCOME_DATE, income.getIncomeDate());
        values.put(INCOME_NOTE, income.getIncomeExtraNote());
        values.put(INCOME_CURRENCY, income.getIncomeCurrency());
        values.put(INCOME_COUNTRY, income.getIncomeCountry());
        values.put(INCOME_COUNTRY_CODE, income.getIncomeCountryCode());

        int updatedRows = db.update(INCOME, values, INCOME_ID + "='" + incomeID + "'", null);
        updateAllIncomeExpenseData(oIncome.getIncomeTitle(), oIncome.getIncomeTag(), oIncome.getIncomeDate(),
                oIncome.getIncomeAmount(), oIncome.getIncomeCurrency(), oIncome.getIncomeCountry(),
                oIncome.getIncomeCountryCode(), income.getIncomeTitle(), income.getIncomeTag(),
                income.getIncomeDate(), income.getIncomeAmount(), income.getIncomeExtraNote(),
                income.getIncomeCurrency(), income.getIncomeCountry(), income.getIncomeCountryCode());
        return updatedRows > 0;
    }

    /**
     * Gives the combined row that matches the old record the new values. The old record is matched
     * the way deleteAllIncomeExpenseData matches it, on the same seven values bound as text.
     */
    private void updateAllIncomeExpenseData(String title, String tag, String date, Double amount, String currency,
                                            String country, String countryCode, String newTitle, String newTag,
                                            String newDate, Double newAmount, String newNote, String newCurrency,
                                            String newCountry, String newCountryCode) {
        // The category column is not in these values, so the combined row keeps its category; only
        // the eight fields below are replaced.
        ContentValues values = new ContentValues();
        values.put(ALLINCOMEEXPENSE_TITLE, newTitle);
        values.put(ALLINCOMEEXPENSE_TAG, newTag);
        values.put(ALLINCOMEEXPENSE_AMOUNT, newAmount);
        values.put(ALLINCOMEEXPENSE_DATE, newDate);
        values.put(ALLINCOMEEXPENSE_NOTE, newNote);
        values.put(ALLINCOMEEXPENSE_CURRENCY, newCurrency);
        values.put(ALLINCOMEEXPENSE_COUNTRY, newCountry);
        values.put(ALLINCOMEEXPENSE_COUNTRY_CODE, newCountryCode);
        // Every combined row equal on all seven old values is updated, not just one. The amount
        // goes in through String.valueOf, so 12.5 is bound as "12.5"; a null argument is bound as
        // the text "null".
        db.update(ALLINCOMEEXPENSE, values, ALLINCOMEEXPENSE_TITLE + "=?"
                        + " AND " + ALLINCOMEEXPENSE_TAG + "=?"
                        + " AND " + ALLINCOMEEXPENSE_DATE + "=?"
                        + " AND " + ALLINCOMEEXPENSE_AMOUNT + "=?"
                        + " AND " + ALLINCOMEEXPENSE_CURRENCY + "=?"
                        + " AND " + ALLINCOMEEXPENSE_COUNTRY + "=?"
                        + " AND " + ALLINCOMEEXPENSE_COUNTRY_CODE + "=?",
                new String[]{String.valueOf(title), String.valueOf(tag), String.valueOf(date), String.valueOf(amount),
                        String.valueOf(currency), String.valueOf(country), String.valueOf(countryCode)});
    }

    /**
     * Loads all expense rows with an explicit column list that names every column, so each Expense
     * is fully filled, id included.
     */
    public ArrayList<Expense> read_expense() {
        ArrayList<Expense> dataModelArrayList = new ArrayList<>();

        String selectQuery = "SELECT "
                + EXPENSE_TITLE + ", " +
                EXPENSE_TAG + "," +
                EXPENSE_DATE + "," +
                EXPENSE_AMOUNT + "," +
                EXPENSE_NOTE + "," +
                EXPENSE_CURRENCY + "," +
                EXPENSE_COUNTRY + "," +
                EXPENSE_COUNTRY_CODE + "," +
                EXPENSE_ID +
                " FROM " + EXPENSE;

        Cursor cursor = db.rawQuery(selectQuery, null);

        // An empty table skips the loop, and the method returns an empty list.
        if (cursor.getCount() != 0 && cursor != null) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {

                Expense expense = new Expense();
                expense.setExpenseTitle(cursor.getString(cursor.getColumnIndex((EXPENSE_TITLE))));
                expense.setExpenseTag(cursor.getString(cursor.getColumnIndex((EXPENSE_TAG))));
                expense.setExpenseDate(cursor.getString(cursor.getColumnIndex((EXPENSE_DATE))));
                expense.setExpenseAmount(cursor.getDouble(cursor.getColumnIndex((EXPENSE_AMOUNT))));
                expense.setExpenseExtraNote(cursor.getString(cursor.getColumnIndex((EXPENSE_NOTE))));
                expense.setExpenseCurrency(cursor.getString(cursor.getColumnIndex((EXPENSE_CURRENCY))));
                expense.setExpenseCountry(cursor.getString(cursor.getColumnIndex((EXPENSE_COUNTRY))));
                expense.setExpenseCountryCode(cursor.getString(cursor.getColumnIndex((EXPENSE_COUNTRY_CODE))));
                expense.setExpenseID(cursor.getInt(cursor.getColumnIndex(EXPENSE_ID)));

                dataModelArrayList.add(expense);
                cursor.moveToNext();
            }
        }

        cursor.close();
        return dataModelArrayList;
    }


    /**
     * Income version of read_expense, also naming all nine columns.
     */
    public ArrayList<Income> read_income() {
        ArrayList<Income> dataModelArrayList = new ArrayList<>();

        String selectQuery = "SELECT "
                + INCOME_TITLE + ", " +
                INCOME_TAG + "," +
                INCOME_DATE + "," +
                INCOME_AMOUNT + "," +
                INCOME_NOTE + "," +
                INCOME_CURRENCY + "," +
                INCOME_COUNTRY + "," +
                INCOME_COUNTRY_CODE + "," +
                INCOME_ID +
                " FROM " + INCOME;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() != 0 && cursor != null) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {

                Income income = new Income();
                income.setIncomeTitle(cursor.getString(cursor.getColumnIndex((INCOME_TITLE))));
                income.setIncomeTag(cursor.getString(cursor.getColumnIndex((INCOME_TAG))));
                income.setIncomeDate(cursor.getString(cursor.getColumnIndex((INCOME_DATE))));
                income.setIncomeAmount(cursor.getDouble(cursor.getColumnIndex((INCOME_AMOUNT))));
                income.setIncomeExtraNote(cursor.getString(cursor.getColumnIndex((INCOME_NOTE))));
                income.setIncomeCurrency(cursor.getString(cursor.getColumnIndex((INCOME_CURRENCY))));
                income.setIncomeCountry(cursor.getString(cursor.getColumnIndex((INCOME_COUNTRY))));
                income.setIncomeCountryCode(cursor.getString(cursor.getColumnIndex((INCOME_COUNTRY_CODE))));
                income.setIncomeID(cursor.getInt(cursor.getColumnIndex(INCOME_ID)));

                dataModelArrayList.add(income);
                cursor.moveToNext();
            }
        }

        cursor.close();
        return dataModelArrayList;
    }


    /**
     * Returns one Expense per distinct currency in the expense table; only the currency field is
     * set, and the others stay at the model's defaults. No ORDER BY is given, so order is whatever
     * SQLite returns.
     */
    public ArrayList<Expense> readAllCurrency() {
        ArrayList<Expense> modelArrayList = new ArrayList<>();
        String QUERY = "SELECT DISTINCT " + EXPENSE_CURRENCY +
                " FROM " + EXPENSE;

        Cursor cursor = db.rawQuery(QUERY, null);

        if (cursor.getCount() != 0 && cursor != null) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {

                Expense expense = new Expense();

                expense.setExpenseCurrency(cursor.getString(cursor.getColumnIndex(EXPENSE_CURRENCY)));

                modelArrayList.add(expense);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return modelArrayList;
    }


    /**
     * Income version of readAllCurrency: one Income per distinct currency, with only that field
     * set.
     */
    public ArrayList<Income> readAllIncomeCurrency() {
        ArrayList<Income> modelArrayList = new ArrayList<>();
        String QUERY = "SELECT DISTINCT " + INCOME_CURRENCY +
                " FROM " + INCOME;

        Cursor cursor = db.rawQuery(QUERY, null);

        if (cursor.getCount() != 0 && cursor != null) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {

               Income income = new Income();

               income.setIncomeCurrency(cursor.getString(cursor.getColumnIndex(INCOME_CURRENCY)));

                modelArrayList.add(income);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return modelArrayList;
    }


    /**
     * Returns expenses whose date text lies between the two arguments, inclusive at both ends.
     * Because the dates are text, BETWEEN compares strings, which follows calendar order only when
     * dates are stored zero-padded as year, month, day. Both bounds must use that same stored
     * format.
     */
    public ArrayList<Expense> getAllExpenseByMonthNew(String selected_date, String expenseMonth_Year) {
        ArrayList<Expense> expenseModel = new ArrayList<>();
        try {
            String query = "SELECT * FROM expense where expense_date between ? And ?";
            Log.d("date", "date" + query);
            Cursor cursorExp = db.rawQuery(query, new String[]{selected_date, expenseMonth_Year});
            // The do-while reads the first row before advancing, so a non-empty result is walked
            // exactly once per row; an empty result skips it.
            if (cursorExp.moveToFirst()) {
                do {
                    Expense expense = new Expense();
                    expense.setExpenseID(cursorExp.getInt(cursorExp.getColumnIndex(EXPENSE_ID)));
                    expense.setExpenseTitle(cursorExp.getString(cursorExp.getColumnIndex(EXPENSE_TITLE)));
                    expense.setExpenseTag(cursorExp.getString(cursorExp.getColumnIndex(EXPENSE_TAG)));
                    expense.setExpenseAmount(cursorExp.getDouble(cursorExp.getColumnIndex(EXPENSE_AMOUNT)));
                    expense.setExpenseDate(cursorExp.getString(cursorExp.getColumnIndex(EXPENSE_DATE)));
                    expense.setExpenseCurrency(cursorExp.getString(cursorExp.getColumnIndex(EXPENSE_CURRENCY)));
                    expense.setExpenseCountry(cursorExp.getString(cursorExp.getColumnIndex(EXPENSE_COUNTRY)));
                    expense.setExpenseExtraNote(cursorExp.getString(cursorExp.getColumnIndex(EXPENSE_NOTE)));

                    expenseModel.add(expense);
                } while (cursorExp.moveToNext());
            }
            cursorExp.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("expenselist", "size is" + expenseModel.size());
        return expenseModel;
    }

    /**
     * Income version of getAllExpenseByMonthNew, with the same inclusive string-range filter and
     * swallowed exceptions.
     */
    public ArrayList<Income> getAllIncomeByMonthNew(String selected_date, String expenseMonth_Year) {
        ArrayList<Income> incomeModel = new ArrayList<>();
        try {
            String query = "SELECT * FROM income where income_date between ? And ?";
            Log.d("date", "date" + query);
            Cursor cursorExp = db.rawQuery(query, new String[]{selected_date, expenseMonth_Year});
            if (cursorExp.moveToFirst()) {
                do {
                    Income income = new Income();
                    income.setIncomeID(cursorExp.getInt(cursorExp.getColumnIndex(INCOME_ID)));
                    income.setIncomeTitle(cursorExp.getString(cursorExp.getColumnIndex(INCOME_TITLE)));
                    income.setIncomeAmount(cursorExp.getDouble(cursorExp.getColumnIndex(INCOME_AMOUNT)));
                    income.setIncomeDate(cursorExp.getString(cursorExp.getColumnIndex(INCOME_DATE)));
                    income.setIncomeCurrency(cursorExp.getString(cursorExp.getColumnIndex(INCOME_CURRENCY)));
                    income.setIncomeCountry(cursorExp.getString(cursorExp.getColumnIndex(INCOME_COUNTRY)));
                    income.setIncomeExtraNote(cursorExp.getString(cursorExp.getColumnIndex(INCOME_NOTE)));

                    incomeModel.add(income);
                } while (cursorExp.moveToNext());
            }
            cursorExp.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("expenselist", "size is" + incomeModel.size());
        return incomeModel;
    }

    /**
     * Deletes the expense row with this id and returns true whether or not a row existed. The
     * combined table is not touched here; its copy is removed by value through
     * deleteAllIncomeExpenseData.
     */
    public boolean deleteExpenseData(int expenseID) {

        db.execSQL("DELETE FROM " + EXPENSE + " WHERE " + EXPENSE_ID + "='" + expenseID + "'");
        return true;
    }

    /**
     * Income version of deleteExpenseData, also returning true whether or not a row was removed.
     */
    public boolean deleteIncomeData(int incomeID) {

        db.execSQL("DELETE FROM " + INCOME + " WHERE " + INCOME_ID + "='" + incomeID + "'");
        return true;
    }


    /**
     * Removes every combined row equal on all seven values, so two identical entries are both
     * deleted. Note and category play no part in the match. It returns true whether or not
     * anything matched.
     */
    public boolean deleteAllIncomeExpenseData(String title, String tag, String date, Double amount, String currency, String country, String countryCode) {

        // the amount is bound as text, as the row was matched against its string form
        db.execSQL("DELETE FROM " + ALLINCOMEEXPENSE + " WHERE " + ALLINCOMEEXPENSE_TITLE + "=?"
                + " AND " + ALLINCOMEEXPENSE_TAG + "=?"
                + " AND " + ALLINCOMEEXPENSE_DATE + "=?"
                + " AND " + ALLINCOMEEXPENSE_AMOUNT + "=?"
                + " AND " + ALLINCOMEEXPENSE_CURRENCY + "=?"
                + " AND " + ALLINCOMEEXPENSE_COUNTRY + "=?"
                + " AND " + ALLINCOMEEXPENSE_COUNTRY_CODE + "=?",
                new Object[]{String.valueOf(title), String.valueOf(tag), String.valueOf(date), String.valueOf(amount),
                        String.valueOf(currency), String.valueOf(country), String.valueOf(countryCode)});
        return true;
    }

    /**
     * Loads every combined row with all ten columns, category and id included, into
     * AllIncomeExpense objects; an empty table yields an empty list.
     */
    public ArrayList<AllIncomeExpense> getAllIncomeExpense() {

        ArrayList<AllIncomeExpense> modelArrayList = new ArrayList<>();

        String selectQuery = "SELECT "
                + ALLINCOMEEXPENSE_TITLE + ", " +
                ALLINCOMEEXPENSE_TAG + "," +
                ALLINCOMEEXPENSE_DATE + "," +
                ALLINCOMEEXPENSE_AMOUNT + "," +
                ALLINCOMEEXPENSE_NOTE + "," +
                ALLINCOMEEXPENSE_CURRENCY + "," +
                ALLINCOMEEXPENSE_COUNTRY + "," +
                ALLINCOMEEXPENSE_TRASACTIONCATERGORY + "," +
                ALLINCOMEEXPENSE_COUNTRY_CODE + "," +
                ALLINCOMEEXPENSE_ID +
                " FROM " + ALLINCOMEEXPENSE;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() != 0 && cursor != null) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {

             AllIncomeExpense incomeExpense = new AllIncomeExpense();

                incomeExpense.setAllIncomeExpenseTitle(cursor.getString(cursor.getColumnIndex((ALLINCOMEEXPENSE_TITLE))));
                incomeExpense.setAllIncomeExpenseTag(cursor.getString(cursor.getColumnIndex((ALLINCOMEEXPENSE_TAG))));
                incomeExpense.setAllIncomeExpenseDate(cursor.getString(cursor.getColumnIndex((ALLINCOMEEXPENSE_DATE))));
                incomeExpense.setAllIncomeExpenseAmount(cursor.getDouble(cursor.getColumnIndex((ALLINCOMEEXPENSE_AMOUNT))));
                incomeExpense.setAllIncomeExpenseExtraNote(cursor.getString(cursor.getColumnIndex((ALLINCOMEEXPENSE_NOTE))));
                incomeExpense.setAllIncomeExpenseCurrency(cursor.getString(cursor.getColumnIndex((ALLINCOMEEXPENSE_CURRENCY))));
                incomeExpense.setAllIncomeExpenseCountry(cursor.getString(cursor.getColumnIndex((ALLINCOMEEXPENSE_COUNTRY))));
                incomeExpense.setAllIncomeExpenseCountryCode(cursor.getString(cursor.getColumnIndex((ALLINCOMEEXPENSE_COUNTRY_CODE))));
                incomeExpense.setAllIncomeExpensetrasationCategory(cursor.getString(cursor.getColumnIndex((ALLINCOMEEXPENSE_TRASACTIONCATERGORY))));

                incomeExpense.setAllIncomeExpenseID(cursor.getInt(cursor.getColumnIndex(ALLINCOMEEXPENSE_ID)));



              modelArrayList.add(incomeExpense);
                cursor.moveToNext();
            }
        }

        cursor.close();
        return modelArrayList;
    }

    /**
     * Empties all three tables through a fresh helper built from the given context, not through
     * db, then closes that separate connection. Deleting rows does not reset SQLite's
     * AUTOINCREMENT counters, so new ids continue above the old highest ones.
     */
    public void clearDatabase(Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();

        // A null where clause makes delete remove every row in the table while leaving the table
        // itself in place.
        sqLiteDatabase.delete(INCOME, null, null);
        sqLiteDatabase.delete(EXPENSE, null, null);
        sqLiteDatabase.delete(ALLINCOMEEXPENSE,null,null);

        sqLiteDatabase.close();
    }

}
