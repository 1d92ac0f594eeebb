/*
 * A placeholder card for a post whose upload is still in progress. The constructor stores the post
 * first, then inflates the progress layout into itself, passes it to the base class, and fills it
 * from that post.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garrivik.R;
import com.garrivik.milestone.models.Post;

public class UploadInProgressPostCard extends BasePostCardUploadInProgress {

    public UploadInProgressPostCard(Context context, Post post) {
        super(context);
        this.post = post;
        initView(initialiseView());
        initialiseCard(this.post);
    }

    private View initialiseView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.video_progess_card, this);
    }
}
