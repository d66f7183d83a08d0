/*
 * Gson model of one event. Fields take the values of the JSON keys named in @SerializedName;
 * missing keys leave object fields null and status 0.
 */
package com.solnevex.community.model.repository.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One event from GET /events/listevent/... ("data" items).
 */
public class Event {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    /**
     * Kept apart from image_url; either may be null when its key is absent.
     */
    @SerializedName("image_urls")
    @Expose
    private List<String> imageUrls;
    /**
     * ISO text, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'".
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("start_at")
    @Expose
    private String startAt;
    /**
     * No format is set here for end_at; it is kept as the raw text sent.
     */
    @SerializedName("end_at")
    @Expose
    private String endAt;
    /**
     * 0 expired, 1 active, anything else cancelled. A quoted number ("1") parses too; a missing
     * or null value leaves 0.
     */
    @SerializedName("status")
    @Expose
    private int status;
    /**
     * "1" joining, null not answered yet, anything else not joining.
     */
    @SerializedName("rsvp_status")
    @Expose
    private String rsvpStatus;
    @SerializedName("read_at")
    @Expose
    private String readAt;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getStartAt() {
        return startAt;
    }

    public String getEndAt() {
        return endAt;
    }

    /**
     * A raw code; the caller maps it with the rule on the field, e.g. 2 means cancelled.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Returned as text, so a check for joining compares with the string "1", not the number.
     */
    public String getRsvpStatus() {
        return rsvpStatus;
    }

    public String getReadAt() {
        return readAt;
    }

    /**
     * A local update of the read marker; this object sends nothing to the server.
     */
    public void setReadAt(String readAt) {
        this.readAt = readAt;
    }
}
