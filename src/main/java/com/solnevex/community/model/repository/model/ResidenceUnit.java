/*
 * Holds one residence unit as Gson deserializes it, with the same JSON keys as
 * Property.ResidenceUnitId plus a nested residence object. The field types differ from that class:
 * ids and living_status are boxed Integer, so an absent key leaves null rather than 0, and many
 * descriptive fields are typed Object so that Gson accepts any JSON shape for them. Apart from
 * getters and setters there is no logic, so any conversion of these values falls to the callers.
 */
package com.solnevex.community.model.repository.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResidenceUnit {


    /**
     * id and residenceId are boxed; unboxing a null one, for example in a comparison with an int,
     * throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("residence_id")
    @Expose
    private Integer residenceId;
    @SerializedName("home_id")
    @Expose
    private String homeId;
    @SerializedName("unit")
    @Expose
    private String unit;
    @SerializedName("street")
    @Expose
    private String street;
    @SerializedName("floor")
    @Expose
    private String floor;
    @SerializedName("block")
    @Expose
    private String block;
    /**
     * Boxed, so an absent living_status is null here, whereas Property.ResidenceUnitId turns the
     * same case into 0.
     */
    @SerializedName("living_status")
    @Expose
    private Integer livingStatus;
    /**
     * Object fields take whatever Gson's default object mapping yields: a JSON string becomes
     * String, any number becomes Double (so 120 arrives as 120.0), an object becomes a map, and
     * null stays null; callers must check the runtime type before casting.
     */
    @SerializedName("space")
    @Expose
    private Object space;
    @SerializedName("space_unit")
    @Expose
    private String spaceUnit;
    /**
     * Unlike space, the two price fields are String, so they stay as text and need parsing before
     * arithmetic.
     */
    @SerializedName("price_per_unit")
    @Expose
    private String pricePerUnit;
    @SerializedName("charter_price")
    @Expose
    private String charterPrice;
    @SerializedName("amount_per_year")
    @Expose
    private Object amountPerYear;
    @SerializedName("payment_period")
    @Expose
    private Object paymentPeriod;
    @SerializedName("maintenance_package_type")
    @Expose
    private Object maintenancePackageType;
    @SerializedName("payment_setup_date")
    @Expose
    private Object paymentSetupDate;
    @SerializedName("remarks")
    @Expose
    private Object remarks;
    @SerializedName("info_pdf")
    @Expose
    private Object infoPdf;
    @SerializedName("info_photo")
    @Expose
    private Object infoPhoto;
    @SerializedName("info_link")
    @Expose
    private Object infoLink;
    /**
     * created_at is String here while deleted_at is Object, so only the latter can hold a
     * non-string JSON value without a parse error.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;

    /**
     * Filled from the nested residence object and null when that key is absent;
     * Property.ResidenceUnitId has no matching field.
     */
    @SerializedName("residence")
    @Expose
    private ResidenceDetail residence;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getResidenceId() {
        return residenceId;
    }

    public void setResidenceId(Integer residenceId) {
        this.residenceId = residenceId;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public Integer getLivingStatus() {
        return livingStatus;
    }

    public void setLivingStatus(Integer livingStatus) {
        this.livingStatus = livingStatus;
    }

    public Object getSpace() {
        return space;
    }

    public void setSpace(Object space) {
        this.space = space;
    }

    public String getSpaceUnit() {
        return spaceUnit;
    }

    public void setSpaceUnit(String spaceUnit) {
        this.spaceUnit = spaceUnit;
    }

    public String getPricePerUnit() {
        return pricePerUnit;
    }

    public void setPricePerUnit(String pricePerUnit) {
        this.pricePerUnit = pricePerUnit;
    }

    public String getCharterPrice() {
        return charterPrice;
    }

    public void setCharterPrice(String charterPrice) {
        this.charterPrice = charterPrice;
    }

    public Object getAmountPerYear() {
        return amountPerYear;
    }

    public void setAmountPerYear(Object amountPerYear) {
        this.amountPerYear = amountPerYear;
    }

    public Object getPaymentPeriod() {
        return paymentPeriod;
    }

    public void setPaymentPeriod(Object paymentPeriod) {
        this.paymentPeriod = paymentPeriod;
    }

    public Object getMaintenancePackageType() {
        return maintenancePackageType;
    }

    public void setMaintenancePackageType(Object maintenancePackageType) {
        this.maintenancePackageType = maintenancePackageType;
    }

    public Object getPaymentSetupDate() {
        return paymentSetupDate;
    }

    public void setPaymentSetupDate(Object paymentSetupDate) {
        this.paymentSetupDate = paymentSetupDate;
    }

    public Object getRemarks() {
        return remarks;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public Object getInfoPdf() {
        return infoPdf;
    }

    public void setInfoPdf(Object infoPdf) {
        this.infoPdf = infoPdf;
    }

    public Object getInfoPhoto() {
        return infoPhoto;
    }

    public void setInfoPhoto(Object infoPhoto) {
        this.infoPhoto = infoPhoto;
    }

    public Object getInfoLink() {
        return infoLink;
    }

    public void setInfoLink(Object infoLink) {
        this.infoLink = infoLink;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public ResidenceDetail getResidence() {
        return residence;
    }

    public void setResidence(ResidenceDetail residence) {
        this.residence = residence;
    }

}
