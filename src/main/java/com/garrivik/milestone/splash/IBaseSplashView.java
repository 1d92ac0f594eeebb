/*
 * Contract the splash presenter uses to drive the screen. It covers boot-up progress, socket
 * status messages, the no-internet state, the update prompt, and navigation to login or a spot
 * home page.
 */
package com.garrivik.milestone.splash;

import android.os.Bundle;

import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.models.UserAgent;

import java.util.List;

public interface IBaseSplashView extends BaseView {


    void initView();


    boolean isGpsEnabled();

    void updateUiBootUpOnSocketConnected();

    void updateUiBootUpOnUserFetched();

    void updateMessageSocketReconnecting();

    void updateMessageSocketConnected();

    void updateMessageSocketDisconnected();


    void loadChannelLoginPage();

    /**
     * The list form opens the first spot and passes pending chat, user, group and post values. The
     * single-spot form opens only the given spot.
     */
    void loadChannelHomePage(List<Spot> spotEntity);

    void loadChannelHomePage(Spot spotEntity);

    void showNoInternetLayout();

    void setUserInfoText(String str);

    UserAgent getUserAgent();

    void overLay();

    void loadSpotNormally(Spot spot, Bundle mBundle);

}
