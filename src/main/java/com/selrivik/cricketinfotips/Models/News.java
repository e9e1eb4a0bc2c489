/*
 * Immutable, Serializable holder of one news item's four Strings, so a whole item fits in an
 * Intent extra; image holds the name that NewsDetails appends to its image base.
 */
package com.selrivik.cricketinfotips.Models;

import java.io.Serializable;

/**
 * One news item as the server sends it. Passed to NewsDetails under the "data" extra.
 */
public class News implements Serializable {
    private final String id, title, description, image;

    public News(String id, String title, String description, String image) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getImage() { return image; }
}
