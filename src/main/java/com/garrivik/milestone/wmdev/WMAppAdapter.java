/*
 * RecyclerView adapter that shows each WMAppModel's title and URL in a WMAppHolder row inflated
 * from R.layout.model. Tapping a link in the URL text opens WMWebAppActivity, passing the tapped
 * URL as the "app_url" extra. The list is held by reference, not copied, by both the constructor
 * and the setter.
 */
package com.garrivik.milestone.wmdev;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.autolink.Utils;

import java.util.ArrayList;

public final class WMAppAdapter extends RecyclerView.Adapter<WMAppHolder> {

    private ArrayList<WMAppModel> wmAppList;

    @Override
    public int getItemCount() {
        // The list must be non-null; a null list from the constructor or the setter makes this
        // throw NullPointerException.
        return wmAppList.size();
    }

    public final ArrayList<WMAppModel> getWmAppList() {
        return wmAppList;
    }

    public final void setWmAppList$app_groupeProdRelease(final ArrayList<WMAppModel> arrayList) {
        this.wmAppList = arrayList;
    }

    public WMAppAdapter(ArrayList<WMAppModel> wmAppList) {
        super();
        this.wmAppList = wmAppList;
    }

    @Override
    public void onBindViewHolder(final WMAppHolder holder, int position) {
        holder.getNameTxt().setText(this.wmAppList.get(position).title);
        holder.getUrlText().setText(this.wmAppList.get(position).url);
        // The listener is attached again on every bind, so a recycled row opens links for its
        // current item; the extra carries the URL that Utils passes to the callback.
        Utils.setLinkclickEvent(holder.getUrlText(), url -> {
            Intent intent = new Intent(holder.getUrlText().getContext(), WMWebAppActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("app_url", url);
            intent.putExtras(bundle);
            holder.getUrlText().getContext().startActivity(intent);

        });
    }

    @Override
    public WMAppHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.model, parent, false);
        return new WMAppHolder(v);
    }
}
