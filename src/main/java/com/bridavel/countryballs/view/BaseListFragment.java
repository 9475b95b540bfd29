/*
 * Base fragment for a list screen that loads its data through a Retrofit callback and switches
 * between three views: a progress indicator, a failure view and the list. Once the activity is
 * created, it shows the progress view and calls refresh, which subclasses implement to start
 * loading; results come back through success or failure here. mViewDestroyed is set in
 * onDestroyView and cleared in onViewCreated, and it keeps late callbacks from touching views
 * after they are gone.
 */
package com.bridavel.countryballs.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import com.bridavel.countryballs.BaseFragment;
import com.bridavel.countryballs.R;
import com.bridavel.countryballs.view.adapter.SimpleAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class BaseListFragment<S, T> extends BaseFragment implements Callback<T> {

    private static final String TAG = "BaseListFragment";

    @InjectView(R.id.feed_list) protected ListView mList;
    @InjectView(R.id.loading_refreshing) protected View mProgressView;
    @InjectView(R.id.loading_error) protected View mFailureView;
    protected SimpleAdapter<S> mAdapter;
    protected boolean mIsRefreshing;
    private boolean mViewDestroyed;

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewDestroyed = false;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onPreExecute();
        refresh();
    }

    @Override public void failure(RetrofitError error) {
        error.printStackTrace();
        // The failure view replaces the list only when the adapter holds no items. If earlier
        // items are on screen they stay visible, and the error is only printed.
        if (!mViewDestroyed && mAdapter.getCount() == 0) {
            mProgressView.setVisibility(View.GONE);
            mList.setVisibility(View.GONE);
            mFailureView.setVisibility(View.VISIBLE);
        }
    }

    @Override public void success(T t, Response response) {
        if (!mViewDestroyed) {
            mFailureView.setVisibility(View.GONE);
            mProgressView.setVisibility(View.GONE);
            mList.setVisibility(View.VISIBLE);
        }
    }

    @Override public void onDestroyView() {
        mViewDestroyed = true;
        super.onDestroyView();
    }

    public abstract void refresh();

    public void onPreExecute() {
        if (!mViewDestroyed) {
            mList.setVisibility(View.GONE);
            mFailureView.setVisibility(View.GONE);
            mProgressView.setVisibility(View.VISIBLE);
        }
    }

}
