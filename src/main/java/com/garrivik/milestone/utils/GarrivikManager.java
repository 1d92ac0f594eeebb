/*
 * Holds one static Retrofit ContentService for the app's HTTP calls. initializeContentService must
 * run before getService, which returns null until then, and each call to it rebuilds the service.
 * The OkHttp client retries on connection failure, records traffic through Chucker and adds
 * User-Agent and accept-language headers via HeaderInterceptor. JSON is mapped by Gson, and the
 * base URL comes from PreferenceManager.
 */
package com.garrivik.milestone.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrivik.locale.LocaleManager;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.prefs.PreferenceManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import com.chuckerteam.chucker.api.ChuckerInterceptor;

public class GarrivikManager {

    private static ContentService service;

    /**
     * @return instance of content service
     */
    public static ContentService getService() {
        return service;
    }

    /**
     * Initializes content service
     */
    public static void initializeContentService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().retryOnConnectionFailure(true);
        // The language is read once here, so a later language change reaches the header only after
        // the service is initialised again.
        builder.addNetworkInterceptor(new HeaderInterceptor(SCDeviceUtil.getUserAgentString(), LocaleManager.getInstance().getLanguage()));

        builder.addInterceptor(new ChuckerInterceptor.Builder(AppHolder.getContext()).alwaysReadResponseBody(true).build());

        // Create the Retrofit instance.
        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(16, 16 * 8, 8).create();

        final Retrofit retrofit = new Retrofit.Builder()

                .baseUrl(PreferenceManager.getServerURL()).addConverterFactory(GsonConverterFactory.create(gson))
                .client(builder.build())
                .build();
        // Create an instance of the content service end point.
        service = retrofit.create(ContentService.class);
    }

    static class HeaderInterceptor implements Interceptor {
        private final String userAgent;
        private final String language;

        HeaderInterceptor(String userAgent, String language) {
            this.userAgent = userAgent;
            this.language = language;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // header() replaces any existing value, so these two headers always override earlier
            // ones on the request.
            request = request.newBuilder()
                    .header("User-Agent", userAgent)
                    .header("accept-language", language)
                    .build();
            return chain.proceed(request);
        }
    }
}
