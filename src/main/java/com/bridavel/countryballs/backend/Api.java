/*
 * Wraps a Retrofit adapter built over ApiService and sends asynchronous requests for feeds,
 * search, tag posts, random posts, votes and the tag index, each answered through a Retrofit
 * callback. One instance is created lazily by getInstance and reused, so only the first caller's
 * Context is used to obtain Favourites. getPosts picks the endpoint from the FeedType. The tag
 * index is fetched once and then served from memory.
 */
package com.bridavel.countryballs.backend;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bridavel.countryballs.R;
import com.bridavel.countryballs.model.PostWrapper;
import com.bridavel.countryballs.model.TagsWrapper;
import com.bridavel.countryballs.utils.Favourites;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.JacksonConverter;

public class Api {

    public enum VoteType {
        UPVOTE(1), DOWNVOTE(-1);

        /**
         * Sent as the fen query parameter by vote: 1 for UPVOTE, -1 for DOWNVOTE.
         */
        int score;

        VoteType(int score) {
            this.score = score;
        }
    }

    public enum FeedType {
        LATEST(R.string.nav_item_latest, "DESC"),
        OLDEST(R.string.nav_item_oldest, "ASC"),
        TOP(R.string.nav_item_top, "DESC"),
        TAG(0, "DESC"),
        FAVOURITES(R.string.nav_item_favourites, "ASC");

        public int mTitleRes;
        public String mSortOrder;

        FeedType(int titleResId, String sortOrder) {
            mTitleRes = titleResId;
            mSortOrder = sortOrder;
        }
    }

    public static final int DEFAULT_POST_COUNT = 10;
    private static final String BASE_URL = "http://country-balls.com/";
    private static Api sInstance;
    private Favourites mFavourites;
    private ApiService mApi;
    private TagsWrapper mTags;

    private Api(Context context) {
        // The countryballs.base_url system property overrides BASE_URL when set, and Jackson maps
        // the JSON responses into the model wrappers.
        mApi = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setConverter(new JacksonConverter(new ObjectMapper()))
                .setEndpoint(System.getProperty("countryballs.base_url", BASE_URL))
                .build()
                .create(ApiService.class);

        mFavourites = Favourites.get(context);
    }

    public static Api getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Api(context);
        }
        return sInstance;
    }

    public void getPosts(FeedType type, int page, Callback<PostWrapper> callback) {
        // TOP alone goes to the rating-ordered endpoint and sends no order; every other type, TAG
        // and FAVOURITES included, queries get_posts with its own order, e.g. OLDEST sends
        // order=ASC.
        switch (type) {
            case TOP:
                mApi.getTopPosts(page, callback);
                break;
            default:
                mApi.getPosts(page, type.mSortOrder, callback);
                break;
        }
    }

    public void getRandomPost(Callback<PostWrapper> callback) {
        mApi.getRandomPost(callback);
    }

    public void getPostsForTag(int tagId, int page, Callback<PostWrapper> callback) {
        mApi.getPostsForTag(tagId, page, callback);
    }

    public void getPostsForSearch(String searchQuery, int page, Callback<PostWrapper> callback) {
        mApi.getPostsForSearch(searchQuery, page, callback);
    }

    public void vote(int id, VoteType voteType, Callback callback) {
        mApi.vote(id, voteType.score, System.currentTimeMillis(), callback);
    }

    public void getTags(final Callback<TagsWrapper> callback) {
        // After the first successful fetch, success is called at once with a null Response; a
        // failed fetch leaves mTags null, so the next call requests again.
        if (mTags != null) {
            callback.success(mTags, null);
        } else {
            mApi.getTags(new Callback<TagsWrapper>() {
                @Override
                public void success(TagsWrapper tagsWrapper, Response response) {
                    mTags = tagsWrapper;
                    callback.success(mTags, response);
                }

                @Override
                public void failure(RetrofitError error) {
                    callback.failure(error);
                }
            });
        }
    }

}
