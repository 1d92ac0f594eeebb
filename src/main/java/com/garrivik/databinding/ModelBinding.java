/*
 * Holds typed references to the views of the model layout, whose root is a CardView holding two
 * text views. Either inflate overload builds the view tree and passes it to bind. bind can also be
 * called on a tree that is already inflated. It looks up each child by id and throws with the
 * missing view's resource name if one is absent.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class ModelBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Refers to the same object as the root: bind casts the root to CardView instead of looking it
     * up by id.
     */
    @NonNull
    public final CardView mCard;

    @NonNull
    public final TextView nameTxt;

    @NonNull
    public final TextView urlTxt;

    private ModelBinding(@NonNull CardView rootView, @NonNull CardView mCard,
                         @NonNull TextView nameTxt, @NonNull TextView urlTxt) {
        this.rootView = rootView;
        this.mCard = mCard;
        this.nameTxt = nameTxt;
        this.urlTxt = urlTxt;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout parameters
        // without adding the view. It is added below only when attachToParent is true, and that
        // case needs a non-null parent.
        View root = inflater.inflate(R.layout.model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModelBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view is reported by name below.
        int id;
        missingId:
        {
            // No id is assigned before this cast, so the failure path below only ever reports one
            // of the two text view ids.
            CardView mCard = (CardView) rootView;

            id = R.id.nameTxt;
            TextView nameTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameTxt == null) {
                break missingId;
            }

            id = R.id.urlTxt;
            TextView urlTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (urlTxt == null) {
                break missingId;
            }

            return new ModelBinding((CardView) rootView, mCard, nameTxt, urlTxt);
        }
        // If urlTxt is missing, this yields a name of the form package:id/urlTxt, which is
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
