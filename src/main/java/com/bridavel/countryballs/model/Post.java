package com.bridavel.countryballs.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A post of the posts JSON response; favourites write it back and read it again with Jackson.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Post implements Serializable {

    /**
     * long here, although the vote call takes an int.
     */
    @JsonProperty("id")
    private long id;

    /**
     * May contain html tags and entities.
     */
    @JsonProperty("title")
    private String title;

    @JsonProperty("url")
    private String url;

    /**
     * The small image for list rows. The gallery uses the full size from images.
     */
    @JsonProperty("thumbnail")
    private String imageThumbUrl;

    /**
     * The post's image in each size, by size name; the gallery shows the full one.
     */
    @JsonProperty("thumbnail_images")
    private HashMap<String, Image> images;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    /**
     * Derived from images, so Jackson leaves it out of the JSON that favourites write.
     */
    @JsonIgnore
    public String getImageUrl() {
        // Throws when images is null or has no "full" entry.
        return images.get("full").url;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Image implements Serializable {

        @JsonProperty("url")
        private String url;
    }
}
