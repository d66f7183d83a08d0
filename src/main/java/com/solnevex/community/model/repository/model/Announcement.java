/*
 * Gson model of one announcement. Each field is filled from the JSON key named in its
 * @SerializedName, and a key absent from the reply leaves the field null.
 */
package com.solnevex.community.model.repository.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One announcement from GET /announcements/listannouncement/... ("data" items).
 */
public class Announcement {

    /**
     * A String field also takes a JSON number (12 arrives as "12").
     */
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
    @SerializedName("image_urls")
    @Expose
    private List<String> imageUrls;
    @SerializedName("attachment_url")
    @Expose
    private String attachmentUrl;
    /**
     * null (or the text "null") means unread.
     */
    @SerializedName("read_at")
    @Expose
    private String readAt;
    /**
     * A nested object rather than text; the date string is reached through
     * getCreatedAt().getDate().
     */
    @SerializedName("created_at")
    @Expose
    private CreatedAt createdAt;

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

    /**
     * Returns null when image_urls is missing from the reply.
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public String getReadAt() {
        return readAt;
    }

    /**
     * Any value other than null or the text "null" makes the announcement count as read under the
     * rule on readAt.
     */
    public void setReadAt(String readAt) {
        this.readAt = readAt;
    }

    public CreatedAt getCreatedAt() {
        return createdAt;
    }

    /**
     * The server sends created_at as an object: {"date": "yyyy-MM-dd HH:mm:ss", ...}.
     */
    public static class CreatedAt {

        /**
         * Only date is mapped; Gson ignores the other keys of the created_at object.
         */
        @SerializedName("date")
        @Expose
        private String date;

        public String getDate() {
            return date;
        }
    }
}
