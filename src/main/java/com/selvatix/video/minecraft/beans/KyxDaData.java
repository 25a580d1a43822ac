/*
 * Mutable holder for one jump record, filled by its setters or from JSON by field name; its action
 * text drives ActionLauncher, and AppDownloader uses its title as the download title.
 */
package com.selvatix.video.minecraft.beans;

/**
 * 跳转行为记录: {"action": "a=3,b=42", "title": ..., "img": ...}
 */
public class KyxDaData {
    private String action;
    private String title;
    private String img;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
