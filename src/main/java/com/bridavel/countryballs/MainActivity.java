/*
 * Hosts the current FeedFragment in the container and swaps it when the user picks from the
 * navigation list, submits a search or asks for a random post. The navigation list stands in for a
 * drawer by being shown or hidden. It starts open until the user has once picked from it, which
 * Settings remembers. The first four groups map to feeds through NAV_FEEDS and the last expands
 * into tags, and the activity itself is the callback for the random post request.
 */
package com.bridavel.countryballs;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.bridavel.countryballs.backend.Api;
import com.bridavel.countryballs.model.PostWrapper;
import com.bridavel.countryballs.model.Tag;
import com.bridavel.countryballs.utils.Settings;
import com.bridavel.countryballs.view.custom.AnimatedExpandableListView;
import com.bridavel.countryballs.view.custom.NavExpandableListAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The launcher: a feed of posts, with the navigation drawer over it, search and a random post.
 */
public class MainActivity extends FragmentActivity implements ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener, SearchView.OnQueryTextListener, Callback<PostWrapper> {

    /**
     * The feeds of the drawer's groups, in the adapter's order; the last group, tags, has none.
     */
    private static final Api.FeedType[] NAV_FEEDS = {Api.FeedType.LATEST, Api.FeedType.TOP, Api.FeedType.OLDEST, Api.FeedType.FAVOURITES};

    private AnimatedExpandableListView mNavList;
    private NavExpandableListAdapter mNavAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mNavAdapter = new NavExpandableListAdapter(this);
        mNavList = findViewById(R.id.nav_list);
        mNavList.setAdapter(mNavAdapter);
        mNavList.setOnGroupClickListener(this);
        mNavList.setOnChildClickListener(this);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setDrawerOpen(!Settings.getInstance(this).hasUserLearnedDrawer());
        // On recreation the fragment manager restores the shown feed, so a new one is only added
        // on a fresh start.
        if (savedInstanceState == null) {
            showFeed(FeedFragment.newInstance(Api.FeedType.LATEST, null, null), getString(Api.FeedType.LATEST.mTitleRes));
        }
    }

    private void showFeed(FeedFragment fragment, CharSequence title) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        setTitle(title);
    }

    private void pickFromDrawer(FeedFragment fragment, CharSequence title) {
        // Once this is recorded, later starts leave the navigation list closed.
        Settings.getInstance(this).setUserLearnedDrawer();
        setDrawerOpen(false);
        showFeed(fragment, title);
    }

    private void setDrawerOpen(boolean open) {
        mNavList.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPos, long id) {
        // Example: group 1 opens the Top feed, while group 4, past the array, toggles the tag list
        // open or shut with the animation.
        if (groupPos < NAV_FEEDS.length) {
            Api.FeedType type = NAV_FEEDS[groupPos];
            pickFromDrawer(FeedFragment.newInstance(type, null, null), getString(type.mTitleRes));
        } else if (mNavList.isGroupExpanded(groupPos)) {
            mNavList.collapseGroupWithAnimation(groupPos);
        } else {
            mNavList.expandGroupWithAnimation(groupPos);
        }
        // Returning true consumes the click, so the list does not expand or collapse the group
        // itself without the animation.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPos, int childPos, long id) {
        Tag tag = mNavAdapter.getChild(groupPos, childPos);
        pickFromDrawer(FeedFragment.newInstance(Api.FeedType.TAG, tag, null), tag.getTitle());
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button toggles the navigation list.
                setDrawerOpen(mNavList.getVisibility() != View.VISIBLE);
                return true;
            case R.id.action_random:
                Api.getInstance(this).getRandomPost(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The type is null because FeedFragment checks the query first; galleries opened from
        // search results do not load more.
        showFeed(FeedFragment.newInstance(null, null, query), query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // False leaves typing to the SearchView's default handling.
        return false;
    }

    // Retrofit callback for the random post

    @Override
    public void success(PostWrapper postWrapper, Response response) {
        // The random post opens alone at position 0, with no feed to page on, so loading more is
        // off.
        startActivity(GalleryActivity.newIntent(this, postWrapper.getPosts(), 0, null, 1, null, false));
    }

    @Override
    public void failure(RetrofitError error) {
        // A failed random request only shows a toast.
        Toast.makeText(this, R.string.error_data_toast, Toast.LENGTH_SHORT).show();
    }
}
