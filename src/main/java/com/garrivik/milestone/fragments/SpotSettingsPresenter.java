/*
 * Presenter for spot settings that holds the attached view and forwards exit requests for a spot
 * to the spot service. attachView stores the view and registers on the event bus; detachView
 * clears it and unregisters.
 */
package com.garrivik.milestone.fragments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCLogsManager;

public final class SpotSettingsPresenter
   extends AbsBasePresenter
   implements SpotSettingsPresenterContract.Presenter {

   private boolean fromLogout;

   @Nullable
   private SpotSettingsPresenterContract.View view;

   @NonNull
   private final UserService userService;

   @NonNull
   private final SpotApiService spotService;

   public SpotSettingsPresenter(@NonNull UserService userService, @NonNull SpotApiService spotService) {
      this.userService = userService;
      this.spotService = spotService;
   }

   @Override
   public void attachView(@NonNull BaseView view) {
      // Casting to the contract's View fails with ClassCastException for any other BaseView,
      // before bus registration.
      this.view = (SpotSettingsPresenterContract.View) view;
      this.registerEventBus();
   }

   @Override
   public void detachView() {
      this.view = null;
      this.unRegisterEventBus();
   }

   @Override
   public void exitSpot(@NonNull String spotId) {
      // Clears fromLogout before passing the spot id to the spot service.
      this.fromLogout = false;
      spotService.exitSpot(spotId);
   }

   @NonNull
   public final SpotApiService getSpotService() {
      return this.spotService;
   }

   @NonNull
   public final UserService getUserService() {
      return this.userService;
   }

   @Override
   public boolean isAttached() {
      return this.view != null;
   }

   @Override
   public void registerEventBus() {
      Logger.d("registering event bus");
      // Bus errors on register are logged and not thrown, so attaching still completes.
      try {
         BusProvider.getInstance().register(this);
      } catch (Exception e) {
         SCLogsManager.getSCLogger().logError(e);
      }
   }

   @Override
   public void unRegisterEventBus() {
      Logger.d("unregistering event bus");
      try {
         // Bus errors on unregister are likewise only logged, after the view has already been
         // cleared.
         BusProvider.getInstance().unregister(this);
      } catch (Exception e) {
         SCLogsManager.getSCLogger().logError(e);
      }
   }
}
