/*
 * Animates the expanding and collapsing of groups by scaling child rows vertically. Expanding
 * marks the group on the adapter for 300 ms, and meanwhile the adapter starts a grow animation on
 * each child view it builds for that group. Collapsing shrinks the visible child rows first and
 * collapses the group once the same time has passed. The adapter must subclass
 * AnimatedExpandableListAdapter, since setAdapter casts to it.
 */
package com.bridavel.countryballs.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An {@link ExpandableListView} whose groups can open and close with their children growing into
 * place or shrinking away.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final int ANIMATION_DURATION = 300;

    private AnimatedExpandableListAdapter mAdapter;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter type fails here with a ClassCastException.
        mAdapter = (AnimatedExpandableListAdapter) adapter;
    }

    /**
     * Expands the group; the children shown while the animation lasts grow into place.
     */
    public boolean expandGroupWithAnimation(int groupPos) {
        // Set before expandGroup so the child views built for the expanded group see it; the
        // delayed reset ends the window after one animation's length.
        mAdapter.mAnimatedGroup = groupPos;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.mAnimatedGroup = -1;
            }
        }, ANIMATION_DURATION);
        return expandGroup(groupPos);
    }

    /**
     * Shrinks the group's shown children, then collapses the group.
     */
    public void collapseGroupWithAnimation(final int groupPos) {
        for (int i = 0; i < getChildCount(); i++) {
            // getChildCount counts only the rows on screen, so row i sits at flat position
            // firstVisible + i, which is unpacked to check that it is a child of this group.
            long position = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(position) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(position) == groupPos) {
                getChildAt(i).startAnimation(newAnimation(1, 0));
            }
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The collapse waits for the shrink to finish; otherwise the rows would vanish at
                // once.
                collapseGroup(groupPos);
            }
        }, ANIMATION_DURATION);
    }

    private static Animation newAnimation(float fromY, float toY) {
        // Scales the height only, from the view's top, since the pivot defaults to 0,0.
        Animation animation = new ScaleAnimation(1, 1, fromY, toY);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }

    /**
     * Subclasses give their children through the real methods, so that the list can animate the
     * child views.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        private int mAnimatedGroup = -1;

        public abstract int getRealChildrenCount(int groupPosition);

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            if (groupPosition == mAnimatedGroup) {
                view.startAnimation(newAnimation(0, 1));
            }
            return view;
        }
    }
}
