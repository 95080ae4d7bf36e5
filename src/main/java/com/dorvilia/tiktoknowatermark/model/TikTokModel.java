/*
 * Holds one video URL, which Gson fills from the JSON key "videoUrlNoWaterMark" and which is read
 * back through its getter.
 */
package com.dorvilia.tiktoknowatermark.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TikTokModel {
    @SerializedName("videoUrlNoWaterMark")
    @Expose
    String videoUrl;

    public TikTokModel(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
