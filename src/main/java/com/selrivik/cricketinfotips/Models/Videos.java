/*
 * Immutable, Serializable holder of one video's five Strings. video and img hold names that the
 * screens append to a server base, and id is kept but has no getter.
 */
package com.selrivik.cricketinfotips.Models;

import java.io.Serializable;

/**
 * One video as the server sends it. Passed to VideoDetails under the "data" extra.
 */
public class Videos implements Serializable {
    private final String id, title, description, video, img;

    public Videos(String id, String title, String description, String video, String img) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.video = video;
        this.img = img;
    }

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getVideo() { return video; }
    public String getImg() { return img; }
}
