/*
 * List adapter that turns Post items into card rows, each showing an HTML-rendered title and a
 * thumbnail loaded through Picasso. Rows are recycled: a new row gets a PostViewHolder, which
 * binds its views and stores itself as the row's tag, and a reused row gets its holder back from
 * that tag.
 */
package com.bridavel.countryballs.view.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bridavel.countryballs.R;
import com.bridavel.countryballs.model.Post;

public class FeedAdapter extends SimpleAdapter<Post> {

    private static final String TAG = "FeedAdapter";
    // Cached max height of the post image
    private int mImageHeight;

    public FeedAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PostViewHolder holder;
        // A null view means there is no row to recycle, so one is inflated without attaching it to
        // parent; the list attaches it itself.
        if (view == null) {
            view = mInflater.inflate(R.layout.list_item_post, parent, false);
            holder = new PostViewHolder(view);
        } else {
            holder = (PostViewHolder) view.getTag();
        }

        Post post = getItem(position);

        if (mImageHeight == 0) {
            mImageHeight = holder.postImage.getMaxHeight();
        }

        holder.cardView.setPreventCornerOverlap(false);
        // Titles may contain html tags
        holder.postTitle.setText(Html.fromHtml(post.getTitle()));
        // A recycled row may still have a load pending for an earlier post. Cancelling it first
        // stops that older image from landing in this row.
        mPicasso.cancelRequest(holder.postImage);
        mPicasso.load(post.getImageThumbUrl()).into(holder.postImage);

        return view;
    }

    public static class PostViewHolder {
        @InjectView(R.id.post_image) public ImageView postImage;
        @InjectView(R.id.post_title) public TextView postTitle;
        @InjectView(R.id.card_view) public CardView cardView;

        public PostViewHolder(View view) {
            ButterKnife.inject(this, view);
            view.setTag(this);
        }
    }

}
