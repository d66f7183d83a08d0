/*
 * Maps one row of the billing_summary SQLite table: the constants name the table and its columns,
 * CREATE_TABLE builds the table definition from them, and each instance holds the row id plus the
 * billing and residence unit identifiers as strings.
 */
package com.solnevex.community.model;

public class BillingSummary {

    private int id;
    private String billingId;
    private String residenceUnitId;

    /**
     * CREATE_TABLE is built by joining these constants, so renaming any of them also changes the
     * generated schema.
     */
    public static final String TABLE_NAME = "billing_summary";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_BILLING_ID = "billing_id";
    public static final String COLUMN_RESIDENCE_UNIT_ID = "residence_unit_id";

    // Create table SQL query
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME
                    + "("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_BILLING_ID + " TEXT,"
                    + COLUMN_RESIDENCE_UNIT_ID + " DATETIME DEFAULT CURRENT_TIMESTAMP"
                    + ")";

    /**
     * Takes every column value, including the autoincrement id, so callers must supply it when
     * reading a row back.
     */
    public BillingSummary(int id, String billingId, String residenceUnitId) {
        this.id = id;
        this.billingId = billingId;
        this.residenceUnitId = residenceUnitId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBillingId() {
        return billingId;
    }

    public void setBillingId(String billingId) {
        this.billingId = billingId;
    }

    public String getResidenceUnitId() {
        return residenceUnitId;
    }

    public void setResidenceUnitId(String residenceUnitId) {
        this.residenceUnitId = residenceUnitId;
    }
}
