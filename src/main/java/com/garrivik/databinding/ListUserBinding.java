/*
 * Holds typed references to the views of the list_user layout, whose root must be a CardView.
 * Callers get an instance in one of two ways: inflate the layout through an inflate overload, or
 * pass an already inflated root to bind. Both paths end in bind, which looks up eleven children by
 * ID and stops at the first one missing. Every field is final, and getRoot returns the root under
 * which the fields were found.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ListUserBinding {
    /**
     * Same object as the root returned by getRoot, because bind passes the cast root for both
     * constructor arguments instead of looking this one up as a child.
     */
    public final CardView cvD;

    public final FrameLayout flMemberPhoto1;

    public final Guideline guidelineEnd;

    public final SCTextView individualName1;

    public final ImageView ivChat;

    public final ImageView ivThreeDot;

    public final ImageView ivVideo;

    public final ImageView onlineStatus;

    /**
     * Reachable only through getRoot, typed as the CardView that bind cast the root to.
     */
    private final CardView rootView;

    public final ConstraintLayout topRl;

    public final SCTextView tvAdminLabel;

    public final SCTextView userName3;

    public final ShapeableImageView userPhoto1;

    /**
     * Private, so instances come only from bind, which reaches this call only after every lookup
     * has returned non-null.
     */
    private ListUserBinding(CardView rootView, CardView cvD, FrameLayout flMemberPhoto1,
            Guideline guidelineEnd, SCTextView individualName1, ImageView ivChat,
            ImageView ivThreeDot, ImageView ivVideo, ImageView onlineStatus, ConstraintLayout topRl,
            SCTextView tvAdminLabel, SCTextView userName3, ShapeableImageView userPhoto1) {
        this.rootView = rootView;
        this.cvD = cvD;
        this.flMemberPhoto1 = flMemberPhoto1;
        this.guidelineEnd = guidelineEnd;
        this.individualName1 = individualName1;
        this.ivChat = ivChat;
        this.ivThreeDot = ivThreeDot;
        this.ivVideo = ivVideo;
        this.onlineStatus = onlineStatus;
        this.topRl = topRl;
        this.tvAdminLabel = tvAdminLabel;
        this.userName3 = userName3;
        this.userPhoto1 = userPhoto1;
    }

    /**
     * Each required child is looked up in a fixed order, with one nested null check per view, so
     * the constructor runs only when all eleven are found. Before each lookup, i is set to the ID
     * about to be searched. When a lookup returns null, i therefore names exactly the first
     * missing view, and later views are never checked.
     */
    public static ListUserBinding bind(View view) {
        // The cast runs before any lookup, so a root that is not a CardView fails with
        // ClassCastException rather than with the missing-view message.
        CardView cardView = (CardView) view;
        int i = R.id.fl_member_photo1;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fl_member_photo1);
        if (frameLayout != null) {
            i = R.id.guideline_end;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_end);
            if (guideline != null) {
                i = R.id.individual_name1;
                SCTextView textView = (SCTextView) ViewBindings.findChildViewById(view, R.id.individual_name1);
                if (textView != null) {
                    i = R.id.iv_chat;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_chat);
                    if (imageView != null) {
                        i = R.id.iv_three_dot;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_three_dot);
                        if (imageView2 != null) {
                            i = R.id.iv_video;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_video);
                            if (imageView3 != null) {
                                i = R.id.online_status;
                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.online_status);
                                if (imageView4 != null) {
                                    i = R.id.top_rl;
                                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.top_rl);
                                    if (constraintLayout != null) {
                                        i = R.id.tv_admin_label;
                                        SCTextView textView2 = (SCTextView) ViewBindings.findChildViewById(view, R.id.tv_admin_label);
                                        if (textView2 != null) {
                                            i = R.id.user_name3;
                                            SCTextView textView3 = (SCTextView) ViewBindings.findChildViewById(view, R.id.user_name3);
                                            if (textView3 != null) {
                                                i = R.id.user_photo1;
                                                ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.user_photo1);
                                                // Reached only when every earlier lookup succeeded;
                                                // the root is passed twice, once as rootView and
                                                // once as cvD.
                                                if (shapeableImageView != null)
                                                    return new ListUserBinding(cardView, cardView, frameLayout, guideline, textView, imageView, imageView2, imageView3, imageView4, constraintLayout, textView2, textView3, shapeableImageView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. For example, if fl_member_photo1 is found but
        // guideline_end is not, i still holds R.id.guideline_end, and the message ends with that
        // view's full resource name, ending in id/guideline_end.
        throw new NullPointerException("Missing required view with ID: ".concat(view
                    .getResources().getResourceName(i)));
    }

    /**
     * Inflates with no parent and no attaching, so the root is not added to any view group.
     */
    public static ListUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attach set to false so that the inflater returns the layout root
     * itself, which is what bind needs; attaching is then done by hand. attachToParent true
     * requires a non-null parent.
     */
    public static ListUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.list_user, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    /**
     * Returns the same CardView the fields were found under.
     */
    public CardView getRoot() {
        return this.rootView;
    }
}
