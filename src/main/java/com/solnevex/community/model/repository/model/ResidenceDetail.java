package com.solnevex.community.model.repository.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The nested "residence" object (the housing estate) of a unit or property row.
 */
public class ResidenceDetail {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
