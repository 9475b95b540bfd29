/*
 * Shows one post as a page of the gallery. The post travels as a serializable argument, so the
 * system can rebuild the fragment, and onViewCreated fills in the decoded title and has Picasso
 * load the image.
 */
package com.bridavel.countryballs;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridavel.countryballs.model.Post;
import com.squareup.picasso.Picasso;

/**
 * One page of the gallery: the post's image and its title.
 */
public class GalleryFragment extends BaseFragment {

    private static final String ARG_POST = "post";

    public static GalleryFragment newInstance(Post post) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_POST, post);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gallery;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Post post = (Post) getArguments().getSerializable(ARG_POST);
        ((TextView) view.findViewById(R.id.post_title)).setText(Html.fromHtml(post.getTitle()));
        // getImageUrl gives the full-size entry of the post's images, not the thumbnail.
        Picasso.with(getActivity()).load(post.getImageUrl()).into((ImageView) view.findViewById(R.id.post_image));
    }
}
