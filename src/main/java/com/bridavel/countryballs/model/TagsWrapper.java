/*
 * Jackson target for the tag index response, exposing the tags array while any other JSON fields
 * are skipped.
 */
package com.bridavel.countryballs.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Tags JSON response wrapper
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagsWrapper {

    @JsonProperty("tags")
    private List<Tag> tags;

    public List<Tag> getTags() {
        return tags;
    }
}
