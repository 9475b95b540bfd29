/*
 * Binds the icon and title of a NavExpandableListAdapter.GroupViewHolder, using the same two ids
 * as the child holder, so both row layouts need nav_item_image and nav_item_title. reset sets both
 * fields to null.
 */
package com.bridavel.countryballs.view.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridavel.countryballs.R;

public class NavExpandableListAdapter$GroupViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.bridavel.countryballs.view.custom.NavExpandableListAdapter.GroupViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_item_image, "field 'iconView'");
    target.iconView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.nav_item_title, "field 'titleView'");
    target.titleView = (TextView) view;
  }

  public static void reset(com.bridavel.countryballs.view.custom.NavExpandableListAdapter.GroupViewHolder target) {
    target.iconView = null;
    target.titleView = null;
  }
}
