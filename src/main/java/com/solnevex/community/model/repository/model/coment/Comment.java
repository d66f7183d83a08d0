package com.solnevex.community.model.repository.model.coment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One comment of a private claim from GET /private-claims/comments/{id} ("data" items).
 */
public class Comment {

    @SerializedName("sender")
    @Expose
    private Sender sender;
    @SerializedName("text_comment")
    @Expose
    private String textComment;
    /**
     * URL of the attached photo; null when the comment has none.
     */
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Shown as sent.
     */
    @SerializedName(value = "date", alternate = {"created_at"})
    @Expose
    private String date;

    public Sender getSender() {
        return sender;
    }

    public String getTextComment() {
        return textComment;
    }

    public String getImage() {
        return image;
    }

    public String getDate() {
        return date;
    }

    /**
     * The user who wrote the comment.
     */
    public static class Sender {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName(value = "profile_picture", alternate = {"avatar_url"})
        @Expose
        private String profilePicture;

        public String getName() {
            return name;
        }

        public String getProfilePicture() {
            return profilePicture;
        }
    }
}
