/*
 * Retrofit endpoints resolved against the base URL: the two GETs return a manifest parsed by the
 * Gson converter, and downloadZip fetches whatever URL it is given as a raw body.
 */
package com.garrivik.milestone.core.webapps;

import com.garrivik.milestone.core.webapps.model.BundleManifestResponse;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface WebBundleManifestService {

    @GET("apps/build-manifest")
    Call<BundleManifestResponse> getMicroAppsBundleManifestData();

    @GET("web/build-manifest")
    Call<BundleManifestResponse> getActionsAppBundleManifestData();

    @GET
    Call<ResponseBody> downloadZip(@Url String url);
}
