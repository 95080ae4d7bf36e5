package com.dorvilia.tiktoknowatermark.model;

import java.util.Date;

/**
 * One saved video in the Downloaded grid: its file name, its path, when it was last changed and
 * its size in KiB.
 */
public class ItemViewDownloaded {
    private String title;
    private String link;
    private Date lastModDate;
    private float size;

    public ItemViewDownloaded(String title, String link, Date lastModDate, float size) {
        this.title = title;
        this.link = link;
        this.lastModDate = lastModDate;
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
