/*
 * Stores arbitrary objects as JSON strings in a private SharedPreferences file, with an in-memory
 * map caching the objects by key. put updates the cache and stages the JSON in a shared editor,
 * and nothing reaches storage until commit is called. get checks the cache first and otherwise
 * parses the stored string with Jackson, either by class or by TypeReference for generic types,
 * caching the result. One instance is created lazily and bound to the application context.
 */
package com.bridavel.countryballs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collection;
import java.util.HashMap;

/**
 * Used to cache Post objects locally for favourites.
 *
 */
public class ComplexPreferences {

    private static ComplexPreferences sInstance;
    /**
     * Holds the live objects given to put or parsed by get, so a later get for the key returns
     * that same object rather than a fresh parse.
     */
    private HashMap<String, Object> mCache = new HashMap<>();
    private ObjectMapper mapper = new ObjectMapper();
    private SharedPreferences mPreferences;
    /**
     * One editor is kept for the instance's lifetime, so edits from successive put calls
     * accumulate until commit.
     */
    private SharedPreferences.Editor mEditor;

    private ComplexPreferences(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("complex_preferences", Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    public static ComplexPreferences getInstance(Context c) {
        if (sInstance == null) {
            sInstance = new ComplexPreferences(c);
        }
        return sInstance;
    }

    public void put(String key, Object object) {
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }

        if (key == null || "".equals(key)) {
            throw new IllegalArgumentException("key is empty or null");
        }

        // If the cached value is a Collection, the object is appended to it instead of replacing
        // the entry; a HashMap is not a Collection, so a map replaces the entry.
        Object fromCache = mCache.get(key);
        if (fromCache instanceof Collection<?>) {
            Collection<Object> objects = (Collection<Object>) fromCache;
            try {
                // try to prevent adding object of invalid type
                objects.add(object);
            } catch (Exception e) {
                // The first element, if there is one, is used only to name the expected type in
                // the error message.
                Object objectInArray = null;
                if (objects.size() > 0) {
                    objectInArray = objects.toArray()[0];
                }
                throw new IllegalArgumentException("Object[" + object.getClass().getCanonicalName() + "] is not of same type as other objects in Collection<" + (objectInArray == null ? "" : objectInArray.getClass().getCanonicalName()) + ">");
            }
        } else {
            mCache.put(key, object);
        }

        try {
            // A serialisation failure is printed and skipped, leaving the cache updated but the
            // stored string unchanged.
            String objectString = mapper.writeValueAsString(object);
            mEditor.putString(key, objectString);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    public void commit() {
        // commit writes synchronously and returns a success flag, which is discarded here.
        mEditor.commit();
    }

    public <T> T get(String key, Class<T> object) {
        T tempObject = (T) mCache.get(key);
        // A cache miss falls back to the stored JSON; an absent key or a parse error returns null
        // and caches nothing.
        if (tempObject == null) {
            String objectString = mPreferences.getString(key, null);
            if (objectString == null) {
                return null;
            }
            try {
                tempObject = mapper.readValue(objectString, object);
                mCache.put(key, tempObject);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return tempObject;
    }

    /**
     * @param key
     * @param typeRef e.g. TypeReference<List<MyClass>> typeRef = new TypeReference<List<MyClass>>() {};
     * @param <T>     the class type of the object you want back
     * @return the stored object, or null if missing or unreadable
     */
    public <T> T get(String key, TypeReference<T> typeRef) {
        T tempObject = (T) mCache.get(key);
        if (tempObject == null) {
            String objectString = mPreferences.getString(key, null);
            if (objectString == null) {
                return null;
            }
            try {
                tempObject = mapper.readValue(objectString, typeRef);
                mCache.put(key, tempObject);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return tempObject;
    }
}
