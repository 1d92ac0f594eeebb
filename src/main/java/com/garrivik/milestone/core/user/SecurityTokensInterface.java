package com.garrivik.milestone.core.user;

import com.garrivik.milestone.models.SecurityTokenResponse;

import dl.b_2;

import fl.f_2;

/**
 * Retrofit interface for the security tokens api
 */

public interface SecurityTokensInterface {

    /**
     * The path is IFlavorUserService.PATH_SECURITY_TOKENS, so changing that constant changes this
     * request.
     */
    @f_2(IFlavorUserService.PATH_SECURITY_TOKENS)
    b_2<SecurityTokenResponse> getSecurityTokens();

}
