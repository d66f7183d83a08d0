/*
 * Models a record that ties a User to one residence unit, as Gson deserializes it: a top-level int
 * id, a nested User, and a nested ResidenceUnitId object carrying the unit's address, size,
 * pricing and document fields. Gson fills each field from the JSON key named in @SerializedName
 * and descends into the inner class for the residence_unit_id object. The ints here are
 * primitives, unlike the boxed Integer used in ResidenceUnit, so a zero id or status cannot be
 * told apart from a missing one.
 */
package com.solnevex.community.model.repository.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Property {

    /**
     * Gson skips assigning null to a primitive field, so a missing key or a JSON null leaves this
     * at 0.
     */
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Filled by Gson from the nested user object; stays null when the key is absent.
     */
    @SerializedName("user")
    @Expose
    private User user;
    /**
     * Despite the name, this holds a whole nested unit object, not just an id; the unit id itself
     * is that object's own id field.
     */
    @SerializedName("residence_unit_id")
    @Expose
    private ResidenceUnitId residenceUnitId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ResidenceUnitId getResidenceUnitId() {
        return residenceUnitId;
    }

    public void setResidenceUnitId(ResidenceUnitId residenceUnitId) {
        this.residenceUnitId = residenceUnitId;
    }

    /**
     * Non-static inner class, so each instance is bound to an enclosing Property, and code outside
     * deserialization must create it as property.new ResidenceUnitId(). Its keys match
     * ResidenceUnit's, but every field here is a String or int, so a JSON object arriving under
     * any String key makes Gson fail with a JsonSyntaxException instead of keeping it as a map.
     */
    public class ResidenceUnitId {

        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("residence_id")
        @Expose
        private int residenceId;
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
         * A missing or null living_status reads as 0, so 0 cannot be told apart from no value.
         */
        @SerializedName("living_status")
        @Expose
        private int livingStatus;
        @SerializedName("space")
        @Expose
        private String space;
        @SerializedName("space_unit")
        @Expose
        private String spaceUnit;
        /**
         * Pricing fields are kept as text; any arithmetic needs the caller to parse them first and
         * to handle null and blank strings.
         */
        @SerializedName("price_per_unit")
        @Expose
        private String pricePerUnit;
        @SerializedName("charter_price")
        @Expose
        private String charterPrice;
        @SerializedName("amount_per_year")
        @Expose
        private String amountPerYear;
        @SerializedName("payment_period")
        @Expose
        private String paymentPeriod;
        @SerializedName("maintenance_package_type")
        @Expose
        private String maintenancePackageType;
        /**
         * Date and time values here are raw strings and are never parsed in this class.
         */
        @SerializedName("payment_setup_date")
        @Expose
        private String paymentSetupDate;
        @SerializedName("remarks")
        @Expose
        private String remarks;
        /**
         * The info_* fields hold whatever text the server sends; nothing here checks or opens
         * them.
         */
        @SerializedName("info_pdf")
        @Expose
        private String infoPdf;
        @SerializedName("info_photo")
        @Expose
        private String infoPhoto;
        @SerializedName("info_link")
        @Expose
        private String infoLink;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        /**
         * Stays null when the key is absent or sent as null.
         */
        @SerializedName("deleted_at")
        @Expose
        private String deletedAt;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getResidenceId() {
            return residenceId;
        }

        public void setResidenceId(int residenceId) {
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

        public int getLivingStatus() {
            return livingStatus;
        }

        public void setLivingStatus(int livingStatus) {
            this.livingStatus = livingStatus;
        }

        public String getSpace() {
            return space;
        }

        public void setSpace(String space) {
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

        public String getAmountPerYear() {
            return amountPerYear;
        }

        public void setAmountPerYear(String amountPerYear) {
            this.amountPerYear = amountPerYear;
        }

        public String getPaymentPeriod() {
            return paymentPeriod;
        }

        public void setPaymentPeriod(String paymentPeriod) {
            this.paymentPeriod = paymentPeriod;
        }

        public String getMaintenancePackageType() {
            return maintenancePackageType;
        }

        public void setMaintenancePackageType(String maintenancePackageType) {
            this.maintenancePackageType = maintenancePackageType;
        }

        public String getPaymentSetupDate() {
            return paymentSetupDate;
        }

        public void setPaymentSetupDate(String paymentSetupDate) {
            this.paymentSetupDate = paymentSetupDate;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getInfoPdf() {
            return infoPdf;
        }

        public void setInfoPdf(String infoPdf) {
            this.infoPdf = infoPdf;
        }

        public String getInfoPhoto() {
            return infoPhoto;
        }

        public void setInfoPhoto(String infoPhoto) {
            this.infoPhoto = infoPhoto;
        }

        public String getInfoLink() {
            return infoLink;
        }

        public void setInfoLink(String infoLink) {
            this.infoLink = infoLink;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getDeletedAt() {
            return deletedAt;
        }

        public void setDeletedAt(String deletedAt) {
            this.deletedAt = deletedAt;
        }

    }
}
