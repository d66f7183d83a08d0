/*
 * Holds one amenity warranty record as Gson reads it from JSON: each field is bound to a
 * snake_case key by @SerializedName, and the class has no logic beyond plain getters and setters.
 * Every field carries @Expose, so all of them are still read and written when Gson is built with
 * excludeFieldsWithoutExposeAnnotation.
 */
package com.solnevex.community.model.repository.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrivateAmenity {

    /**
     * Ids use boxed Integer, so a key that is missing or sent as null leaves the field null
     * instead of 0; callers must null-check before unboxing.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("warranties_id")
    @Expose
    private Integer warrantiesId;
    @SerializedName("residence_id")
    @Expose
    private Integer residenceId;
    @SerializedName("amenity_name")
    @Expose
    private String amenityName;
    /**
     * Kept as a bare number; nothing here pairs it with periodType or converts it, so any
     * interpretation is left to the caller.
     */
    @SerializedName("warranty_period")
    @Expose
    private Integer warrantyPeriod;
    @SerializedName("period_type")
    @Expose
    private String periodType;
    /**
     * Typed Object, so Gson fills it with whatever JSON shape arrives: a String for text, a Double
     * for any number, a map for an object, or null.
     */
    @SerializedName("supplier")
    @Expose
    private Object supplier;
    /**
     * Timestamps stay raw strings; no date parsing happens in this class.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getWarrantiesId() {
        return warrantiesId;
    }

    public void setWarrantiesId(Integer warrantiesId) {
        this.warrantiesId = warrantiesId;
    }

    public Integer getResidenceId() {
        return residenceId;
    }

    public void setResidenceId(Integer residenceId) {
        this.residenceId = residenceId;
    }

    public String getAmenityName() {
        return amenityName;
    }

    public void setAmenityName(String amenityName) {
        this.amenityName = amenityName;
    }

    public Integer getWarrantyPeriod() {
        return warrantyPeriod;
    }

    public void setWarrantyPeriod(Integer warrantyPeriod) {
        this.warrantyPeriod = warrantyPeriod;
    }

    public String getPeriodType() {
        return periodType;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    public Object getSupplier() {
        return supplier;
    }

    public void setSupplier(Object supplier) {
        this.supplier = supplier;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
