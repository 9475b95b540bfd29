package com.bridavel.countryballs.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bridavel.countryballs.R;
import com.bridavel.countryballs.view.adapter.EndlessList;
import com.bridavel.countryballs.view.adapter.SimpleAdapter;

/**
 * An endless list with a footer that watches for scrolling to the bottom and asks its listener to load more items.
 */
public class EndlessListView<T> extends ListView implements AbsListView.OnScrollListener, EndlessList {

    /**
     * Holds a footer with a spinner and a retry view; scrolling near the end asks the listener for
     * more items.
     */
    private static final String TAG = "InfiniteListView";

    private EndlessListener mListener;
    private SimpleAdapter<T> mAdapter;
    private LinearLayout mFooterView;
    private View mFooterSpinner;
    private View mFooterError;
    /**
     * Loading starts once the last visible row is within 3 rows of the total count.
     */
    private static final int THRESHOLD = 3;
    private boolean mIsLoading;
    private boolean mShouldLoadMore;

    public EndlessListView(Context context) {
        super(context);
        init();
    }

    public EndlessListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EndlessListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        // Must run before setShouldLoadMore, which registers the scroll listener.
        mFooterView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.list_footer, this, false);
        mFooterSpinner = mFooterView.findViewById(R.id.loading_refreshing);
        mFooterError = mFooterView.findViewById(R.id.loading_error);
        mFooterError.setOnClickListener(mErrorClickListener);

        // Not selectable, so tapping the footer doesn't count as choosing a list item.
        addFooterView(mFooterView, null, false);
        mFooterView.setVisibility(View.GONE);
        // Defaults to loading; scrolling is watched until a page reports there is nothing more.
        setShouldLoadMore(true);
    }

    // OnScrollListener - Scroll + load new items when we near the thresholds

    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Don't allow loading of new items until current items have been loaded.
        // Don't allow loading of new items if there are only a few items in the list view (and have probably already been all loaded)
        if (getAdapter() != null && getAdapter().getCount() >= 2) {
            // For example, first visible 10 and 5 visible give 18, which triggers when the total
            // count is 18 or less.
            int loadTriggerItem = firstVisibleItem + visibleItemCount + THRESHOLD;
            if (loadTriggerItem >= totalItemCount && !mIsLoading) {
                startLoading();
            }
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private OnClickListener mErrorClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            startLoading();
        }
    };

    private void startLoading() {
        // Set before calling the listener so scroll events during the request don't start another.
        mIsLoading = true;
        mFooterView.setVisibility(View.VISIBLE);
        mFooterSpinner.setVisibility(View.VISIBLE);
        mFooterError.setVisibility(View.GONE);
        // setListener must have been called first.
        mListener.loadData();
    }

    // Endless list callback for the success/failure of loading a page

    public void onSuccess(boolean shouldLoadMore) {
        setShouldLoadMore(shouldLoadMore);
        mFooterView.setVisibility(View.GONE);
        mIsLoading = false;
    }

    /**
     * mIsLoading stays true, so scrolling won't retry; only tapping the error view restarts
     * loading.
     */
    public void onError() {
        mFooterSpinner.setVisibility(View.GONE);
        mFooterError.setVisibility(View.VISIBLE);
    }

    /**
     * An interface which will be notified when the endless list wants some data
     */
    public interface EndlessListener {
        /**
         * Called by the {@link EndlessListView} when more data is wanted
         * <p>
         * This is called when the footer is displayed at the bottom of the list and requests more data.
         */
        void loadData();
    }

    public void setListener(EndlessListener l) {
        mListener = l;
    }

    @Override
    public void setShouldLoadMore(boolean shouldLoadMore) {
        // Turning loading off detaches the scroll listener, so no further scroll reaches onScroll.
        mShouldLoadMore = shouldLoadMore;
        if (mShouldLoadMore) {
            setOnScrollListener(this);
        } else {
            setOnScrollListener(null);
        }
    }
}
