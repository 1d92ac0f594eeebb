/*
 * Shows the onboarding screen and sends each of its five clickable views to a different flow: spot
 * sign-up, native sign-in, spot scanning, a description bottom sheet, or the hybrid web login.
 * onCreate may forward straight to the web login before any view exists. onCreateView inflates the
 * binding. onViewCreated then themes it and registers this fragment as the click listener.
 * onDestroyView unregisters the listeners, so the binding is used only between those two
 * callbacks.
 */
package com.garrivik.milestone.native_auth.createspot.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.databinding.NativeOnboardingFragmentBinding;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.native_auth.hybrid.HybridWebLoginFragment;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.scanner.SpotScanningFragment;
import com.garrivik.milestone.theme.GenericNativeSpotTheme;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GarriVikUtils;

public final class NativeOnBoardingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key for a tenant URL. When it is set, onCreate opens HybridWebLoginFragment on first
     * creation with the URL passed on under the key "loadUrl".
     */
    public static final String TENANT_DOMAIN_URL = "tenant_domain_url";
    /**
     * Assigned in onCreateView. The listener helpers and onClick assume it has already been
     * inflated.
     */
    private NativeOnboardingFragmentBinding mBinding;

    /**
     * Clears the same five views that setListeners registers, so they stop pointing back at this
     * fragment. onDestroyView calls it before super.
     */
    private void removeListeners() {
        mBinding.llJoinSpot.setOnClickListener(null);
        mBinding.llCreateSpot.setOnClickListener(null);
        mBinding.signInButton.setOnClickListener(null);
        mBinding.whatIsASpot.setOnClickListener(null);
        mBinding.wsoSignInButton.setOnClickListener(null);
    }

    private void setListeners() {
        mBinding.llJoinSpot.setOnClickListener(this);
        mBinding.llCreateSpot.setOnClickListener(this);
        mBinding.signInButton.setOnClickListener(this);
        mBinding.whatIsASpot.setOnClickListener(this);
        mBinding.wsoSignInButton.setOnClickListener(this);
    }

    /**
     * getView() is non-null only after onCreateView has returned its root, which is why this runs
     * from onViewCreated.
     */
    private void setTheme() {
        View rootView = getView();
        GenericNativeSpotTheme.Companion.getInstance(getHostActivity()).onBoardingTheme(rootView);
    }

    @Override
    public void onClick(View view) {
        // Every branch passes the host activity to FragmentUtils, so a click that arrives while
        // detached does nothing.
        if (getHostActivity() == null)
            return;
        // A null view yields a null boxed id, and the whole chain is then skipped.
        Integer viewId = (view != null) ? view.getId() : null;
        if (viewId != null) {
            // The first four branches reset the custom auth type first. The web sign-in branch
            // keeps any value set earlier. Create-spot and sign-in pass false as the last
            // argument, while the others pass true. Sign-in is the only one that uses the
            // tag-and-replace load.
            if (viewId == R.id.ll_create_spot
            ) {
                PreferenceManager.clearCustomAuthType();
                GarriVikUtils.setRegistrationVerificationUiNavigation("sign_in_new");
                FragmentUtils.getInstance().loadFragment(getHostActivity(), NativeSignUpFragment.class, null, false);
            } else if (viewId == R.id.sign_in_button) {
                PreferenceManager.clearCustomAuthType();
                FragmentUtils.getInstance().loadFragmentWithTagForReplace(getHostActivity(), NativeSignInFragment.class, null, false);
            } else if (viewId == R.id.ll_join_spot) {
                PreferenceManager.clearCustomAuthType();
                GarriVikUtils.setRegistrationVerificationUiNavigation("sign_in_new");
                FragmentUtils.getInstance().loadFragment(getHostActivity(), SpotScanningFragment.class, null, true);
            } else if (viewId == R.id.what_is_a_spot) {
                PreferenceManager.clearCustomAuthType();
                // requireFragmentManager() throws when no manager is present, so the nullable
                // getter guards it.
                if (getFragmentManager() != null) {
                    SpotDescriptionBottomSheetFragment fragment = new SpotDescriptionBottomSheetFragment();
                    fragment.show(requireFragmentManager(), SpotDescriptionBottomSheetFragment.class.getSimpleName());
                }
            } else if (viewId == R.id.wso_sign_in_button) {
                GarriVikUtils.setRegistrationVerificationUiNavigation("sign_in_new");
                FragmentUtils.getInstance().loadFragment(getHostActivity(), HybridWebLoginFragment.class, null, true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && savedInstanceState == null) {
            // Skips onboarding straight to the hybrid web login when a tenant URL was passed
            // in and the fragment is not being restored.
            String loadedUrl = args.getString(TENANT_DOMAIN_URL, null);
            // Only the URL, under the key "loadUrl", is handed to the web login fragment. The
            // other arguments are not passed on.
            if (loadedUrl != null) {
                Bundle newArgs = new Bundle();
                newArgs.putString("loadUrl", loadedUrl);
                FragmentUtils.getInstance().loadFragment(getHostActivity(), HybridWebLoginFragment.class, newArgs, true);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = NativeOnboardingFragmentBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        removeListeners();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached last, after the action bar and theme are set.
        setupActionBar();
        setTheme();
        setListeners();
    }
}
