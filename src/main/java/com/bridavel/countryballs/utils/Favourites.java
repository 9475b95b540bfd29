/*
 * Keeps favourited posts in a map keyed by post id, loaded once from ComplexPreferences when the
 * single instance is created, or empty if nothing is stored. Adding or removing a post updates the
 * map and puts it again under KEY_FAVOURITES. That only stages the entry in the preferences
 * editor, so a ComplexPreferences commit is needed for it to be written.
 */
package com.bridavel.countryballs.utils;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.bridavel.countryballs.model.Post;

import java.util.ArrayList;
import java.util.HashMap;

public class Favourites {

    private static final String KEY_FAVOURITES = "KEY_FAVOURITES";

    private static Favourites sInstance;

    private HashMap<Long, Post> mPosts;
    private ComplexPreferences mComplexPrefs;

    private Favourites(Context c) {
        mComplexPrefs = ComplexPreferences.getInstance(c);
        mPosts = mComplexPrefs.get(KEY_FAVOURITES, new TypeReference<HashMap<Long, Post>>() {
        });
        if (mPosts == null) {
            mPosts = new HashMap<>();
        }
    }

    public static Favourites get(Context c) {
        if (sInstance == null) {
            sInstance = new Favourites(c);
        }
        return sInstance;
    }

    public void addToFavourites(Post post) {
        // Keyed by id, so adding a post that is already present replaces it rather than
        // duplicating it.
        mPosts.put(post.getId(), post);
        mComplexPrefs.put(KEY_FAVOURITES, mPosts);
    }

    public void removeFromFavourites(Post post) {
        mPosts.remove(post.getId());
        mComplexPrefs.put(KEY_FAVOURITES, mPosts);
    }

    public ArrayList<Post> getFavourites() {
        // A new list in the map's iteration order; adding to it or removing from it leaves the map
        // unchanged.
        return new ArrayList<>(mPosts.values());
    }

    public boolean isFavourited(Post post) {
        return mPosts.containsKey(post.getId());
    }

}
