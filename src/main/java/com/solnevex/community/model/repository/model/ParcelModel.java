package com.solnevex.community.model.repository.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One parcel from GET /parcels?... ("data" items) or GET /parcels/{id} ("data").
 */
public class ParcelModel {

    private static final String NO_PICKUP = "0000-00-00 00:00:00";

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("parcel_id")
    @Expose
    private String parcelId;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("tracking_no")
    @Expose
    private String trackingNo;
    /**
     * The courier as sent when the parcel was added (AddParcels posts the courier name here).
     */
    @SerializedName("courier_company_id")
    @Expose
    private String courierCompanyId;
    @SerializedName("receiver_name")
    @Expose
    private String receiverName;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Name and phone of whoever collected the parcel (set by PUT /parcels/{id} with status 1).
     */
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("contact_no")
    @Expose
    private String receiverContact;
    @SerializedName("pickup_at")
    @Expose
    private String pickupAt;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    /**
     * 0 pending, 1 collected, 2 not my parcel.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("created_at")
    @Expose
    private CreatedAt createdAt;

    public String getId() {
        return id;
    }

    public String getParcelId() {
        return parcelId;
    }

    public String getCode() {
        return code;
    }

    public String getTrackingNo() {
        return trackingNo;
    }

    public String getCourierCompanyId() {
        return courierCompanyId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getDescription() {
        return description;
    }

    public String getFullName() {
        return fullName;
    }

    public String getReceiverContact() {
        return receiverContact;
    }

    /**
     * A parcel not picked up yet may have no pickup_at; it is then reported as the zero date the
     * callers treat as "not picked up".
     */
    public String getPickupAt() {
        return pickupAt == null ? NO_PICKUP : pickupAt;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public CreatedAt getCreatedAt() {
        return createdAt;
    }

    /**
     * created_at arrives as an object: {"date": "yyyy-MM-dd HH:mm:ss", ...}.
     */
    public static class CreatedAt {

        @SerializedName("date")
        @Expose
        private String date;

        public String getDate() {
            return date;
        }
    }
}
