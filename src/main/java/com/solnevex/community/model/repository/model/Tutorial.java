package com.solnevex.community.model.repository.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One tutorial video from GET /user-tutorial ("data" items). name is the file name
 * (e.g. "Intro.m4v"); video_link is the URL played by VideoTutorial.
 */
public class Tutorial {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("video_link")
    @Expose
    private String videoLink;

    public String getName() {
        return name;
    }

    public String getVideoLink() {
        return videoLink;
    }
}
