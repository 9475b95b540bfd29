/*
 * Shows one list of posts chosen by the arguments and grows it page by page. loadData asks the Api
 * for the page after mCurrentPage, success appends the posts and tells the endless list whether
 * more pages exist, and failure lets the list show its error state. Favourites skip the network:
 * refresh adds the stored list once and turns paging off. A tap opens the gallery on the loaded
 * posts, passing the page reached so the gallery can carry on from it.
 */
package com.bridavel.countryballs;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bridavel.countryballs.backend.Api;
import com.bridavel.countryballs.model.Post;
import com.bridavel.countryballs.model.PostWrapper;
import com.bridavel.countryballs.model.Tag;
import com.bridavel.countryballs.utils.Favourites;
import com.bridavel.countryballs.utils.GATracker;
import com.bridavel.countryballs.view.BaseListFragment;
import com.bridavel.countryballs.view.adapter.FeedAdapter;
import com.bridavel.countryballs.view.custom.EndlessListView;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The list screen: the posts of one feed, of a tag or of a search, paged as the user scrolls, or
 * the favourites.
 */
public class FeedFragment extends BaseListFragment<Post, PostWrapper> implements EndlessListView.EndlessListener, AdapterView.OnItemClickListener {

    private static final String ARG_TYPE = "type";
    private static final String ARG_TAG = "tag";
    private static final String ARG_QUERY = "query";

    private Api.FeedType mType;
    private Tag mTag;
    private String mQuery;
    /**
     * Last page loaded.
     */
    private int mCurrentPage;

    /**
     * A tag or a search query, when given, picks the posts instead of the type.
     */
    public static FeedFragment newInstance(Api.FeedType type, Tag tag, String query) {
        FeedFragment fragment = new FeedFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, type);
        args.putSerializable(ARG_TAG, tag);
        args.putString(ARG_QUERY, query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feed;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mType = (Api.FeedType) getArguments().getSerializable(ARG_TYPE);
        mTag = (Tag) getArguments().getSerializable(ARG_TAG);
        mQuery = getArguments().getString(ARG_QUERY);
        mAdapter = new FeedAdapter(getActivity());
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(this);
        getEndlessList().setListener(this);
        GATracker.trackScreen(GATracker.SCREEN_FEED);
        // Fields, adapter and listeners are all set before the base class runs, since refresh and
        // loadData read them.
        super.onActivityCreated(savedInstanceState);
    }

    private EndlessListView<Post> getEndlessList() {
        return (EndlessListView<Post>) mList;
    }

    @Override
    public void refresh() {
        // Favourites are stored on the device, so they are shown at once with no further pages,
        // and the base class's success path is run with no response.
        if (mType == Api.FeedType.FAVOURITES) {
            getEndlessList().setShouldLoadMore(false);
            mAdapter.addAll(Favourites.get(getActivity()).getFavourites());
            super.success(null, null);
        } else {
            loadData();
        }
    }

    @Override
    public void loadData() {
        Api api = Api.getInstance(getActivity());
        // A query wins over a tag, and a tag over the type. The request is for the page after the
        // last one loaded, which is page 1 at first because mCurrentPage starts at zero.
        if (mQuery != null) {
            api.getPostsForSearch(mQuery, mCurrentPage + 1, this);
        } else if (mTag != null) {
            api.getPostsForTag(mTag.getId(), mCurrentPage + 1, this);
        } else {
            api.getPosts(mType, mCurrentPage + 1, this);
        }
    }

    @Override
    public void success(PostWrapper postWrapper, Response response) {
        super.success(postWrapper, response);
        mCurrentPage++;
        mAdapter.addAll(postWrapper.getPosts());
        // The views are reset once the fragment's view is gone.
        if (mList != null) {
            // Example: with getNumPages of 3, mCurrentPage is 3 after the third page, so 3 > 3 is
            // false and the list stops asking for more.
            getEndlessList().onSuccess(postWrapper.getNumPages() > mCurrentPage);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        super.failure(error);
        if (mList != null) {
            getEndlessList().onError();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Favourites and search results come from no server feed that the gallery could page on.
        boolean loadMore = mType != Api.FeedType.FAVOURITES && mQuery == null;
        startActivity(GalleryActivity.newIntent(getActivity(), mAdapter.getItems(), position, mType, mCurrentPage, mTag, loadMore));
    }
}
