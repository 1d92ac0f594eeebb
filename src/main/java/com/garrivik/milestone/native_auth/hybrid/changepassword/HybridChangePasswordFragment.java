/*
 * Hosts a change-password form for the hybrid flow and acts as the View side of a presenter. When
 * the view is created it creates and attaches the presenter, reads the theme flag from its
 * arguments, binds and themes the widgets, and wires listeners. It then shows a loader while
 * asking the presenter for the tenant domain's password policy; the policy callback hides the
 * loader, shows the form and fills the hint. On submit the presenter reads the three fields
 * through the getters and answers through the error, match or success callbacks, each run on the
 * UI thread. The activity's soft-input mode is forced to adjust-resize in onCreate and the earlier
 * mode is restored in onDestroy.
 */
package com.garrivik.milestone.native_auth.hybrid.changepassword;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.models.PasswordPolicyModel;
import com.garrivik.milestone.listener.ClearErrorTextWatcher;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.theme.GenericHybridSpotTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

public final class HybridChangePasswordFragment extends BaseFragment
        implements HybridChangePasswordPresenterContract.View {
    private HybridChangePasswordPresenter presenter;
    /**
     * Boxed soft-input mode saved in onCreate; onDestroy restores it only when it has been set.
     */
    private Integer originalMode;
    private SCTextInputLayout tilCurrentPassword, tilPassword, tilConfirmPassword;
    private SCTextInputEditText tietCurrentPassword, tietPassword, tietConfirmPassword;
    private LoadingButton btnSubmit;
    private ClearErrorTextWatcher passwordWatcher, confirmPasswordWatcher, currentPasswordWatcher;
    private ImageView ivClose;
    private SCTextView tvDomainName;
    private SCTextView tvPasswordHint;
    private Group grpCreatePassword,loaderGroup;
    /**
     * Chooses between the fixed theme colour and the AppTheme colour for the toolbar; stays false
     * when no "default_theme" argument is given.
     */
    private boolean isDefaultTheme;

    public HybridChangePasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_password_hybrid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter must exist and be attached before passPolicy runs at the end of this
        // method.
        initPresenter();
        // This call runs before the arguments are read, so it uses the field's current value
        // (false on first creation); the call after initializeBundle applies the colour the
        // arguments ask for.
        setupActionBar();
        View rootView = getView();
        if (rootView != null) {
            initializeBundle();
            setupActionBar();
            initViews(rootView);
            // Theming runs after initViews so that it finds the bound widgets.
            GenericHybridSpotTheme.Companion.getInstance(getActivity()).changePasswordTheme(rootView);
            // Setup listeners for views
            setupListeners();
        }
        setWorkspaceName();
        // Hides the form and shows the loader until passwordPolicyData or passwordPolicyFailure
        // swaps them back.
        showProgressToLoadView(View.GONE,View.VISIBLE);
        if (presenter!=null) {
            presenter.passPolicy(UserUtil.getInstance().getTenantDomain());
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current mode is captured before it is overwritten below, so onDestroy can put it
        // back.
        originalMode = getSoftInputMode(getActivity());
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null)
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (originalMode != null) {

        {
            Activity activity = getActivity();
            if (activity != null)
            {
                Window window = activity.getWindow();
                if (window != null)
                    window.setSoftInputMode(originalMode);
            }
        };        }
    }

    /**
     * With no activity this returns adjust-resize, so a later restore would just keep the resize
     * mode.
     */
    public int getSoftInputMode(Activity activity) {
        if (activity != null)
            return activity.getWindow().getAttributes().softInputMode;

        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }


    @Override
    public HybridChangePasswordPresenterContract.Presenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        // True uses the fixed th_primary_dark colour; false takes the primary dark colour from
        // AppTheme for the toolbar's context.
        if(isDefaultTheme){
            setToolbarBgColor(ContextCompat.getColor(requireContext(), R.color.th_primary_dark));

        }else {
            AppTheme appTheme = AppTheme.getInstance(getToolbar().getContext());
            setToolbarBgColor(appTheme.getPrimaryDarkColor());
        }

    }

    public void initializeBundle(){
      Bundle bundle = getArguments();
      if(bundle !=null){
          // getBoolean returns false when the key is missing, so the AppTheme branch is taken.
          isDefaultTheme = bundle.getBoolean("default_theme");
      }
    }

    @Override
    public void onPasswordMatch() {
        // Stops the button spinner and colours the hint with the theme's dark text colour to show
        // that the passwords match.
        runOnUIThread(() -> {
            btnSubmit.onStopLoading();
            //Get app theme color
            ColoriseUtil.coloriseText(tvPasswordHint, AppTheme.getInstance(tvPasswordHint.getContext()).getDarkTextColor());
        });
    }

    @Override
    public void onPasswordNotMatch() {
        // The accent colour marks the hint when the passwords do not match.
        runOnUIThread(() -> {
            btnSubmit.onStopLoading();
            //Get app theme color
            ColoriseUtil.coloriseText(tvPasswordHint, AppTheme.getInstance(tvPasswordHint.getContext()).getAccentColor());
        });
    }

    @Override
    public void passwordPolicyData(PasswordPolicyModel passwordPolicyModel) {
        runOnUIThread(() -> {
            // Reveals the form (VISIBLE) and hides the loader (GONE) once the policy has arrived.
            showProgressToLoadView(View.VISIBLE,View.GONE);
            tvPasswordHint.setText(passwordPolicyModel.getInfoMsg().toString());
        });
    }

    @Override
    public void passwordPolicyFailure(String errorMsg, Integer reqCode) {
        runOnUIThread(() -> {
            // Even when the policy fails the form is shown so the user can still submit, with the
            // hint left unfilled.
            showProgressToLoadView(View.VISIBLE,View.GONE);
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onChangeFailed(final String message) {
        runOnUIThread(() -> {
            btnSubmit.onStopLoading();
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onCurrentPasswordError(int resErr) {
        runOnUIThread(() -> {
            btnSubmit.onStopLoading();
            // resErr is a string resource id, resolved here into the error text of the layout.
            tilCurrentPassword.setError(getString(resErr));
        });
    }

    @Override
    public void onPasswordError(final String message) {
        runOnUIThread(() -> {
            btnSubmit.onStopLoading();
            tilPassword.setError(message);
        });
    }

    @Override
    public void onConfirmPasswordError(final String message) {
        runOnUIThread(() -> {
            btnSubmit.onStopLoading();
            tilConfirmPassword.setError(message);
        });
    }

    @Override
    public void onChangeSuccess(final String message) {
        // Shows a fixed success string and pops this fragment off the back stack, closing the
        // screen.
        runOnUIThread(() -> {
            Toast.makeText(getActivity(), getString(R.string.password_change_successful), Toast.LENGTH_SHORT).show();
            FragmentManager fragManager = getFragmentManager();
            if (fragManager != null)
                fragManager.popBackStack();
        });
    }

    @Override
    public String getCurrentPassword() {
        // These getters are what the presenter reads during onSubmitClick.
        return ObjectHelper.getText(tietCurrentPassword);
    }

    @Override
    public String getPassword() {
        return ObjectHelper.getText(tietPassword);
    }

    @Override
    public String getConfirmPassword() {
        return ObjectHelper.getText(tietConfirmPassword);
    }

    /**
     * The presenter is built only once and survives view recreation, but it is attached again on
     * every onViewCreated because onDestroyView detaches it.
     */
    private void initPresenter() {
        if (presenter == null) {
            UserService service = UserService.getInstance();
            this.presenter = new HybridChangePasswordPresenter(service);
        }
        if (presenter != null)
            presenter.attachView(this);
    }

    private void initViews(View rootView) {
        ivClose = rootView.findViewById(R.id.iv_close);

        tilCurrentPassword = rootView.findViewById(R.id.til_current_password);
        tietCurrentPassword = rootView.findViewById(R.id.tiet_current_password);

        tvPasswordHint = rootView.findViewById(R.id.tv_password_hint);
        tilPassword = rootView.findViewById(R.id.til_password);
        tietPassword = rootView.findViewById(R.id.tiet_password);
        tilConfirmPassword = rootView.findViewById(R.id.til_confirm_password);
        tietConfirmPassword = rootView.findViewById(R.id.tiet_confirm_password);
        btnSubmit = rootView.findViewById(R.id.btn_submit);
        tvDomainName = rootView.findViewById(R.id.tv_domain_name);

        tvDomainName.setVisibility(View.VISIBLE);
        loaderGroup = rootView.findViewById(R.id.grp_loader);
        grpCreatePassword = rootView.findViewById(R.id.grp_create_password);

    }
    /**
     * Takes View visibility constants; for example (GONE, VISIBLE) hides the form and shows the
     * loader.
     */
    public void showProgressToLoadView(int pwdFormView, int loaderView){
        grpCreatePassword.setVisibility(pwdFormView);
        loaderGroup.setVisibility(loaderView);
    }

    private void setupListeners() {
        ivClose.setOnClickListener(view -> {

            GarriVikUtils.hideKeyboard(tietPassword);
            FragmentManager fm = getFragmentManager();
            if (fm != null)
                fm.popBackStack();
        });

        btnSubmit.setButtonOnClickListener(view -> {

            // The network check comes before onStartLoading so the button never starts spinning
            // offline; the toast text is null if no context is attached.
            if (!NetworkUtils.isNetworkConnected()) {
                btnSubmit.onStopLoading();
                Toast.makeText(getContext(), getContext()!=null ? getContext().getString(R.string.no_internet_conn):null, Toast.LENGTH_LONG).show();
                return;
            }
            btnSubmit.onStartLoading();
            HybridChangePasswordPresenterContract.Presenter presenter=getPresenter();
            if (presenter!=null)
                presenter.onSubmitClick();

            // The keyboard is hidden after the request has been sent to the presenter.
            GarriVikUtils.hideKeyboard(tietPassword);

        });

        // The watchers are kept in fields so that removeListeners can detach the same instances.
        passwordWatcher = new ClearErrorTextWatcher(tilPassword);
        currentPasswordWatcher = new ClearErrorTextWatcher(tilCurrentPassword);
        confirmPasswordWatcher = new ClearErrorTextWatcher(tilConfirmPassword);


        tietPassword.addTextChangedListener(passwordWatcher);
        tietCurrentPassword.addTextChangedListener(currentPasswordWatcher);
        tietConfirmPassword.addTextChangedListener(confirmPasswordWatcher);
    }

    @Override
    public void onDestroyView() {
        // Listeners are cleared and the presenter detached before super tears down the view, so
        // later callbacks do not touch a dead view.
        removeListeners();
        if (getPresenter()!=null)
            getPresenter().detachView();

        super.onDestroyView();
    }

    private void removeListeners() {
        ivClose.setOnClickListener(null);
        btnSubmit.setButtonOnClickListener(null);
        tietPassword.removeTextChangedListener(passwordWatcher);
        tietCurrentPassword.removeTextChangedListener(currentPasswordWatcher);
        tietConfirmPassword.removeTextChangedListener(confirmPasswordWatcher);
    }

    /**
     * Fills the workspace_name format string with the tenant domain; for example a format
     * "Workspace: %s" with domain "acme" yields "Workspace: acme".
     */
    private void setWorkspaceName(){
        tvDomainName.setVisibility(View.VISIBLE);
        String fmt = tvDomainName.getContext().getString(R.string.workspace_name);
        String workspaceName = String.format(fmt, UserUtil.getInstance().getTenantDomain());
        tvDomainName.setText(workspaceName);
    }


}
