package com.bridavel.countryballs.view.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.bridavel.countryballs.backend.Api;
import com.bridavel.countryballs.model.Post;
import com.bridavel.countryballs.model.Tag;

import java.util.List;

/**
 * A special case of the {@link GalleryAdapter}, which loads more items from a tag rather than the
 * global feed
 */
public class TagGalleryAdapter extends GalleryAdapter {

    private Tag mTag;

    public TagGalleryAdapter(Context context, List<Post> posts, Api.FeedType type, int currentPage, Tag tag, FragmentManager fm) {
        super(context, posts, type, currentPage, fm);
        mTag = tag;
    }

    @Override
    protected void loadMoreItems() {
        mIsRefreshing = true;
        // Same paging as the feed, but the request goes to the tag's posts; mTag must be non-null.
        Api.getInstance(mContext).getPostsForTag(mTag.getId(), ++mCurrentPage, this);
    }
}
