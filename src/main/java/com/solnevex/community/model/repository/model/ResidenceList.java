package com.solnevex.community.model.repository.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The whole response of GET /property-detail-type. data stays null when the key is missing.
 */
public class ResidenceList {

    @SerializedName("data")
    @Expose
    private List<Residence> data = null;

    public List<Residence> getData() {
        return data;
    }
}
