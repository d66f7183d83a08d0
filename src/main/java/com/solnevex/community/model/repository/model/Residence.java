package com.solnevex.community.model.repository.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One property row of GET /property-detail-type: the unit and the residence it belongs to.
 */
public class Residence {

    /**
     * Despite its key name, residence_unit_id holds the nested unit object (as in Property).
     */
    @SerializedName("residence_unit_id")
    @Expose
    private ResidenceUnit residenceUnitId;
    @SerializedName("residence")
    @Expose
    private ResidenceDetail residence;

    public ResidenceUnit getResidenceUnitId() {
        return residenceUnitId;
    }

    /**
     * Falls back to the residence nested in the unit when the row has none of its own.
     */
    public ResidenceDetail getResidence() {
        if (residence == null && residenceUnitId != null) {
            return residenceUnitId.getResidence();
        }
        return residence;
    }
}
