/*
 * Adapter for an animated expandable navigation menu with five fixed groups whose titles are
 * string resources. Only the last group has children, which are the tags fetched from the Api. The
 * constructor starts the tags request with the adapter as its callback, so the tag group stays
 * empty until success replaces the list and notifies the view; a failure only logs. Group and
 * child rows are recycled through view holders stored as each row's tag.
 */
package com.bridavel.countryballs.view.custom;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bridavel.countryballs.R;
import com.bridavel.countryballs.backend.Api;
import com.bridavel.countryballs.model.Tag;
import com.bridavel.countryballs.model.TagsWrapper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NavExpandableListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements Callback<TagsWrapper> {

    private static final String TAG = "NavExpandableListAdapter";

    private int[] mGroupTitles;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Tag> mTagItems;

    public NavExpandableListAdapter(Context context) {
        // This order sets the group positions. The tags entry at index 4 must stay last, because
        // child lookups test for getGroupCount() - 1.
        mGroupTitles = new int[] {R.string.nav_item_latest, R.string.nav_item_top, R.string.nav_item_oldest, R.string.nav_item_favourites, R.string.nav_item_tags};
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Starts empty so counts and lookups work before the tags response arrives.
        mTagItems = new ArrayList<Tag>(0);
        Api.getInstance(context).getTags(this);
    }

    @Override
    public int getGroupCount() {
        return mGroupTitles.length;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // groupPosition for tag group should be last
        if (groupPosition == getGroupCount() - 1) {
            // With five groups, only position 4 returns the tag count.
            return mTagItems.size();
        }
        // 0 for other groups so they're not expandable
        return 0;
    }

    @Override
    public Object getGroup(int groupPos) {
        // Group rows read their titles straight from mGroupTitles in getGroupView, so no group
        // object is returned.
        return null;
    }

    @Override
    public Tag getChild(int groupPos, int childPos) {
        // groupPosition for tag group should be last
        return groupPos == getGroupCount() - 1 ? mTagItems.get(childPos) : null;
    }

    @Override
    public long getGroupId(int groupPos) {
        return 0;
    }

    @Override
    public long getChildId(int groupPos, int childPos) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPos, boolean isExpanded, View view, ViewGroup parent) {
        GroupViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.list_item_nav_group, parent, false);
            holder = new GroupViewHolder(view);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }

        // The expand icon is shown only for groups that report children, and its image follows the
        // expanded state.
        if (getChildrenCount(groupPos) > 0) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(isExpanded ? R.drawable.ic_expand_rotate : R.drawable.ic_expand_less_grey600_48dp);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        // groupPos indexes mGroupTitles directly, so it must be below 5.
        holder.titleView.setText(mContext.getString(mGroupTitles[groupPos]));
        return view;
    }

    @Override
    public View getRealChildView(int groupPos, int childPos, boolean isLastChild, View view, ViewGroup parent) {
        ChildViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.list_item_nav, parent, false);
            holder = new ChildViewHolder(view);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        // getChild returns null outside the tag group, so this row only works for the last group's
        // children.
        holder.titleView.setText(getChild(groupPos, childPos).getTitle());

        return view;
    }

    @Override public boolean isChildSelectable(int groupPos, int childPos) {
        return true;
    }

    // Retrofit callback for the tags request

    @Override public void success(TagsWrapper tagsWrapper, Response response) {
        // The list is replaced, not merged, so a repeated request leaves only the newest tags.
        mTagItems = tagsWrapper.getTags();
        Log.d(TAG, "OnSuccess - Tags Count: " + mTagItems.size());

        // Notifying redraws the tag group with its new child count and the expand icon set in
        // getGroupView.
        notifyDataSetChanged();
    }

    @Override public void failure(RetrofitError error) {
        Log.d(TAG, "OnFailure " + error.getMessage());
        error.printStackTrace();
    }

    /**
     * Holds the icon and title of a tag row. The constructor binds them and tags the row with the
     * holder, so getRealChildView can reuse it.
     */
    static class ChildViewHolder {
        @InjectView(R.id.nav_item_image) ImageView iconView;
        @InjectView(R.id.nav_item_title) TextView titleView;

        public ChildViewHolder(View view) {
            ButterKnife.inject(this, view);
            view.setTag(this);
        }
    }

    static class GroupViewHolder {
        @InjectView(R.id.nav_item_image) ImageView iconView;
        @InjectView(R.id.nav_item_title) TextView titleView;

        public GroupViewHolder(View view) {
            ButterKnife.inject(this, view);
            view.setTag(this);
        }
    }

}
