/*
 * Pages through a list of posts in a ViewPager, starting at the tapped one, and offers favourite,
 * share and vote actions on whichever post is current. Everything comes in through the extras
 * built by newIntent. onCreate picks a tag-aware adapter when a tag is given and can turn off
 * fetching more pages. Each page change resets the title and rebuilds the menu, so the favourite
 * item's label follows the shown post. Favourite changes are written to preferences at once, and
 * votes go to the server with a toast for the result.
 */
package com.bridavel.countryballs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.bridavel.countryballs.backend.Api;
import com.bridavel.countryballs.model.Post;
import com.bridavel.countryballs.model.Tag;
import com.bridavel.countryballs.utils.ComplexPreferences;
import com.bridavel.countryballs.utils.Events;
import com.bridavel.countryballs.utils.Favourites;
import com.bridavel.countryballs.utils.GATracker;
import com.bridavel.countryballs.view.adapter.GalleryAdapter;
import com.bridavel.countryballs.view.adapter.TagGalleryAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Swipes through the posts of a feed, from the post that was tapped, with actions on the post
 * shown.
 */
public class GalleryActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

    private static final String EXTRA_POSTS = "posts";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_PAGE = "page";
    private static final String EXTRA_TAG = "tag";
    private static final String EXTRA_LOAD_MORE = "load_more";

    private ArrayList<Post> mPosts;
    private GalleryAdapter mAdapter;
    private ViewPager mPager;

    /**
     * The gallery loads the pages after the given one of the feed, or of the tag when given, unless
     * loadMore is false.
     */
    public static Intent newIntent(Context context, List<Post> posts, int position, Api.FeedType type, int page, Tag tag, boolean loadMore) {
        // The posts are copied into an ArrayList because extras take a Serializable and a plain
        // List is not one.
        return new Intent(context, GalleryActivity.class)
                .putExtra(EXTRA_POSTS, new ArrayList<>(posts))
                .putExtra(EXTRA_POSITION, position)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_PAGE, page)
                .putExtra(EXTRA_TAG, tag)
                .putExtra(EXTRA_LOAD_MORE, loadMore);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Intent intent = getIntent();
        mPosts = (ArrayList<Post>) intent.getSerializableExtra(EXTRA_POSTS);
        Api.FeedType type = (Api.FeedType) intent.getSerializableExtra(EXTRA_TYPE);
        // Page 1 is assumed when the extra is absent.
        int page = intent.getIntExtra(EXTRA_PAGE, 1);
        Tag tag = (Tag) intent.getSerializableExtra(EXTRA_TAG);
        if (tag == null) {
            mAdapter = new GalleryAdapter(this, mPosts, type, page, getSupportFragmentManager());
        } else {
            mAdapter = new TagGalleryAdapter(this, mPosts, type, page, tag, getSupportFragmentManager());
        }
        // A missing flag means loading more stays on; only an explicit false turns it off.
        if (!intent.getBooleanExtra(EXTRA_LOAD_MORE, true)) {
            mAdapter.setShouldLoadMore(false);
        }
        mPager = findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        mPager.setOnPageChangeListener(this);
        int position = intent.getIntExtra(EXTRA_POSITION, 0);
        mPager.setCurrentItem(position);
        // Called directly so the first page's title and menu are set before any swipe.
        onPageSelected(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GATracker.trackScreen(GATracker.SCREEN_GALLERY);
    }

    @Override
    public void onPageSelected(int position) {
        // Titles can hold HTML tags and entities, so they are decoded before display.
        setTitle(Html.fromHtml(mAdapter.getItemTitle(position)));
        // Makes onPrepareOptionsMenu run again for the new post.
        invalidateOptionsMenu();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private Post getShownPost() {
        // Relies on mPosts being in the same order as the pager's pages.
        return mPosts.get(mPager.getCurrentItem());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gallery, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean favourited = Favourites.get(this).isFavourited(getShownPost());
        // The one menu item toggles: it reads unfavourite when the shown post is already a
        // favourite.
        menu.findItem(R.id.action_favourite).setTitle(favourited ? R.string.action_unfavourite : R.string.action_favourite);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Post post = getShownPost();
        switch (item.getItemId()) {
            case R.id.action_favourite:
                Favourites favourites = Favourites.get(this);
                // Only adding a favourite is reported as an event; removing is not.
                if (favourites.isFavourited(post)) {
                    favourites.removeFromFavourites(post);
                } else {
                    favourites.addToFavourites(post);
                    Events.trackFavourite(post.getTitle());
                }
                // Commits the preferences store so the change outlives a restart of the app.
                ComplexPreferences.getInstance(this).commit();
                invalidateOptionsMenu();
                return true;
            case R.id.action_share:
                Intent send = new Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, Html.fromHtml(post.getTitle()) + " " + post.getUrl());
                startActivity(Intent.createChooser(send, getString(R.string.action_share)));
                Events.trackShare(post.getTitle());
                return true;
            case R.id.action_vote_up:
                vote(post, Api.VoteType.UPVOTE);
                return true;
            case R.id.action_vote_down:
                vote(post, Api.VoteType.DOWNVOTE);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void vote(Post post, Api.VoteType type) {
        // The API's vote takes an int id, so the long id is narrowed. The result only shows a
        // toast, and nothing on screen changes.
        Api.getInstance(this).vote((int) post.getId(), type, new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                Toast.makeText(GalleryActivity.this, R.string.vote_sent, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(GalleryActivity.this, R.string.vote_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
