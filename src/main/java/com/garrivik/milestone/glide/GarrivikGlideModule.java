package com.garrivik.milestone.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide's annotation processor generates GlideApp (with GlideRequests and
 * GlideRequest) in this package from it.
 */
@GlideModule
public final class GarrivikGlideModule extends AppGlideModule {
}
