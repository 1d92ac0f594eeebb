/*
 * Shared base for the app's activities. It wraps the base context through LocaleManager, wires up
 * the toolbar title views, and keeps one progress dialog, one snackbar and one socket status
 * listener per activity. The listener is registered on the event bus in onCreate and unregistered
 * in onDestroy; it reaches the activity through a weak reference and turns each
 * SocketConnectionEvent action code into a snackbar via updateSocketConnectionStatus. A global
 * layout hook keeps the shown snackbar above its anchor and pads lists tagged snackbar_inset so
 * their last rows stay clear of it. Showing the full progress dialog arms a one-minute timeout in
 * timerHandler and a five-second logging Timer, and dismissProgressDialog cancels both; the
 * navigation helpers push screens through FragmentUtils or pop back stack entries by class name.
 */
package com.garrivik.milestone.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.garrivik.R;
import com.garrivik.locale.LocaleManager;
import com.garrivik.milestone.AutoStartPermissionHelper;
import com.garrivik.milestone.GarriVikApplication;
import com.garrivik.milestone.core.network.socket.SocketConnectionEvent;
import com.garrivik.milestone.core.network.socket.SocketConnectionManager;
import com.garrivik.milestone.core.spot.SpotUtil;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.LoaderTimeOutEvent;
import com.garrivik.milestone.fragments.ChannelListFragment;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.fragments.FullScreenImageFragment;
import com.garrivik.milestone.fragments.MicroAppsFragment;
import com.garrivik.milestone.fragments.PinPostsFeedListFragment;
import com.garrivik.milestone.fragments.SpotsSearchFragment;
import com.garrivik.milestone.fragments.ThirdPartyWebFragment;
import com.garrivik.milestone.fragments.UserFeedList;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.actions.CordovaWebFragment;
import com.garrivik.milestone.home.feedslist.group.GroupPostListFragment;
import com.garrivik.milestone.home.feedslist.state_manager.ActivityFeedListStateManager;
import com.garrivik.milestone.models.FullScreenImageDetails;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeOnBoardingFragment;
import com.garrivik.milestone.native_auth.registration_signin.register.NativeRegistrationValidation;
import com.garrivik.milestone.native_auth.registration_signin.register.NativeSpotRegistrationFragment;
import com.garrivik.milestone.permision.ActivityManagePermission;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.search.SearchHomeFragment;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.translate.TranslateUtil;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.HelpScreenJSonCacheManager;
import com.garrivik.milestone.utils.HelpScreenManager;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.ESProgressDialog;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.wso2_auth.registration_signin.register.WSO2RegistrationValidation;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

/**
 * A base Activity as Simple Activity, contains the commonly used code base
 *
 */

public abstract class BaseActivity extends ActivityManagePermission {
    /**
     * Looked up in the no-argument setupActionBar and null until then, or when the layout has no
     * collapsing_toolbar; every title setter checks it for null first.
     */
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar mToolbar;
    /**
     * Both are found only by the no-argument setupActionBar; setupActionBar(Toolbar) leaves them
     * null, and the title and subtitle setters then do nothing.
     */
    private SCTextView tvToolbarTitle, tvToolbarSubtitle;
    /**
     * Built lazily by initializeProgressDialog and set back to null after each dismiss, so each
     * show that follows a dismiss gets a new dialog instance.
     */
    private ESProgressDialog progressDialog;
    /**
     * Stored by setFragmentContainerId and read only through getFragmentContainer; it stays 0
     * until set.
     */
    private int fragmentContainer;
    /**
     * Started afresh for each full progress dialog show and cancelled on dismiss; its task only
     * logs how long the wait has lasted.
     */
    private Timer mTimer;
    /**
     * Updated on the Timer's own thread in steps of 5 and read there only to build the log line.
     */
    private int mSeconds;
    static {
        // Runs once when the class loads, before any subclass instance exists, so every activity
        // derived from this one can use vector drawable resources through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * Shared by the full progress dialog and showTimeOutToSearch; non-null means a one-minute
     * timeout is pending, and while it is, a second caller only logs a warning and arms nothing.
     * dismissProgressDialogThreadIndependent and clearTimeOutToSearch are the places that null it.
     */
    Runnable timeoutRunnable = null;
    /**
     * A Handler built without a Looper binds to the thread creating the activity, the main thread,
     * so the timeout runnables run there.
     */
    Handler timerHandler = new Handler();
    /**
     * Reused by showSnackbar, which only swaps the text and duration of an existing instance;
     * adjustSnackbarIfVisible may replace it with a new one.
     */
    private Snackbar snackbar;
    /**
     * The last text passed to showSnackbar, set on the caller's thread before the UI post;
     * updateSocketConnectionStatus uses it to decide whether a connected notice is due, and
     * adjustSnackbarIfVisible copies it into a rebuilt snackbar.
     */
    private String previousMessage = null;
    /** The lists tagged snackbar_inset, with their own bottom padding and the one set for the banner. */
    private final Map<View, int[]> listEnds = new WeakHashMap<>();

    /**
     * Order matters only in that super.onCreate runs first; then the layout hook, the back stack
     * logger and the socket listener are attached, and onDestroy detaches only the listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fires after every layout pass of the whole window, which is how list padding and the
        // snackbar margin follow any change in size, scroll position or visibility.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this::keepClearOfSnackbar);

        // Log the back stack whenever it changes
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // Walks from the top entry down, so the log reads from the newest screen to the
            // oldest.
            int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
            SCLogsManager.getSCLogger().logInfo("BackStackEntry", "Back stack entry count " + backStackCount);
            for (int i = backStackCount - 1; i >= 0; i--) {
                SCLogsManager.getSCLogger().logInfo("BackStackEntry", "Fragment at " + i + " : " + getSupportFragmentManager().getBackStackEntryAt(i).getName());
            }
        });
        // The listener reaches the activity only weakly, so the bus's hold on the registered
        // listener does not keep the activity itself reachable.
        mEventListener = new SocketEventListener(new WeakReference<BaseActivity>(this));
        // Any exception from registering is swallowed: the activity still starts, but it then
        // receives no socket status events and shows no connection snackbars.
        try {
            BusProvider.getInstance().register(mEventListener);
        } catch (Exception e) {
        }
    }

    /**
     * Create the progress dialog if it doesn't exist yet
     */
    private void initializeProgressDialog() {
        // Only one instance is needed till it is released
        if (null != progressDialog) {
            // Keeps the existing dialog; since the dismiss path nulls the field, a new dialog is
            // built after each dismiss.
            return;
        }

        progressDialog = new ESProgressDialog(this);
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        // Not cancelable, so the back key cannot close it; only dismissProgressDialog or the
        // sixty-second timeout ends it.
        progressDialog.setCancelable(false);
    }



    /**
     * Set the container id
     * @param containerId
     */
    public void setFragmentContainerId(int containerId) {
        this.fragmentContainer = containerId;
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Exceptions from starting the activity, such as no app handling the intent, are logged as
        // a warning instead of crashing the caller.
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        super.startActivityFromFragment(fragment, intent, requestCode);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        super.startActivityFromFragment(fragment, intent, requestCode, options);
    }

    public int getFragmentContainer() {
        return fragmentContainer;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The field is null after every dismiss, so returning to the screen rebuilds the dialog
        // ready for the next show.
        if (progressDialog == null) {
            initializeProgressDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after the superclass has filled it drops the saved view and fragment
        // state, so a recreated activity gets an empty bundle and restores none of it; each screen
        // is rebuilt from scratch.
        outState.clear();
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            // Only on API 21 through 25 is the requested override replaced by the configuration of
            // the base context's resources, the context LocaleManager produced in
            // attachBaseContext, before it is applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            }
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so every resource lookup in this activity goes
        // through the context LocaleManager returns.
        super.attachBaseContext(LocaleManager.getInstance().setLocale(base));
    }

    /**
     * Initialize and set up the toolbar
     */
    public void setupActionBar() {
        // Precondition: called after setContentView with a layout holding toolbar, toolbar_title
        // and toolbar_sub_title; a missing title view fails on the setSelected call, while a
        // missing collapsing_toolbar just leaves that field null.
        Logger.d("============" + this);
        mToolbar = findViewById(R.id.toolbar);
        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        tvToolbarTitle = findViewById(R.id.toolbar_title);
        // A TextView has to be selected for a marquee ellipsize, if the layout sets one, to
        // scroll.
        tvToolbarTitle.setSelected(true);
        tvToolbarSubtitle = findViewById(R.id.toolbar_sub_title);

        // Starts with both text views empty and hidden; setToolbarTitle and setToolbarSubtitle
        // make them visible later.
        hideToolbarTitleSubtitle();

        ColoriseUtil.coloriseText(tvToolbarTitle, AppTheme.getInstance(tvToolbarTitle.getContext()).getWhiteTextColor());
        ColoriseUtil.coloriseText(tvToolbarSubtitle, AppTheme.getInstance(tvToolbarSubtitle.getContext()).getWhiteTextColor());
        setSupportActionBar(mToolbar);
        if (null != getSupportActionBar()) {
            // The toolbar's own title is turned off because titles are shown through
            // tvToolbarTitle and the collapsing layout instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } else {
            SCLogsManager.getSCLogger().logInfo("getSupportActionBar() is null");
        }
    }

    /**
     * Set the toolbar title
     *
     * @param title
     */
    public void setToolbarTitle(String title) {
        // Blanks the collapsing title first so it never shows alongside the plain title view; the
        // false argument leaves the text views as they are.
        setTitleEnabled(false);
        if (tvToolbarTitle != null) {
            tvToolbarTitle.setText(title);
            tvToolbarTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Blanks, then sets, the collapsing title; the two text views are cleared and hidden even when
     * the layout has no collapsing toolbar.
     */
    public void setCollapsingTitle(String title) {
        if (mCollapsingToolbarLayout != null) {
            this.setTitleEnabled(true);

            mCollapsingToolbarLayout.setTitle(title);

        }
        hideToolbarTitleSubtitle();

    }

    /**
     * Clear the collapsing title
     *
     * @param isChannelList also hides the toolbar title and subtitle when it is true
     */
    public void setTitleEnabled(boolean isChannelList) {
        if (mCollapsingToolbarLayout != null) {
            mCollapsingToolbarLayout.setTitle(" ");
        }
        if (isChannelList) {
            hideToolbarTitleSubtitle();
        }
    }

    /**
     * Has to set the subtitle
     * @param subtitle
     */
    public void setToolbarSubtitle(String subtitle) {
        // Needs both views; the subtitle is hidden when ObjectHelper.isEmpty reports it empty, and
        // the title's visibility is left as it was.
        if (tvToolbarTitle != null && tvToolbarSubtitle != null) {
            tvToolbarSubtitle.setText(subtitle);
            if (ObjectHelper.isEmpty(subtitle))
                tvToolbarSubtitle.setVisibility(View.GONE);
            else
                tvToolbarSubtitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clear and hide the toolbar title and subtitle
     */
    public void hideToolbarTitleSubtitle() {
        // Does nothing until setupActionBar has found both views.
        if (tvToolbarTitle != null && tvToolbarSubtitle != null) {
            tvToolbarTitle.setText("");
            tvToolbarSubtitle.setText("");

            tvToolbarTitle.setVisibility(View.GONE);
            tvToolbarSubtitle.setVisibility(View.GONE);
        }
    }

    /**
     * Get toolbar title
     */
    public SCTextView getToolbarTitleView() {
        return tvToolbarTitle;
    }

    /**
     * Get toolbar subtitle
     */
    public SCTextView getToolbarSubtitleView() {
        return tvToolbarSubtitle;
    }

    /**
     * Show progress dialog
     *
     * @param message
     */
    public void showProgressDialog(String message) {
        // Builds the dialog if needed and shows it only when it is not already showing and the
        // activity is not finishing; off the main thread the show is handed to the UI thread.
        initializeProgressDialog();
        if (null != progressDialog && !progressDialog.isShowing() && !isFinishing()) {
            if (GarriVikUtils.isMainThread()) {
                showProgressDialogThreadIndependent(message);
            } else {
                runOnUiThread(() -> {
                    showProgressDialogThreadIndependent(message);
                });
            }
        }
    }


    /**
     * Same guards as showProgressDialog, but the show arms no timeout and starts no wait timer, so
     * only dismissProgressDialog closes this dialog.
     */
    public void showProgressDialogCompress(String message) {
        initializeProgressDialog();
        if (null != progressDialog && !progressDialog.isShowing() && !isFinishing()) {
            if (GarriVikUtils.isMainThread()) {
                showProgressDialogCompressThreadIndependent(message);
            } else {
                runOnUiThread(() -> {
                    showProgressDialogCompressThreadIndependent(message);
                });
            }
        }
    }

    private void showProgressDialogCompressThreadIndependent(String message) {
        SCLogsManager.getSCLogger().logInfo("showProgressDialog " + message);

        progressDialog.show();

    }
    private void showProgressDialogThreadIndependent(final String message) {
        SCLogsManager.getSCLogger().logInfo("showProgressDialog " + message);
        // If showTimeOutToSearch already armed a timeout, none is armed for this dialog and only
        // the warning is logged.
        if (null == timeoutRunnable) {
            timeoutRunnable = () -> {
                // Reads the field when it runs sixty seconds later; dismissProgressDialog then
                // removes this runnable and nulls the field before the LoaderTimeOutEvent carrying
                // the message is posted.
                SCLogsManager.getSCLogger().logInfo("progressDialog.isShowing() " + progressDialog.isShowing() + message);

                if (progressDialog.isShowing()) {
                    dismissProgressDialog();
                    BusProvider.getInstance().post(new LoaderTimeOutEvent(message));
                }
            };
            SCLogsManager.getSCLogger().logInfo("timerHandler.postDelayed " + message);
            // 60 × 1000 ms gives the sixty-second limit.
            timerHandler.postDelayed(timeoutRunnable, 60 * 1000);
        } else {
            SCLogsManager.getSCLogger().logWarn("showProgressDialog loader is already running");
        }

        // Cancels the previous wait timer so that only one logs at a time; a cancelled Timer
        // cannot be reused, hence the new one below.
        if (null!=mTimer)
        mTimer.cancel();

        mTimer = new Timer();
        mSeconds = 0;
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // First run after 5 s, then every 5 s: after three runs the log reads "since 15
                // seconds".
                mSeconds = mSeconds + 5;
                SCLogsManager.getSCLogger().logInfo("Waiting response of " + message +" since "+mSeconds+ " seconds");
            }
        };
        // Initial delay and period are both 5000 ms, matching the step of 5 added to mSeconds.
        mTimer.scheduleAtFixedRate(mTimerTask, 5000, 5000);
        progressDialog.show();
    }

    /**
     * Dismiss progress dialog
     */
    public void dismissProgressDialog() {
        // The wait timer is cancelled even when no dialog is showing.
        if (null != mTimer)
            mTimer.cancel();
        // The dismiss itself must run on the main thread; off it, the work is posted through
        // runOnUiThread.
        if (null != progressDialog && progressDialog.isShowing()) {
            if (GarriVikUtils.isMainThread()) {
                dismissProgressDialogThreadIndependent();
            } else {
                runOnUiThread(() -> {
                    dismissProgressDialogThreadIndependent();
                });
            }
        } else {
            // With no dialog on screen, only the pending timeout is cleared, and that may be one
            // armed by showTimeOutToSearch.
            clearTimeOutToSearch();
        }
    }

    private void dismissProgressDialogThreadIndependent() {
        // This also runs while the activity is finishing, so the dialog window and any pending
        // timeout are released before the activity goes.
        if (null != progressDialog) {
            String message = "dismissProgressDialog ";
            progressDialog.dismiss();
            if (null != timeoutRunnable) {
                message = message + " timerHandler.removeCallbacks";
                timerHandler.removeCallbacks(timeoutRunnable);
                timeoutRunnable = null;
            }
            SCLogsManager.getSCLogger().logInfo(message);
            // Nulling the field is what makes initializeProgressDialog and onResume build a fresh
            // dialog for the next show.
            progressDialog = null;
        }
    }

    /**
     * Records the message on the caller's thread, finds the anchor, then builds or reuses the
     * snackbar on the UI thread; a reused snackbar keeps any anchor given earlier, since nothing
     * here clears it.
     */
    public void showSnackbar(final String message, final int duration, final String actionBtnText,
                             final View.OnClickListener listener) {
        previousMessage = message;
        final View anchorView = getSnackAnchorView();
        Activity activity = new WeakReference<>(this).get();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (snackbar == null) {
                    // The layout must hold R.id.home_cl, because Snackbar.make finds the parent to
                    // attach to from that view.
                    snackbar = Snackbar.make(
                            findViewById(R.id.home_cl), message, duration);
                } else {
                    snackbar.setText(message);
                    snackbar.setDuration(duration);
                }
                // Anchored only while its anchor (the bottom navigation, or a screen's line over its
                // bottom controls) is visible, so the snackbar sits above it.
                if (anchorView != null && anchorView.getVisibility() == View.VISIBLE) {
                    snackbar.setAnchorView(anchorView);
                }

                // With a null text or listener, Material hides the action view without resetting
                // its text; adjustSnackbarIfVisible depends on that.
                snackbar.setAction(actionBtnText, listener);
                // The tint comes from the theme on each show, so a reused snackbar follows a theme
                // change.
                snackbar.setBackgroundTint(AppTheme.getInstance((this)).getPrimaryLightColor());
                snackbar.show();
                Logger.d("SocketStatusUpdate", "Displaying snackbar with message: " + message);
            });
        }
    }

    /**
     * Rebuilds a shown or queued snackbar so its anchoring follows the current bottom-navigation
     * visibility. The kind of snackbar is recognised by its localized action text; a hidden action
     * (a reused snackbar shown without one keeps the last one's text) counts as none, but for Install:
     * a downloaded update still waits for its install.
     */
    public void adjustSnackbarIfVisible() {
        final View anchorView = getSnackAnchorView();
        Activity activity = new WeakReference<>(this).get();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                try {
                    if (snackbar != null && snackbar.isShownOrQueued()) {
                        // Casts down to the layout, then its first child, to reach the action
                        // TextView; any cast or null failure lands in the catch below and is only
                        // logged.
                        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout)snackbar.getView();
                        SnackbarContentLayout mTextView = (SnackbarContentLayout)layout.getChildAt(0);
                        TextView action = (TextView) mTextView.getActionView();
                        // Example: the Retry snackbar reused for the connected notice keeps the
                        // hidden text Retry, so actionText becomes "" and the copy branch runs; a
                        // hidden Install text still counts as Install.
                        CharSequence actionText = action.getVisibility() == View.VISIBLE
                                || getString(R.string.install).equals(action.getText()) ? action.getText() : "";
                        Logger.d("imcalled action text" +  action.getText());
                        // The Retry snackbar is rebuilt through createDisconnectedSnackBar, which
                        // looks the anchor up again and restores the retry listener.
                        if (getString(R.string.action_retry).equals(actionText)) {
                            snackbar.dismiss();
                            snackbar = null;
                            createDisconnectedSnackBar();
                        } else if (getString(R.string.install).equals(actionText)) {
                            snackbar.dismiss();
                            snackbar = null;
                            // Empty in this class; without an override the Install snackbar is
                            // dismissed and nothing replaces it.
                            showInstallSnackBar();
                        } else {
                            // The copy keeps the old duration; shown by itself, it takes on the
                            // current anchor visibility.
                            Snackbar snackBar1 = Snackbar
                                    .make(findViewById(R.id.home_cl),
                                            previousMessage, snackbar.getDuration());
                            if (anchorView != null && anchorView.getVisibility() == View.VISIBLE) {
                                snackBar1.setAnchorView(anchorView);
                            }
                            // The copy has no click listener, so its action stays hidden, and uses
                            // previousMessage rather than the text on screen.
                            snackBar1.setAction(actionText, null);
                            snackBar1.setBackgroundTint(AppTheme.getInstance((this)).getPrimaryLightColor());
                            // The old snackbar is dismissed before the copy is shown, and the
                            // field then points at the copy so later calls reuse it.
                            snackbar.dismiss();
                            snackBar1.show();
                            snackbar = snackBar1;
                            Logger.d("SocketStatusUpdate", "Updating snackbar postion");
                        }
                    }
                } catch (Exception e) {
                    Logger.e("adjustSnackbarIfVisible " + e.getMessage());
                }
            });
        }
    }

    /**
     * Dismisses but keeps the instance in the field, so the next showSnackbar sets the new text on
     * that same snackbar and shows it again.
     */
    public void hideSnackbar() {
        Activity activity = new WeakReference<>(this).get();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (snackbar != null) {
                    snackbar.dismiss();
                }
            });
        }
    }

    /**
     * Called on each layout. While the banner shows, it follows its anchor, and each list tagged snackbar_inset (a
     * conversation, comments, a feed, the micro apps grid) gets as much more room at its end as the banner covers of
     * it, so its last row can be scrolled clear of the banner and of the buttons moved up over it; the list gets its
     * own padding back once the banner goes.
     */
    private void keepClearOfSnackbar() {
        // A snackbar whose view has no parent is not in the window, for example after it was
        // dismissed, and is treated as absent.
        View banner = snackbar == null || snackbar.getView().getParent() == null ? null : snackbar.getView();
        int[] at = new int[2];
        // With no banner this stays Integer.MAX_VALUE, so for a list on screen the extra padding
        // works out to 0 and its own padding returns.
        int bannerTop = Integer.MAX_VALUE;
        if (banner != null) {
            View parent = (View) banner.getParent();
            parent.getLocationInWindow(at);
            // Where it rests, not where its slide or fade in (translation, scale) draws it on this layout.
            bannerTop = at[1] + banner.getTop();
            // The foot of the parent in window coordinates, the edge that a bottom-placed
            // snackbar's bottom margin is measured from.
            int parentBottom = at[1] + parent.getHeight();
            View anchor = snackbar.getAnchorView();
            if (anchor != null && anchor.isShown()) {
                // The banner follows its anchor as that moves, as a composer's line does while its text grows, with
                // the margin that the snackbar gives itself when shown (its own, and from the parent's foot to the anchor).
                anchor.getLocationInWindow(at);
                // Example: parent foot at y 2000, anchor top at 1850, snackbar margin 24 px gives
                // bottomMargin 24 + 150 = 174, so the banner's foot rests 24 px above the anchor's
                // top.
                int margin = getResources().getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_snackbar_margin) + parentBottom - at[1];
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
                // Layout is requested only on a change; asking on every pass would set off another
                // layout and call this hook again without end.
                if (params.bottomMargin != margin) {
                    params.bottomMargin = margin;
                    banner.requestLayout();
                }
            }
        }
        List<View> lists = new ArrayList<>();
        // The whole window is searched on each pass, and the tag is compared with equals, so a
        // view qualifies only when its tag is the String "snackbar_inset".
        findTagged(getWindow().getDecorView(), "snackbar_inset", lists);
        for (View list : lists) {
            // Its own padding, and what was last set here; a padding that the screen sets is its own.
            int[] ends = listEnds.get(list);
            // On first sight both entries take the current padding; if the padding no longer
            // matches what was last set here, the screen changed it, and that value becomes the
            // list's own.
            if (ends == null || ends[1] != list.getPaddingBottom()) {
                ends = new int[] {list.getPaddingBottom(), list.getPaddingBottom()};
                // listEnds holds its keys weakly, so entries for lists no longer referenced
                // elsewhere can be collected.
                listEnds.put(list, ends);
            }
            list.getLocationInWindow(at);
            // Example: own padding 16, list foot at y 1900, banner top at 1800 gives 16 + 100 =
            // 116; a banner lower than the list foot gives max 0, so 16.
            int end = ends[0] + Math.max(0, at[1] + list.getHeight() - bannerTop);
            // Padding is set only when it changes, for the same reason as the margin above:
            // setPadding requests another layout.
            if (end != ends[1]) {
                list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(), end);
                ends[1] = end;
            }
        }
    }

    /**
     * Depth-first and pre-order, so a tagged parent comes before tagged children; a view that is
     * not a ViewGroup fails the loop test at once and is a leaf.
     */
    private static void findTagged(View view, Object tag, List<View> found) {
        if (tag.equals(view.getTag())) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            findTagged(((ViewGroup) view).getChildAt(i), tag, found);
        }
    }

    private View getSnackAnchorView() {
        // May return null when the layout has no bottom_nav, and callers then skip anchoring.
        // While a screen hides the bar, the line over its own bottom controls, tagged snackbar_anchor
        // (compose's divider, a conversation's and the comments' composer): the snackbar stands clear
        // of them. It is looked up in the screen on top, not in one still attached while it is removed.
        View bar = findViewById(R.id.bottom_nav);
        Fragment screen = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        View line = screen == null || screen.getView() == null ? null : screen.getView().findViewWithTag("snackbar_anchor");
        // Example cases: a visible bar is returned; a hidden bar with a tagged line returns the
        // line; a hidden bar with no line returns the hidden bar, which callers then skip; no bar
        // returns null.
        return bar != null && bar.getVisibility() != View.VISIBLE && line != null ? line : bar;
    }

    /**
     * Always passes true, which is used only in the fallback branch of loadFeedDetailFragment.
     */
    public void loadFeedDetail(Bundle bundle) {
        loadFeedDetailFragment(bundle, true);
    }
    /**
     * Load channel list
     */
    public void loadChannelList() {
        // Clears the cached admin detail and the feed list state, then lists every spot from
        // SpotUtil; the Bundle overload clears only the feed list state, and the List overload
        // clears neither.
        SpotHomeUtilsMemoryCache.getInstance().setSpotAdminDetail(null);
        ActivityFeedListStateManager.clearStateManagerData();
        loadChannelListFragment(SpotUtil.getInstance().getSpots(), null);
    }
    public void loadChannelList(Bundle bundle) {
        ActivityFeedListStateManager.clearStateManagerData();
        loadChannelListFragment(SpotUtil.getInstance().getSpots(), bundle);
    }
    public void loadChannelList(List<Spot> spots) {
        loadChannelListFragment(spots, null);
    }
    /**
     * Load channel list fragment
     *
     * @param spots
     * @param argumentsBundle
     */
    private void loadChannelListFragment(List<Spot> spots, Bundle argumentsBundle) {
        if (null == argumentsBundle) {
            argumentsBundle = new Bundle();
        }
        // The raw cast needs spots to be an ArrayList at run time; a caller's bundle is changed in
        // place rather than copied.
        argumentsBundle.putParcelableArrayList("spotList", (ArrayList) spots);
        FragmentUtils.getInstance().loadFragment(this, ChannelListFragment.class, argumentsBundle, false);
    }

    /**
     * Load the feed detail fragment
     *
     * @param bundle data to pass
     */
    private void loadFeedDetailFragment(Bundle bundle, boolean isReplaceFirstFragment) {
        Fragment fragment = getCurrentFragment();
        // The kind of screen on top picks the call: the five listed screens go to
        // loadFragmentWithTagForAdd, UserFeedList to loadNewFragmentInstanceWithTagForAdd, and any
        // other screen, or none, to loadFragment.
        if (fragment instanceof SpotHomeFragment || fragment instanceof GroupPostListFragment || fragment instanceof SearchHomeFragment ||
                fragment instanceof PinPostsFeedListFragment || fragment instanceof CordovaWebFragment) {
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(this, FeedDetailFragment.class, bundle, true,false);
        } else if (fragment instanceof UserFeedList) {
            FragmentUtils.getInstance().loadNewFragmentInstanceWithTagForAdd(this, FeedDetailFragment.class, bundle, true,false);
        } else {
            FragmentUtils.getInstance().loadFragment(this, FeedDetailFragment.class, bundle, isReplaceFirstFragment);
        }
    }

    /**
     * Load web activity
     *
     * @param appUrl Url to load
     */
    public void loadWebActivity(String appUrl, String argAppName, String argAppId) {
        // runOnUiThread runs the block at once on the main thread and posts it otherwise, so this
        // may be called from any thread.
        runOnUiThread(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("app_id", argAppId);
            bundle.putString("app_name", argAppName);
            bundle.putString("app_url", appUrl);
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(BaseActivity.this, MicroAppsFragment.class, bundle, true,true);
        });

    }

    /**
     * Load web activity
     *
     * @param appUrl Url to load
     */
    public void loadThirdPartWebActivity(String appUrl, String argAppName) {
        // Same as loadWebActivity, but the bundle has no app_id and ThirdPartyWebFragment is
        // loaded.
        runOnUiThread(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("app_name", argAppName);
            bundle.putString("app_url", appUrl);
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(BaseActivity.this, ThirdPartyWebFragment.class, bundle, true,true);
        });
    }

    public void removeFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A null fragment still commits an empty transaction and pops the top back stack entry.
        if (null != fragment) {
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.commit();
        // commit and popBackStack are both only scheduled, and they run in that order; the pop
        // takes the top entry, whichever fragment was removed.
        fragmentManager.popBackStack();
    }

    /**
     * To finishing registration fragment
     */
    public void removeFragmentTillChannel() {
        try {
            // Pops up to and including each named entry, in this order; a name not on the stack
            // makes popBackStackImmediate return false and change nothing, and
            // finishCurrentFragment then pops one more entry.
            getSupportFragmentManager().popBackStackImmediate(NativeSpotRegistrationFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getSupportFragmentManager().popBackStackImmediate(NativeRegistrationValidation.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getSupportFragmentManager().popBackStackImmediate(SpotsSearchFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            finishCurrentFragment();
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

    }

    public void removeOverlay(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Removes with the push-down animations and touches no back stack entry, so any entry
        // recorded for this fragment stays.
        fragmentTransaction.setCustomAnimations(R.anim.pushdownin, R.anim.pushupout);
        fragmentTransaction.remove(fragment);
        // Allows the commit after onSaveInstanceState instead of throwing, at the cost of that
        // removal not being saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void removeRegistrationAndValidationFragments() {
        try {
            BaseConstants.appAuth appAuth = BaseConstants.getAppAuth();
            // NATIVE pops the native validation screen, WSO2 and HYBRID pop the WSO2 one, and any
            // other mode pops nothing.
            if (BaseConstants.appAuth.NATIVE == appAuth) {
                getSupportFragmentManager().popBackStackImmediate(NativeRegistrationValidation.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else if (BaseConstants.appAuth.WSO2 == appAuth ||
                    BaseConstants.appAuth.HYBRID == appAuth) {
                getSupportFragmentManager().popBackStackImmediate(WSO2RegistrationValidation.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Always returns false here, and setWifiSwitched keeps nothing, so the pair has an effect only
     * where a subclass overrides them.
     */
    public boolean isWifiSwitched() {
        return false;
    }

    public void setWifiSwitched(boolean wifiSwitched) {

    }

    public void clearStack() {
        // The count is read once, and each immediate pop takes the current top entry, so count
        // pops empty the stack.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                getSupportFragmentManager().popBackStackImmediate();
            }
        }
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            // commit only schedules each removal, so the list size read on each pass does not
            // shrink while this loop runs.
            for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                Fragment fragment = getSupportFragmentManager().getFragments().get(i);
                if (fragment != null) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .remove(fragment)
                            .commit();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the dialog window, the wait timer and any pending timeout
        // are released first.
        dismissProgressDialog();

        SCLogsManager.getSCLogger().logInfo("Application terminated " + this);
        try {
            // Any exception from the bus, such as after a failed registration in onCreate, is
            // swallowed; nulling the field drops the listener either way.
            BusProvider.getInstance().unregister(mEventListener);
            mEventListener=null;

        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Left empty here; adjustSnackbarIfVisible calls it after dismissing an Install snackbar so
     * that a subclass can show it again.
     */
    protected void showInstallSnackBar() {

    }
    /**
     * Set in onCreate and nulled in onDestroy.
     */
    private SocketEventListener mEventListener = null;

    /**
     * A warning the user cannot cancel; its only button ends the whole process through
     * System.exit(1).
     */
    protected void showDialog(String message) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog, null, false);
        SCTextView title = view.findViewById(R.id.tv_alert_title);
        SCTextView titleScript = view.findViewById(R.id.tv_alert_message);
        ColoriseUtil.coloriseText(title, AppTheme.getInstance(title.getContext()).getDarkTextColor());
        title.setText(R.string.text_warning);
        titleScript.setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setNeutralButton(R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            System.exit(1);
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // AlertDialog creates its buttons during show, so each button is fetched and coloured only
        // after alertDialog.show().
        Button neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        neutralButton.setTextColor(AppTheme.getInstance(view.getContext()).getPrimaryColor());
    }

    protected void showAutoStartConfirmation() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog, null, false);
        SCTextView title = view.findViewById(R.id.tv_alert_title);
        SCTextView message = view.findViewById(R.id.tv_alert_message);
        ColoriseUtil.coloriseText(title, AppTheme.getInstance(title.getContext()).getDarkTextColor());
        title.setText(String.format(getString(R.string.auto_start_confirmation), getString(R.string.app_name)));
        message.setText(getString(R.string.auto_start_confirmation_msg));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        // The negative button carries the Yes label and saves true; the positive carries No, saves
        // false, shows the message as a toast and opens AutoStartPermissionHelper's auto-start
        // flow.
        builder.setNegativeButton(R.string.yes, (dialogInterface, i) -> {
            PreferenceManager.saveAutoStartEnabled(true);
            dialogInterface.dismiss();
        });
        builder.setPositiveButton(R.string.no, (dialog, which) -> {
            PreferenceManager.saveAutoStartEnabled(false);
            Toast.makeText(this, getResources().getString(R.string.auto_start_confirmation_msg), Toast.LENGTH_LONG).show();
            dialog.dismiss();
            AutoStartPermissionHelper.getInstance().getAutoStartPermission(this);
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Button posButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        posButton.setTextColor(AppTheme.getInstance(view.getContext()).getPrimaryColor());
        Button negButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negButton.setTextColor(AppTheme.getInstance(view.getContext()).getGreyTextColor());
    }

    public void showAutoTranslateConfirmation() {
        // The counter is set to 1 as soon as the prompt is built, before the user answers.
        PreferenceManager.setAutoTranslateCounter(1);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog, null, false);
        SCTextView title = view.findViewById(R.id.tv_alert_title);
        SCTextView message = view.findViewById(R.id.tv_alert_message);
        message.setVisibility(View.GONE);
        ColoriseUtil.coloriseText(title, AppTheme.getInstance(title.getContext()).getDarkTextColor());
        title.setText(String.format(getString(R.string.auto_translate_confirmation), TranslateUtil.getInstance().getCurrentInlineLanguageName()));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        // Both buttons send the choice to the server through UserService and also store the same
        // value locally.
        builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
            UserService.getInstance().updateUserLangAutoTranslate(false);
            PreferenceManager.saveAutoTranslateEnabled(false);
            dialogInterface.dismiss();
        });
        builder.setPositiveButton(R.string.enable, (dialog, which) -> {
            UserService.getInstance().updateUserLangAutoTranslate(true);
            PreferenceManager.saveAutoTranslateEnabled(true);
            dialog.dismiss();
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Button posButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        posButton.setTextColor(AppTheme.getInstance(view.getContext()).getPrimaryColor());
        Button negButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negButton.setTextColor(AppTheme.getInstance(view.getContext()).getGreyTextColor());
    }

    protected void showNotificationSettingsAlert() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_noti_settings, null, false);
        SCTextView title = view.findViewById(R.id.tv_alert_title);
        SCTextView message = view.findViewById(R.id.tv_alert_message);
        CheckBox skipswitch = view.findViewById(R.id.skip);
        ColoriseUtil.coloriseText(title, AppTheme.getInstance(title.getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(skipswitch, AppTheme.getInstance(skipswitch.getContext()).getDarkTextColor());
        title.setText(getString(R.string.check_noti_settings));
        message.setText(getString(R.string.check_noti_settings_desc));
        skipswitch.setText(getString(R.string.skip_noti_settings));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);

        builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        builder.setPositiveButton(R.string.settings, (dialogInterface, i) -> {
            // The positive button shows the "ok" text while the skip box is checked
            if (((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString().equals(getString(R.string.ok))) {
                PreferenceManager.setSkipNotification(true);
            } else {
                AutoStartPermissionHelper.getInstance().autoDefaultMode(BaseActivity.this);
            }
            dialogInterface.dismiss();
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},//unchecked
                new int[]{android.R.attr.state_checked}  //checked
        };
        int[] colors = new int[]{getResources().getColor(R.color.darkGray),
                AppTheme.getInstance((BaseActivity.this)).getPrimaryColor(),
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);

        // Flips the positive button between OK and Settings; its click handler reads that label to
        // choose between saving the skip flag and calling autoDefaultMode.
        skipswitch.setOnCheckedChangeListener((skipView, isChecked) -> {
            if (skipView.getId() == R.id.skip)
                if (isChecked) {
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(getString(R.string.ok));
                } else {
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(getString(R.string.settings));
                }
        });
        Button posButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        posButton.setTextColor(AppTheme.getInstance(view.getContext()).getPrimaryColor());
        Button negButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negButton.setTextColor(AppTheme.getInstance(view.getContext()).getGreyTextColor());
    }

    /**
     * An indefinite snackbar with a Retry action; a click restarts the socket connection with the
     * application's socketEvents and bootUpEvents.
     */
    private void createDisconnectedSnackBar() {
        showSnackbar(getString(R.string.all_socket_disconnected),
                Snackbar.LENGTH_INDEFINITE, getString(R.string.action_retry), view -> {
                    SCLogsManager.getSCLogger().logDebug("Retry clicked");
                    SocketConnectionManager.getInstance().initSocketConnection(((GarriVikApplication)getApplication()).socketEvents,
                            ((GarriVikApplication)getApplication()).bootUpEvents);
                    // Clicking an action dismisses a snackbar, so showing it again keeps the
                    // disconnected notice up until a status update replaces it.
                    createDisconnectedSnackBar();
                });
    }

    /**
     * Maps each action code to a snackbar. Example: with nothing shown before, code 1 finds
     * previousMessage null and only hides; after the disconnected notice, code 4 shows the short
     * connected notice, and a further 1 then hides it. Codes not listed are ignored.
     */
    public void updateSocketConnectionStatus(int action) {
        SCLogsManager.getSCLogger().logDebug("SocketStatusUpdate", "socket status: " + action);
        SCLogsManager.getSCLogger().logDebug("SocketStatusUpdate", "network status: " + NetworkUtils.isNetworkConnected());
        SCLogsManager.getSCLogger().logDebug("SocketStatusUpdate", "previous message: " + previousMessage);
        // action is the socket status code carried by SocketConnectionEvent
        switch (action) {
            case 1:
            case 4:
                // The connected notice is shown only after some other message, and not again when
                // the last one was already the connected text, as ObjectHelper.isExactlySame
                // decides.
                if (previousMessage != null &&
                        !ObjectHelper.isExactlySame(previousMessage, getString(R.string.all_socket_connected))) {
                    showSnackbar(getString(R.string.all_socket_connected), Snackbar.LENGTH_SHORT,
                            null, null);
                } else {
                    hideSnackbar();
                }
                break;
            case 2:
            case 5:
            case 6:
                createDisconnectedSnackBar();
                break;
            case 7:
                showSnackbar(getString(R.string.all_socket_connecting), Snackbar.LENGTH_INDEFINITE,
                        null, null);
                break;
            case 8:
                // Code 8 shows the no-internet notice only when NetworkUtils reports no network;
                // otherwise it shows the disconnected notice with Retry.
                if (!NetworkUtils.isNetworkConnected()) {
                    showSnackbar(getString(R.string.all_no_internet_conn), Snackbar.LENGTH_INDEFINITE,
                            null, null);
                } else {
                    createDisconnectedSnackBar();
                }
                break;
            case 12:
                showSnackbar(getString(R.string.all_no_internet_conn), Snackbar.LENGTH_INDEFINITE,
                        null, null);
                break;

        }
    }

    /**
     * Static, so it holds no hidden reference to the activity; the weak reference is its only path
     * to it.
     */
    private static class SocketEventListener {

        private WeakReference<BaseActivity> activityRef;

        SocketEventListener(WeakReference<BaseActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Subscribe
        public void onSocketStatus(SocketConnectionEvent event) {
            // Once the activity has been collected, events are dropped without effect.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().updateSocketConnectionStatus(event.getAction());
            }
        }
    }

    /**
     * Shares timeoutRunnable with the progress dialog; after sixty seconds it posts
     * LoaderTimeOutEvent without touching any dialog.
     */
    public void showTimeOutToSearch(String message) {
        SCLogsManager.getSCLogger().logInfo("showTimeOutToSearch " + message);
        if (null == timeoutRunnable) {
            // The runnable does not null the field when it fires, so no new timeout is armed until
            // clearTimeOutToSearch or the dialog dismiss path runs.
            timeoutRunnable = () -> {
                SCLogsManager.getSCLogger().logInfo("showTimeOutToSearch " + message);
                Logger.d("Alex", "showTimeOutToSearch LoaderTimeOutEvent()");
                BusProvider.getInstance().post(new LoaderTimeOutEvent(message));
            };
            SCLogsManager.getSCLogger().logInfo("timerHandler.postDelayed " + message);
            timerHandler.postDelayed(timeoutRunnable, 60 * 1000);
        } else {
            SCLogsManager.getSCLogger().logWarn("showTimeOutToSearch loader is already running");
        }
    }
    /**
     * Cancels whichever timeout is pending, including one armed by the full progress dialog.
     */
    public void clearTimeOutToSearch() {
        if (null != timeoutRunnable) {
            SCLogsManager.getSCLogger().logInfo("clearTimeOutToSearch");
            timerHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    public boolean isProgressDialogDisplaying() {
        // The field is null after every dismiss, which reads as not showing.
        if (progressDialog == null) {
            return false;
        }
        return progressDialog.isShowing();
    }

    public void loadFullScreenImageActivity(FullScreenImageDetails fullScreenImageDetails) {
        // Reads the TAP_IMAGE count and saves it plus one: a stored count of 2 is saved as 3.
        int actionCount = HelpScreenJSonCacheManager.getInstance().getActionCount("TAP_IMAGE");
        HelpScreenManager.getInsatance().saveActions("TAP_IMAGE", ++actionCount);

        Bundle argumentsBundle = new Bundle();
        argumentsBundle.putParcelable("fullScreenImageDetails", fullScreenImageDetails);
        argumentsBundle.putInt("position", fullScreenImageDetails.getPosition());
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(this, FullScreenImageFragment.class, argumentsBundle, true,false);
        // Asks for no window transition animation, with 0 for both the enter and exit animation.
        overridePendingTransition(0, 0);

    }

    public void finishCurrentFragment() {
        try {
            if (null != getSupportFragmentManager()) {
                // Pops only when the stack has an entry; with an empty stack this call does
                // nothing.
                if (0 != getSupportFragmentManager().getBackStackEntryCount()) {
                    getSupportFragmentManager().popBackStackImmediate();
                }
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    public void resetAppToFresh() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        // Each fragment is removed in its own commit, and the back stack is left as it is; the
        // onboarding screen is then loaded through FragmentUtils' replace call.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(fragment)
                        .commit();

            }
        }

        FragmentUtils.getInstance().loadFragmentWithTagForReplace(this, NativeOnBoardingFragment.class, null, false);
    }

    public Fragment getCurrentFragment() {
        // Looks up R.id.fragment_container, not the id stored by setFragmentContainerId.
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
    public CollapsingToolbarLayout getCollapsingToolbarLayout() {
        return mCollapsingToolbarLayout;
    }
    public Toolbar getmToolbar() {
        return mToolbar;
    }
    public void setmToolbar(Toolbar mToolbar) {
        this.mToolbar = mToolbar;
    }
    /**
     * Installs the given toolbar and hides it at once; the title views are not looked up, so the
     * title and subtitle setters do nothing unless the no-argument setupActionBar has also run.
     */
    public void setupActionBar(Toolbar mToolbar1) {
        this.mToolbar = mToolbar1;
        setSupportActionBar(mToolbar);
        if (null != getSupportActionBar()) {
            getSupportActionBar().hide();
        } else {
            SCLogsManager.getSCLogger().logInfo("getSupportActionBar() is null");
        }
    }
}
