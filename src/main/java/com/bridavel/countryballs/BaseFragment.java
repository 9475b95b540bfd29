package com.bridavel.countryballs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base for the app's fragments: inflates the layout that the subclass names and injects its views.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment manager attaches the view itself, so the view is inflated with attachToRoot
        // false.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Injection needs the inflated view, so it has to come after inflate.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views. A subclass sees them as null after this, which is why
        // FeedFragment checks mList before using it.
        ButterKnife.reset(this);
    }
}
