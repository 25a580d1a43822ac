/*
 * Video item with getters only, so its three fields are set from JSON by field name, as Gson does
 * in the tests.
 */
package com.selvatix.video.minecraft.beans;

/**
 * 视频条目，带跳转行为
 */
public class VideoData {
    private String action;
    private String title;
    private String img;

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
