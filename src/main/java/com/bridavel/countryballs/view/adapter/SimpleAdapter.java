/*
 * Keeps the rows' items in a list that only grows, and leaves getView to subclasses, which share
 * the inflater and Picasso built once from the context.
 */
package com.bridavel.countryballs.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter over a growing list of items, with an inflater and Picasso for the rows.
 */
public abstract class SimpleAdapter<T> extends BaseAdapter {

    protected LayoutInflater mInflater;
    protected Picasso mPicasso;
    private List<T> mItems = new ArrayList<>();

    public SimpleAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mPicasso = Picasso.with(context);
    }

    public void addAll(List<T> items) {
        mItems.addAll(items);
        // Tells attached views to redraw after each batch.
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        // The adapter's own list, not a copy; FeedFragment hands it to the gallery, which copies
        // it.
        return mItems;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
