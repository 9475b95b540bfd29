/*
 * Binds three views of a BaseListFragment from a source by resource id: the refreshing indicator,
 * the error view and the list, which is cast to ListView. reset clears the same three fields to
 * null.
 */
package com.bridavel.countryballs.view;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridavel.countryballs.R;

public class BaseListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.bridavel.countryballs.view.BaseListFragment target, Object source) {
    View view;
    // The quoted field name is the label ButterKnife reports if this required id is absent from
    // source.
    view = finder.findRequiredView(source, R.id.loading_refreshing, "field 'mProgressView'");
    target.mProgressView = view;
    view = finder.findRequiredView(source, R.id.loading_error, "field 'mFailureView'");
    target.mFailureView = view;
    view = finder.findRequiredView(source, R.id.feed_list, "field 'mList'");
    target.mList = (ListView) view;
  }

  public static void reset(com.bridavel.countryballs.view.BaseListFragment target) {
    target.mProgressView = null;
    target.mFailureView = null;
    target.mList = null;
  }
}
