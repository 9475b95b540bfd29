/*
 * Binds the image, title and card views of a FeedAdapter.PostViewHolder from a source view by
 * resource id, casting each to its widget type. reset sets all three fields back to null, so the
 * holder no longer refers to those views after the row is released.
 */
package com.bridavel.countryballs.view.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridavel.countryballs.R;

public class FeedAdapter$PostViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.bridavel.countryballs.view.adapter.FeedAdapter.PostViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.post_image, "field 'postImage'");
    target.postImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.post_title, "field 'postTitle'");
    target.postTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = (CardView) view;
  }

  public static void reset(com.bridavel.countryballs.view.adapter.FeedAdapter.PostViewHolder target) {
    target.postImage = null;
    target.postTitle = null;
    target.cardView = null;
  }
}
