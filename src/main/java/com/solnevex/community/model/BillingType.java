package com.solnevex.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bill line from GET /{billing_type}/drilldown/{id}. The selected lines are turned back into
 * JSON with Gson when a payment slip is sent, so the field keys must stay those of the response.
 * Gson leaves null fields out of that JSON.
 */
public class BillingType {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("reference_no")
    @Expose
    private String referenceNo;
    @SerializedName("type_name")
    @Expose
    private String typeName;
    /**
     * Shown when a line has no type_name (bill reminders).
     */
    @SerializedName("expenses_type")
    @Expose
    public String expenses_type;
    /**
     * Kept as text; callers parse it with Double.parseDouble.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    public String getTypeName() {
        return typeName;
    }

    public String getAmount() {
        return amount;
    }
}
