package com.garrivik.milestone.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.garrivik.R;
import com.garrivik.milestone.chatbot.ChatBotUserFormFragment;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.fragments.BotChatFragment;
import com.garrivik.milestone.fragments.VideoTrimmingFragment;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.native_auth.hybrid.usercredentials.HybridCreatePasswordFragment;
import com.garrivik.milestone.native_auth.registration_signin.usercredentials.NativeCreatePasswordFragment;
import com.garrivik.milestone.userprofile.UserProfileFragment;

/**
 * The app's screen loader. Every fragment goes into the host's fragment_container, is created new,
 * carries the bundle as its arguments and is tagged with its class's simple name; that name is
 * also its back stack entry name, which callers use with findFragmentByTag and popBackStack.
 * Transactions allow state loss, because the host clears its saved state anyway. One instance
 * serves every host; the activity is passed with each call.
 */
public class FragmentUtils extends BaseFragmentUtils {

    private static FragmentUtils instance;

    private FragmentUtils() {
    }

    public static synchronized FragmentUtils getInstance() {
        if (instance == null) {
            instance = new FragmentUtils();
        }
        return instance;
    }

    /**
     * Replaces the fragment(s) in fragment_container with a new fragClass.
     *
     * @param addToBackStack whether back returns to the replaced screen
     */
    @Override
    public void loadFragment(Activity activity, Class<? extends Fragment> fragClass, Bundle bundle, boolean addToBackStack) {
        replaceFragment(R.id.fragment_container, activity, fragClass, bundle, addToBackStack);
    }

    /**
     * Replaces the fragment(s) in the given container with a new fragClass.
     */
    public void loadFragment(int container, Activity activity, Class<? extends Fragment> fragClass, Bundle bundle, boolean addToBackStack) {
        replaceFragment(container, activity, fragClass, bundle, addToBackStack);
    }

    public void loadFragmentWithTagForReplace(Activity activity, Class<? extends Fragment> fragClass, Bundle bundle, boolean addToBackStack) {
        replaceFragment(R.id.fragment_container, activity, fragClass, bundle, addToBackStack);
    }

    public void loadNewFragmentWithTagForReplace(Activity activity, Class<? extends Fragment> fragClass, Bundle bundle, boolean addToBackStack) {
        replaceFragment(R.id.fragment_container, activity, fragClass, bundle, addToBackStack);
    }

    /**
     * Adds a new fragClass on top of the current fragment, which stays in place underneath,
     * hidden (it gets onHiddenChanged, as the screens opened this way with either flag expect, and
     * its options menu leaves the toolbar); popping the entry shows it again.
     *
     * @param hideCurrent passed by the callers; the current fragment is hidden either way
     */
    public void loadFragmentWithTagForAdd(Activity activity, Class<? extends Fragment> fragClass, Bundle bundle, boolean addToBackStack, boolean hideCurrent) {
        if (!(activity instanceof FragmentActivity)) {
            SCLogsManager.getSCLogger().logWarn("No fragment host to add " + fragClass);
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        addFragment(fragmentManager, newFragment(fragmentManager, fragClass, bundle), addToBackStack, hideCurrent);
    }

    /**
     * As above, for a fragment the caller created (with its arguments already set).
     */
    public void loadFragmentWithTagForAdd(Activity activity, Fragment fragment, boolean addToBackStack, boolean hideCurrent) {
        if (!(activity instanceof FragmentActivity)) {
            SCLogsManager.getSCLogger().logWarn("No fragment host to add " + fragment);
            return;
        }
        addFragment(((FragmentActivity) activity).getSupportFragmentManager(), fragment, addToBackStack, hideCurrent);
    }

    /**
     * Same as loadFragmentWithTagForAdd: a further instance is added even when one with the same
     * tag is already stacked (e.g. a post detail opened from a post detail).
     */
    public void loadNewFragmentInstanceWithTagForAdd(Activity activity, Class<? extends Fragment> fragClass, Bundle bundle, boolean addToBackStack, boolean hideCurrent) {
        loadFragmentWithTagForAdd(activity, fragClass, bundle, addToBackStack, hideCurrent);
    }

    /**
     * Replaces the current screen with the spot home of the spot passed as "current_channel".
     */
    public SpotHomeFragment loadSpotHome(Activity activity, Bundle bundle, boolean addToBackStack) {
        return (SpotHomeFragment) replaceFragment(R.id.fragment_container, activity, SpotHomeFragment.class, bundle, addToBackStack);
    }

    /**
     * As loadSpotHome, but the transaction runs at once, so the returned fragment is attached and
     * can load a screen on top of itself. Main thread only.
     */
    public SpotHomeFragment loadSpotHomeNew(Activity activity, Bundle bundle, boolean addToBackStack) {
        SpotHomeFragment spotHomeFragment = loadSpotHome(activity, bundle, addToBackStack);
        if (spotHomeFragment != null) {
            ((FragmentActivity) activity).getSupportFragmentManager().executePendingTransactions();
        }
        return spotHomeFragment;
    }

    /**
     * Adds the profile of the user passed as "extra_user_info".
     */
    public void loadUserProfile(Activity activity, Bundle bundle) {
        loadFragmentWithTagForAdd(activity, UserProfileFragment.class, bundle, true, true);
    }

    /**
     * Opens the set-credentials screen for a user whose username or password is not set yet:
     * the hybrid (tenant) screen under HYBRID auth, the native one otherwise.
     */
    public void loadUsernamePasswordFragment(boolean isUsernameSet, boolean isPasswordSet, String username, Context context, Spot spot) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_from", "from_set_credentials");
        bundle.putString("extra_username", username);
        bundle.putBoolean("extra_is_username_set", isUsernameSet);
        bundle.putBoolean("extra_is_password_set", isPasswordSet);
        bundle.putParcelable("current_channel", spot);
        if (BaseConstants.appAuth.HYBRID == BaseConstants.getAppAuth()) {
            loadFragmentWithTagForReplace((Activity) context, HybridCreatePasswordFragment.class, bundle, false);
        } else {
            loadFragmentWithTagForReplace((Activity) context, NativeCreatePasswordFragment.class, bundle, false);
        }
    }

    /**
     * The trimmer reports back to targetFragment's onActivityResult with requestCode.
     */
    public void loadVideoTrimFragment(Activity activity, Bundle bundle, boolean addToBackStack, Fragment targetFragment, int requestCode) {
        loadForResult(activity, VideoTrimmingFragment.class, bundle, addToBackStack, targetFragment, requestCode);
    }

    public void loadBotChat(Activity activity, Bundle bundle, boolean addToBackStack, Fragment targetFragment, int requestCode) {
        loadForResult(activity, BotChatFragment.class, bundle, addToBackStack, targetFragment, requestCode);
    }

    public void loadChatBotUserForm(Activity activity, Bundle bundle, boolean addToBackStack, Fragment targetFragment, int requestCode) {
        loadForResult(activity, ChatBotUserFormFragment.class, bundle, addToBackStack, targetFragment, requestCode);
    }

    @SuppressWarnings("deprecation")
    private void loadForResult(Activity activity, Class<? extends Fragment> fragClass, Bundle bundle, boolean addToBackStack, Fragment targetFragment, int requestCode) {
        if (!(activity instanceof FragmentActivity)) {
            SCLogsManager.getSCLogger().logWarn("No fragment host to add " + fragClass);
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        Fragment fragment = newFragment(fragmentManager, fragClass, bundle);
        fragment.setTargetFragment(targetFragment, requestCode);
        addFragment(fragmentManager, fragment, addToBackStack, true);
    }

    /**
     * Returns the new fragment, or null when activity is no fragment host.
     */
    private Fragment replaceFragment(int container, Activity activity, Class<? extends Fragment> fragClass, Bundle bundle, boolean addToBackStack) {
        if (!(activity instanceof FragmentActivity)) {
            SCLogsManager.getSCLogger().logWarn("No fragment host to load " + fragClass);
            return null;
        }
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        Fragment fragment = newFragment(fragmentManager, fragClass, bundle);
        String tag = fragClass.getSimpleName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    private Fragment newFragment(FragmentManager fragmentManager, Class<? extends Fragment> fragClass, Bundle bundle) {
        Fragment fragment = fragmentManager.getFragmentFactory().instantiate(fragClass.getClassLoader(), fragClass.getName());
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressWarnings("deprecation")
    private void addFragment(FragmentManager fragmentManager, Fragment fragment, boolean addToBackStack, boolean hideCurrent) {
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment current = fragmentManager.findFragmentById(R.id.fragment_container);
        if (current != null) {
            transaction.hide(current);
            // A screen opened for a result pauses the one it answers, which resumes (and sets its
            // title again, e.g. a bot chat after its form) when the entry is popped.
            if (fragment.getTargetFragment() == current) {
                transaction.setMaxLifecycle(current, Lifecycle.State.STARTED);
            }
        }
        transaction.add(R.id.fragment_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }
}
