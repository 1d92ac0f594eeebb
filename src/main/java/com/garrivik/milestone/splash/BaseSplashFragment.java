/*
 * Base splash screen that shows connection progress while the app starts, then opens either a
 * spot's home page or the web login page. initView must run first: it creates the
 * BaseSplashPresenter and attaches this fragment, and onDestroyView detaches it. Each time the
 * fragment resumes with a network connection, it schedules a one-minute timeout that shows the
 * no-internet layout. The updateUiBootUp callbacks cancel that timeout and update the status text.
 * Window layout flags are added in onCreate and cleared again in onDestroyView.
 */
package com.garrivik.milestone.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.channel_auth.WebBasedLoginFragment;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.models.UserAgent;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.HelpScreenJSonCacheManager;
import com.garrivik.milestone.utils.HelpScreenManager;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikConstants;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseSplashFragment extends BaseFragment implements IBaseSplashView {
  /**
   * Copied into the spot home bundle by the list overload of loadChannelHomePage and reset to
   * empty there, so each value is passed on only once.
   */
  String chatId;
  String user;
  String group;
  String post;
  protected LinearLayout tryAgain;
  protected ProgressBar bar;
  protected RelativeLayout noInternetLayout;
  /**
   * Null means no timeout is pending. onResume only schedules a new one when this is null, and the
   * boot-up callbacks null it after cancelling.
   */
  protected Runnable timeoutRunnable = null;
  /**
   * Runs the timeout on the thread that created the fragment, which is normally the main thread,
   * so the runnable may touch views directly.
   */
  protected Handler timerHandler = new Handler();
  protected LinearLayout timerLayout;
  protected SCTextView timerText;
  protected SCTextView userInfoText;
  String TAG = BaseSplashFragment.class.getSimpleName();
  BaseSplashPresenter presenter;
  Dialog dialog;
  /**
   * While true, onResume skips scheduling the timeout.
   */
  boolean isGetttingPermissions = false;

  public abstract void updateMessage(String msg);

  @Override
  public UserAgent getUserAgent() {
    return GarriVikUtils.getUserData();
  }

  @Override
  public void initView() {
    if (presenter == null) {
      presenter = new BaseSplashPresenter();
    }
    presenter.attachView(this);
  }


  /**
   * Returns false when the fragment is detached or the provider check throws. Otherwise it reports
   * whether the GPS provider is on.
   */
  @Override
  public boolean isGpsEnabled() {


    final FragmentActivity activity = getActivity();
    if (activity == null) {
      return false;
    }

    LocationManager manager =
        (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);


    boolean gps_enabled = false;
    try {
      gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    } catch (Exception ex) {

    }
    return gps_enabled;


  }

  public void initBootUpConnection() {
    SCLogsManager.getSCLogger().logDebug(TAG, "socketInit");
  }


  @Override
  public void loadChannelHomePage(final Spot spot) {

    runOnUIThread(new Runnable() {
      @Override
      public void run() {
        // Bumps the stored tap counter by one: a cached count of 3 is saved as 4.
        int countTapOnSpot = HelpScreenJSonCacheManager.getInstance().getActionCount("TAP_ON_SPOT");
        HelpScreenManager.getInsatance().saveActions("TAP_ON_SPOT", countTapOnSpot + 1);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("current_channel", spot);

        // The tap is still counted when the fragment is detached, but no SSID is saved and no
        // navigation happens.
        if (getActivity() != null) {
          PreferenceManager.saveSSID(GarriVikUtils.getCurrentSSID(getActivity()));
          FragmentUtils.getInstance().loadSpotHome(getActivity(), mBundle, false);
        }

      }
    });

  }

  /**
   * The list must hold at least one spot, because only its first element is opened and get(0)
   * throws on an empty list.
   */
  @Override
  public void loadChannelHomePage(final List<Spot> spotList) {

    final String tempChat = chatId;
    final String tempUser = user;
    final String tempGroup = group;
    // Clears the fields before navigating, so a later call opens the home page with empty chat,
    // user and group values.
    chatId = "";
    user = "";
    group = "";
    final Activity activity = new WeakReference<>(getActivity()).get();
    if (activity != null) {
      final Bundle mBundle = new Bundle();

      // The post key is written only for a non-empty post, so an empty string is treated as
      // absent.
      if (post != null && post.length() > 0) {
        mBundle.putString("post", post);
      }
      mBundle.putString("_chat", tempChat);
      mBundle.putString("_user", tempUser);
      mBundle.putString("_group", tempGroup);
      mBundle.putParcelable("current_channel", spotList.get(0));
      PreferenceManager.saveSSID(GarriVikUtils.getCurrentSSID(activity));
      activity.runOnUiThread(() -> FragmentUtils.getInstance().loadSpotHome(activity, mBundle,
          false));

      // Cleared only when navigation was posted. When the fragment is detached, the post is kept
      // for the next call.
      post = null;
    }
  }

  @Override
  public void updateUiBootUpOnSocketConnected() {
    // Cancelling first stops the pending timeout from showing the no-internet layout after the
    // socket has connected.
    if (timeoutRunnable != null) {
      timerHandler.removeCallbacks(timeoutRunnable);
      timeoutRunnable = null;
    }

    final Activity activity = new WeakReference<>(getActivity()).get();
    if (activity != null) {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {

          noInternetLayout.setVisibility(View.GONE);
          bar.setVisibility(View.VISIBLE);
          userInfoText.setVisibility(View.VISIBLE);
          userInfoText.setText(userInfoText.getContext().getString(R.string.all_checking_user_info));

          SCLogsManager.getSCLogger().logDebug("ConditionalCode", "Conditional Code FOR GARRIVIK");

        }
      });
    }
  }

  @Override
  public void loadChannelLoginPage() {

    SCLogsManager.getSCLogger().logDebug(TAG, "inside load coridor login");
    final Activity activity = new WeakReference<>(getActivity()).get();
    if (activity != null) {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Hides the spinner but keeps its space in the layout before the login fragment replaces
          // this screen.
          bar.setVisibility(View.INVISIBLE);
          FragmentUtils.getInstance().loadFragment(getActivity(), WebBasedLoginFragment.class, null, false);
        }
      });

    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate and needs the host activity, because it changes the activity's
    // window flags.
    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

    Window window = getActivity().getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    super.onCreate(savedInstanceState);

  }

  @Override
  public void onDestroyView() {
    // Detaching first makes the presenter report not attached, so it stops calling back into views
    // that are being torn down.
    if (presenter != null) {
      presenter.detachView();
    }
    super.onDestroyView();
    // Clears the two flags added in onCreate so later screens in the same activity get normal
    // window layout.
    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
  }

  @Override
  public void onResume() {

    super.onResume();

    if (NetworkUtils.isNetworkConnected()) {
      noInternetLayout.setVisibility(View.GONE);
      bar.setVisibility(View.VISIBLE);
      // Does not stack timers across repeated resumes. A timeout that is already pending keeps its
      // original deadline.
      if (timeoutRunnable == null && !isGetttingPermissions) {
        timeoutRunnable = new Runnable() {
          @Override
          public void run() {
            // postDelayed is only executed when the message is not cancelled via removeCallbacks
            if (!noInternetLayout.isShown()) {
              showNoInternetLayout();
            }

          }
        };
        SCLogsManager.getSCLogger().logInfo("timerHandler.postDelayed ");
        // 1000 * 60 * 1 = 60000 ms, one minute.
        timerHandler.postDelayed(timeoutRunnable, (1000 * 60 * 1));
      }


    } else {
      showNoInternetLayout();

    }


  }

  @Override
  public void showNoInternetLayout() {
    noInternetLayout.setVisibility(View.VISIBLE);
    bar.setVisibility(View.GONE);
    userInfoText.setVisibility(View.GONE);
  }

  @Override
  public void overLay() {

    SCLogsManager.getSCLogger().logInfo("Requesting user to update app:");
    // A translucent, title-less full-screen dialog that asks the user to update the app. The
    // listener below is attached after the dialog is shown.
    dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);

    dialog.setContentView(R.layout.update_app_dialog);

    RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.root_over_lay);

    SCTextView updateButtontapOn = (SCTextView) layout.findViewById(R.id.update_view);

    dialog.show();
    updateButtontapOn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (v.getId() == R.id.update_view) {
          SCLogsManager.getSCLogger().logInfo("User clicked on update app button");
          dialog.dismiss();
          updateApp();


        }

      }
    });


  }

  public void updateApp() {

    // Tries the Play Store app first through the market: scheme, built from this app's package
    // name.
    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
    SCLogsManager.getSCLogger().logInfo("uri of app: " + uri);

    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    // Opens the store in its own task and document and leaves it out of history, so back does not
    // return to it from later screens.
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |

        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |

        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

    try {
      startActivity(intent);
      SCLogsManager.getSCLogger().logInfo("redirecting user to google play store, to update app" + intent);
    } catch (ActivityNotFoundException e) {
      SCLogsManager.getSCLogger().logError(e);
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));

    }
  }

  @Override
  public void updateUiBootUpOnUserFetched() {

    // Returns early when no timeout is pending. For example, after updateUiBootUpOnSocketConnected
    // has already cancelled it, this call does not show the almost-done text.
    if (timeoutRunnable != null) {
      timerHandler.removeCallbacks(timeoutRunnable);
      timeoutRunnable = null;
    } else {
      return;
    }
    final Activity activity = new WeakReference<>(getActivity()).get();
    if (activity != null) {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {

          noInternetLayout.setVisibility(View.GONE);
          bar.setVisibility(View.VISIBLE);
          userInfoText.setVisibility(View.VISIBLE);
          userInfoText.setText(GarriVikConstants.ALMOST_DONE);

        }
      });
    }


  }

  /**
   * Needs presenter to be set by initView first. Null arguments leave the presenter untouched, and
   * missing keys pass null strings and 0 for notifSize.
   */
  public void readValueFromArguments(Bundle arguments) {
    if (arguments != null) {

      presenter.setParamsFromArguments(arguments.getString("channel"),
          arguments.getString("post"),
          arguments.getString("_user"),
          arguments.getString("_group"),
          arguments.getString("_chat"),
          arguments.getInt("notifSize"), arguments.getString("verification_code"),
          arguments.getString("invitation_code"));


    }

  }


  public void setNotificationPrams(String channel, String post, String user, String group, String chatId, int size) {
    presenter.setNotificationPrams(channel, post, user, group, chatId, size);
  }

  @Override
  public void setUserInfoText(final String str) {
    final Activity activity = new WeakReference<>(getActivity()).get();
    if (activity != null) {
      // The text is posted to the UI thread, so callers may be on a background thread. The update
      // is dropped when the fragment is detached.
      activity.runOnUiThread(() -> {

        userInfoText.setText(str);
      });
    }


  }

}
