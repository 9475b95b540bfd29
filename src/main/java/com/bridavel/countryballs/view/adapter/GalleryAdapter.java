/*
 * Pager adapter that shows one GalleryFragment per Post and loads further pages as the user nears
 * the end. getItem calls loadMoreItems once the requested position is within five of the last
 * post, unless a request is pending or no more pages exist. The adapter is its own Retrofit
 * callback: success appends posts and updates whether more pages remain, and failure shows a toast
 * and steps the page number back. mIsRefreshing stops a second request from firing before the
 * first returns.
 */
package com.bridavel.countryballs.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.Toast;

import com.bridavel.countryballs.GalleryFragment;
import com.bridavel.countryballs.R;
import com.bridavel.countryballs.backend.Api;
import com.bridavel.countryballs.model.Post;
import com.bridavel.countryballs.model.PostWrapper;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * {@link FragmentStatePagerAdapter} for viewing galleries of {@link Post}s (i.e. for the feed or a tag)
 */
public class GalleryAdapter extends FragmentStatePagerAdapter implements Callback<PostWrapper>, EndlessList {

    private static final int THRESHOLD = 5;

    protected Context mContext;
    protected List<Post> mPosts;
    protected Api.FeedType mType;
    protected int mCurrentPage;
    protected boolean mIsRefreshing;
    protected boolean mShouldLoadMore;

    public GalleryAdapter(Context context, List<Post> posts, Api.FeedType type, int currentPage, FragmentManager fm) {
        super(fm);
        mContext = context;
        mPosts = posts;
        mType = type;
        mCurrentPage = currentPage;

        // Fewer than a full page of 10 posts means there is nothing more to load
        mShouldLoadMore = posts.size() >= Api.DEFAULT_POST_COUNT;
    }

    @Override public int getCount() {
        return mPosts.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Example: with 20 posts the trigger position is 15, so building the fragment for position
        // 15 or later starts a load.
        if (!mIsRefreshing && mShouldLoadMore && position >= getCount() - THRESHOLD) {
            loadMoreItems();
        }
        return GalleryFragment.newInstance(mPosts.get(position));
    }

    protected void loadMoreItems() {
        mIsRefreshing = true;
        // The page number is raised before the request; a failure lowers it again, so the next
        // attempt asks for the same page.
        Api.getInstance(mContext).getPosts(mType, ++mCurrentPage, this);
    }

    public void addAll(List<Post> newPosts) {
        mPosts.addAll(newPosts);
        notifyDataSetChanged();
    }

    public String getItemTitle(int position) {
        return mPosts.get(position).getTitle();
    }

    // Callback

    @Override public void success(PostWrapper postWrapper, Response response) {
        // After fetching page 3 of 5 more pages remain, so loading stays on; after page 5 of 5 it
        // stops.
        setShouldLoadMore(postWrapper.getNumPages() > mCurrentPage);
        addAll(postWrapper.getPosts());
        mIsRefreshing = false;
    }

    @Override public void failure(RetrofitError error) {
        Toast.makeText(mContext, R.string.error_data_toast, Toast.LENGTH_SHORT).show();
        mCurrentPage--;
        mIsRefreshing = false;
    }

    @Override
    public void setShouldLoadMore(boolean shouldLoadMore) {
        mShouldLoadMore = shouldLoadMore;
    }

}
