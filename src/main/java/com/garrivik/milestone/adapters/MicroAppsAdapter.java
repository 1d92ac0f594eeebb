/*
 * Shows at most four micro app tiles. When the list holds four or more apps, the fourth tile is a
 * "More" entry and not the app at index 3. App tiles load their icon through Glide and are tinted
 * with AppTheme colors. There are two styles, depending on whether the app has a theme icon. Every
 * tile's click calls the listener with the tile position and the list item at that position. For
 * the "More" tile that item is the list's fourth app.
 */
package com.garrivik.milestone.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.models.WebAppInfo;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.theme.GenericSpotThemeImpl;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.List;

public class MicroAppsAdapter extends RecyclerView.Adapter {

    private List<WebAppInfo> currentWebAppInfoList;
    private final OnItemClickListener listener;

    public MicroAppsAdapter(List<WebAppInfo> list, OnItemClickListener listener) {
        this.currentWebAppInfoList = list;
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos, WebAppInfo webAppInfo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.micro_apps, parent, false);
        return new VHItem(v);
    }

    @Override
    public int getItemCount() {
        // Capped at four tiles: a list of 7 apps gives 4 tiles, a list of 2 gives 2.
        return (currentWebAppInfoList != null) ? Math.min(currentWebAppInfoList.size(), 4) : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VHItem vhItem = (VHItem) holder;
        int pos = vhItem.getAdapterPosition();
        // The fourth slot shows the "More" entry instead of an app
        if (pos == 3) {
            Logger.d("1 pos: " + pos + " | text : More");
            vhItem.appName.setText(R.string.more);
            // Gives the icon its fixed square size, centred in the tile, the same as app tiles
            // get.
            imageResize(vhItem.microImage);
            GenericSpotThemeImpl.getInstance(vhItem.appName.getContext()).microAppsContainerTheme(vhItem.microAppContainer, vhItem.microImage);
            ColoriseUtil.coloriseImageView(vhItem.microImage, AppTheme.getInstance(vhItem.microImage.getContext()).getPrimaryDarkColor());
            // The "More" icon is set as the background drawable, which the next line tints.
            vhItem.microImage.setBackgroundResource(R.drawable.ic_favbarmicroapp);
            ColoriseUtil.coloriseViewDrawable(vhItem.microImage, AppTheme.getInstance(vhItem.microApp.getContext()).getPrimaryDarkColor());
        } else {
            // Only positions 0 to 2 reach here, so an app is read only from those indices.
            WebAppInfo webAppInfo = currentWebAppInfoList.get(pos);
            Logger.d("2 pos: " + pos + " | text : " + webAppInfo.getName());
            vhItem.appName.setText(webAppInfo.getName());
            setimageValue(webAppInfo, vhItem.microImage, vhItem.microAppContainer);
        }
        final int finalPos = pos;
        // The listener gets the position read at bind time and the item at the bound position. For
        // slot 3 that item is the fourth app, not a "More" marker.
        vhItem.microApp.setOnClickListener(v -> listener.onItemClick(v, finalPos, currentWebAppInfoList.get(position)));
    }

    /**
     * With a theme icon, the container and icon are tinted in the secondary and primary dark
     * colors. Without one, the color filter is cleared so that a tint from an earlier bind of this
     * recycled view does not cover the plain icon, and the container gets the light color.
     */
    private void setimageValue(WebAppInfo webAppInfo, ShapeableImageView microImage, RelativeLayout microAppContainer) {
        if ((webAppInfo.getTheme_icon() != null) && !webAppInfo.getTheme_icon().isEmpty()) {
            ColoriseUtil.coloriseShapeDrawable(microAppContainer, AppTheme.getInstance(microAppContainer.getContext()).getSecondaryColor(), AppTheme.getInstance(microAppContainer.getContext()).getSecondaryColor(), 0);
            ColoriseUtil.coloriseImageView(microImage, AppTheme.getInstance(microImage.getContext()).getPrimaryDarkColor());
            ColoriseUtil.coloriseBackgroundView(microImage, AppTheme.getInstance(microImage.getContext()).getSecondaryColor());
            GlideUtils.loadImage(webAppInfo.getTheme_icon(), R.drawable.web_app_placeholder, microImage);
        } else {
            microImage.clearColorFilter();
            GlideUtils.loadImage(webAppInfo.getIcon(), R.drawable.web_app_placeholder, microImage);
            ColoriseUtil.coloriseShapeDrawable(microAppContainer, AppTheme.getInstance(microAppContainer.getContext()).getLightColor(), AppTheme.getInstance(microAppContainer.getContext()).getLightColor(), 0);
        }
        imageResize(microImage);

    }

    private void imageResize(ShapeableImageView microImage) {
        // The dimension resource is converted to pixels and used for both width and height.
        int imageHeight = microImage.getContext().getResources().getDimensionPixelSize(R.dimen.micro_image);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageHeight, imageHeight);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        microImage.setLayoutParams(imageParams);
    }

    public class VHItem extends RecyclerView.ViewHolder {
        SCTextView appName;
        RelativeLayout microApp;
        RelativeLayout microAppContainer;
        ShapeableImageView microImage;

        VHItem(View pView) {
            super(pView);
            this.appName = pView.findViewById(R.id.microAppName);
            // The app name is tinted with the theme's white text color once, when the holder is
            // created, not on each bind.
            ColoriseUtil.coloriseText(appName, AppTheme.getInstance(appName.getContext()).getWhiteTextColor());
            this.microImage = pView.findViewById(R.id.micro_image);
            this.microApp = pView.findViewById(R.id.micro_image_layout);
            this.microAppContainer = pView.findViewById(R.id.micro_image_container);
            ColoriseUtil.coloriseText(this.appName, AppTheme.getInstance(this.appName.getContext()).getWhiteTextColor());
        }
    }
}
