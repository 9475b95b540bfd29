/*
 * Jackson target for post-list responses, holding the posts array and the total page count from
 * the pages field, with unknown JSON fields ignored.
 */
package com.bridavel.countryballs.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Quick wrapper for Posts JSON response
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostWrapper {

    @JsonProperty("pages")
    private int numPages;

    @JsonProperty("posts")
    private List<Post> posts;

    public List<Post> getPosts() {
        return posts;
    }

    public int getNumPages() {
        return numPages;
    }
}
