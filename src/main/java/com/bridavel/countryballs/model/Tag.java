/*
 * Holds a tag's id and title as read from JSON, skipping unknown fields; being Serializable lets
 * it travel in fragment arguments and intent extras.
 */
package com.bridavel.countryballs.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A tag of the tags JSON response.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Tag implements Serializable {

    @JsonProperty("id")
    private int id;

    @JsonProperty("title")
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
