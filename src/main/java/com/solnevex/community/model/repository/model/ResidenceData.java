/*
 * Wraps a count and a list of units read from one JSON response: total comes from the total key,
 * and the list from the data key, which Gson fills with ResidenceUnit objects.
 */
package com.solnevex.community.model.repository.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResidenceData {

    @SerializedName("total")
    @Expose
    private Integer total;

    /**
     * Starts null and stays null if data is missing, so callers of getRecidenceUnit must check
     * before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<ResidenceUnit> residenceUnit = null;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<ResidenceUnit> getRecidenceUnit() {
        return residenceUnit;
    }

    public void setRecidenceUnit(List<ResidenceUnit> residenceUnit) {
        this.residenceUnit = residenceUnit;
    }
}
