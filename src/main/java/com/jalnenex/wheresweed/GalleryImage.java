/*
 * One gallery entry: an image URL plus a caption that stays empty unless the two-argument
 * constructor sets it.
 */
package com.jalnenex.wheresweed;

import java.io.Serializable;

public final class GalleryImage implements Serializable {
    public String imageUrl = "", description = "";
    public GalleryImage(String url) {
        imageUrl = url;
    }
    public GalleryImage(String url, String description) {
        imageUrl = url;
        this.description = description;
    }
}
