/*
 * A Post subclass whose title is always the fixed text Advertisement.
 */
package com.bridavel.countryballs.model;

/**
 * Placeholder for ads
 */
public class AdPost extends Post {

    @Override
    public String getTitle() {
        return "Advertisement";
    }
}
