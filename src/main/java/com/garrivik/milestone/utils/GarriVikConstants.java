/*
 * Holds fixed app settings: the authentication mode, enterprise and bundle flags, a progress
 * label, page and callback addresses for sign-in flows, and two key strings used as given.
 */
package com.garrivik.milestone.utils;

public class GarriVikConstants extends BaseConstants {

    public static final appAuth APP_AUTH = appAuth.NATIVE;
    /**
     * This is the only field here that isn't final, so any code can change this label at runtime.
     */
    public static String ALMOST_DONE = "Discovering spots";
    public static final boolean IS_ENTERPRISE = false;
    public static final boolean IS_BUNDLE_ENABLED = true;
    public static final String PRIVACY_POLICY = "https://admin.teamhub.example/app-privacy-policy.html";
    public static final String TERMS_OF_USE = "https://admin.teamhub.example/app-terms-of-use.html";
    public static final String CAS_FAIL_URL = "com.acmeco.teamhubapp://wso2/fail";
    public static final String CAS_SUCSESS_URL = "com.acmeco.teamhubapp://wso2/success";
    public static final String CAS_LOGOUT_URL = "com.acmeco.teamhubapp://wso2/logout";
    public static final String FORGOT_PW_URL = "com.acmeco.teamhubapp://wso2/forgotpassword";
    public static final String BUGFENDER_KEY = "6B16E4E5D1323A722290513FF3604C89704E33BE812F7EA295CAF9AE4753EC8706887AA6D314BB40350E6EA35FF133E7";
    public static final String RECAPTCHA_KEY = "0C6BEBD496110E4050E5571CF5646EEC706F5D93AF343E8388E7E2FC695DCFCDDBFC9545787CD565BD73EF7BEA214247DB508ACFDD5A3DAB";

}
