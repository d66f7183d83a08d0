/*
 * Gson target for a response whose "data" array is read into a list of BillingType; the list stays
 * null if the key is absent.
 */
package com.solnevex.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListBillingType {

    @SerializedName("data")
    @Expose
    private List<BillingType> billingTypes = null;

    public List<BillingType> getBillingTypes() {
        return billingTypes;
    }

    public void setData(List<BillingType> billingTypes) {
        this.billingTypes = billingTypes;
    }

}
