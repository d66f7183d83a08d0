/*
 * Gson model of one courier company, holding its display name and logo reference as sent.
 */
package com.solnevex.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One courier company from GET /parcels/list-courier-companies ("data" items).
 */
public class CourierService {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("logo")
    @Expose
    private String logo;

    public String getName() {
        return name;
    }

    /**
     * The only setter; name can be replaced after parsing, logo cannot.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }
}
