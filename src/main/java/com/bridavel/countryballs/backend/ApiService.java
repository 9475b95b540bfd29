package com.bridavel.countryballs.backend;

import com.bridavel.countryballs.model.PostWrapper;
import com.bridavel.countryballs.model.TagsWrapper;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Retrofit interface; every method is asynchronous and reports through its callback.
 */
public interface ApiService {

    /**
     * GET query params:
     * page - show this page of results
     * order - sort order for results, DESC or ASC for date
     */
    @GET("/api/get_posts/")
    void getPosts(@Query("page") int currentPage,
                  @Query("order") String sortOrder,
                  Callback<PostWrapper> callback);

    /**
     * GET query params:
     * search - search query
     * page - show this page of results
     */
    @GET("/api/get_search_results/")
    void getPostsForSearch(@Query("search") String searchQuery,
                           @Query("page") int currentPage,
                           Callback<PostWrapper> callback);

    /**
     * GET query params:
     * tag_id - id of the tag
     * page - show this page of results
     */
    @GET("/api/get_tag_posts/")
    void getPostsForTag(@Query("tag_id") int tagId,
                        @Query("page") int currentPage,
                        Callback<PostWrapper> callback);

    /**
     * GET query params:
     * None
     */
    @GET("/api/get_tag_index/")
    void getTags(Callback<TagsWrapper> callback);

    /**
     * GET query params:
     * count - number of posts to return is 1
     * orderby - sort order is random
     */
    @GET("/api/get_posts/?count=1&orderby=rand")
    void getRandomPost(Callback<PostWrapper> callback);

    /**
     * GET query params:
     * meta_key - the ratings score meta field
     * orderby - sort numerically by that meta value
     */
    @GET("/api/get_posts/?meta_key=ludou_ratings_score&orderby=meta_value_num")
    void getTopPosts(@Query("page") int currentPage,
                     Callback<PostWrapper> callback);

    /**
     * GET query params:
     * id - id of post
     * t - timestamp
     * fen - the score 1 for upvote, -1 for downvote
     */
    @GET("/wp-admin/admin-ajax.php?action=ludousvote")
    void vote(@Query("id") int postId,
              @Query("fen") int voteType,
              @Query("t") long currentTime,
              Callback<Response> callback);

}
