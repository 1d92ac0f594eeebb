package com.garrivik.milestone.core.webapps;

import com.garrivik.milestone.core.webapps.model.BundleManifestResponse;

import retrofit.Call;

import retrofithttp.GET;
import retrofithttp.Url;

import okhttp.ResponseBody;

public interface WebBundleManifestService {

    @GET("apps/build-manifest")
    Call<BundleManifestResponse> getMicroAppsBundleManifestData();

    @GET("web/build-manifest")
    Call<BundleManifestResponse> getActionsAppBundleManifestData();

    @GET
    Call<ResponseBody> downloadZip(@Url String url);
}
