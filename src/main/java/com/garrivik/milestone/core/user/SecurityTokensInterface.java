package com.garrivik.milestone.core.user;

import com.garrivik.milestone.models.SecurityTokenResponse;

import retrofit2.Call;

import retrofit2.http.GET;

/**
 * Retrofit interface for the security tokens api
 */

public interface SecurityTokensInterface {

    /**
     * The path is IFlavorUserService.PATH_SECURITY_TOKENS, so changing that constant changes this
     * request.
     */
    @GET(IFlavorUserService.PATH_SECURITY_TOKENS)
    Call<SecurityTokenResponse> getSecurityTokens();

}
