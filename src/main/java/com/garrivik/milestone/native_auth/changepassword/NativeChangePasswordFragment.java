/*
 * Runs the change-password screen as the view half of a presenter pair. The fragment inflates its
 * layout, binds every widget in initViews, then attaches watchers and click handlers in
 * setupListeners; that order matters because the handlers read the bound fields. A submit click
 * checks connectivity, puts the button into its loading state and calls the presenter. The
 * presenter pulls the three passwords through the getters and answers through the callbacks, which
 * stop the loading, set field errors, recolour the rule labels or close the screen. onDestroyView
 * undoes the listeners and detaches the presenter, while onCreate and onDestroy save and restore
 * the activity's soft-input mode.
 */
package com.garrivik.milestone.native_auth.changepassword;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.listener.ClearErrorTextWatcher;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.theme.GenericNativeSpotTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each view field below is null until initViews runs; reading one early goes through Kotlin's
 * Intrinsics.throwUninitializedPropertyAccessException, which throws, so the assignments of null
 * after those calls are never reached.
 */
public final class NativeChangePasswordFragment extends BaseFragment implements NativeChangePasswordPresenterContract.View {

    /**
     * Created once by initPresenter and kept across view recreation, so a fragment that comes back
     * from the back stack reuses the same presenter and only attaches it again.
     */
    private NativeChangePasswordPresenter presenter;

    /**
     * Widgets bound by initViews from the inflated layout: the close icon, the three password
     * layouts and inputs, the five rule labels and the submit button.
     */
    private ImageView ivClose;
    private SCTextInputLayout tilCurrentPassword;
    private SCTextInputEditText tietCurrentPassword;
    private SCTextInputLayout tilPassword;
    private SCTextInputEditText tietPassword;
    private SCTextView tvRange;
    private SCTextView tvUppercase;
    private SCTextView tvLowercase;
    private SCTextView tvNumber;
    private SCTextView tvSpecialSymbol;
    private SCTextInputLayout tilConfirmPassword;
    private SCTextInputEditText tietConfirmPassword;
    private LoadingButton btnSubmit;

    /**
     * Kept as fields so removeListeners can pass the same watcher instances that setupListeners
     * added; a new instance would not match and would stay attached.
     */
    private ClearErrorTextWatcher passwordWatcher;
    private ClearErrorTextWatcher currentPasswordWatcher;
    private ClearErrorTextWatcher confirmPasswordWatcher;
    private SCTextView tvDomainName;
    /**
     * Boxed so null can mean "never captured"; onDestroy restores the mode only when this was set
     * in onCreate.
     */
    private Integer originalMode; // Store the original mode

    /**
     * Submit handler, static with the fragment passed in, called from the button listener set in
     * setupListeners. Offline it stops the spinner and shows a long toast; online it starts the
     * spinner, hands control to the presenter and hides the keyboard.
     */
    private static void handleSubmitClick(NativeChangePasswordFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        boolean isNetworkConnected = NetworkUtils.isNetworkConnected();

        LoadingButton loadingButton = null;
        // The offline branch ends here; the presenter is never told about the click, so no field
        // error or rule colour changes.
        if (!isNetworkConnected) {
            LoadingButton submitButton = fragment.btnSubmit;
            if (submitButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
            } else {
                loadingButton = submitButton;
            }
            // Stopped even though it was never started on this path, so the button ends up in its
            // normal state whatever LoadingButton was showing.
            loadingButton.onStopLoading();
            Context context = fragment.getContext();
            Context messageContext = fragment.getContext();
            // If the fragment has no context, the toast text is null.
            Toast.makeText(context, messageContext != null ? messageContext.getString(R.string.no_internet_conn) : null, Toast.LENGTH_LONG).show();
        } else {
            LoadingButton submitButton = fragment.btnSubmit;
            if (submitButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
            } else {
                loadingButton = submitButton;
            }
            // Loading starts before the presenter call, so a presenter that answers at once
            // through an error callback can stop it again; starting it afterwards could leave the
            // spinner running after a quick failure.
            loadingButton.onStartLoading();

            // The presenter can be null if this handler fires after onDestroyView detached it; in
            // that case the button stays loading and nothing is submitted.
            NativeChangePasswordPresenterContract.Presenter presenter = fragment.getPresenter();
            if (presenter != null) {
                presenter.onSubmitClick();
            }

            // Hide keyboard here
            SCTextInputEditText passwordInput = null;
            SCTextInputEditText textInputEditText = fragment.tietPassword;
            if (textInputEditText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tietPassword");
            } else {
                passwordInput = textInputEditText;
            }
            // Any bound input can be used here; the password field is passed as the view whose
            // window the keyboard belongs to.
            GarriVikUtils.hideKeyboard(passwordInput);
        }
    }

    /**
     * Reads the activity window's current soft-input mode, falling back to
     * SOFT_INPUT_ADJUST_RESIZE when there is no activity, window or attributes. With a null
     * activity onCreate therefore records ADJUST_RESIZE, and onDestroy later restores that same
     * value.
     */
    private final int getSoftInputMode(Activity activity) {
        if (activity == null) {
            return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        return params != null ? params.softInputMode : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    /**
     * The presenter gets the shared UserService singleton, and the null check is Kotlin's non-null
     * assertion, so a null instance throws here instead of building a presenter without a service.
     */
    private final void initPresenter() {
        // Initialize presenter only if it's null
        if (presenter == null) {
            UserService service = UserService.getInstance();
            Intrinsics.checkNotNullExpressionValue(service, "getInstance()");
            presenter = new NativeChangePasswordPresenter(service);
        }

        if (presenter != null) {
            // Attach runs on every onViewCreated, including when the presenter already exists,
            // because onDestroyView detaches it each time the view goes away.
            presenter.attachView(this);
        }
    }

    /**
     * Looks up each widget by id and casts it to its custom type; a missing id fails the non-null
     * check and a wrong widget type fails the cast, both at creation rather than later in a
     * callback.
     */
    private final void initViews(View view) {
        View ivCloseView = view.findViewById(R.id.iv_close);
        Intrinsics.checkNotNullExpressionValue(ivCloseView, "view.findViewById(R.id.iv_close)");
        ivClose = (ImageView) ivCloseView;
        View tilCurrentPasswordView = view.findViewById(R.id.til_current_password);
        Intrinsics.checkNotNullExpressionValue(tilCurrentPasswordView, "view.findViewById(R.id.til_current_password)");
        tilCurrentPassword = (SCTextInputLayout) tilCurrentPasswordView;
        View tietCurrentPasswordView = view.findViewById(R.id.tiet_current_password);
        Intrinsics.checkNotNullExpressionValue(tietCurrentPasswordView, "view.findViewById(R.id.tiet_current_password)");
        tietCurrentPassword = (SCTextInputEditText) tietCurrentPasswordView;
        View tilPasswordView = view.findViewById(R.id.til_password);
        Intrinsics.checkNotNullExpressionValue(tilPasswordView, "view.findViewById(R.id.til_password)");
        tilPassword = (SCTextInputLayout) tilPasswordView;
        View tietPasswordView = view.findViewById(R.id.tiet_password);
        Intrinsics.checkNotNullExpressionValue(tietPasswordView, "view.findViewById(R.id.tiet_password)");
        tietPassword = (SCTextInputEditText) tietPasswordView;
        View tvRangeView = view.findViewById(R.id.tv_validation_range);
        Intrinsics.checkNotNullExpressionValue(tvRangeView, "view.findViewById(R.id.tv_validation_range)");
        tvRange = (SCTextView) tvRangeView;
        View tvUppercaseView = view.findViewById(R.id.tv_validation_uppercase);
        Intrinsics.checkNotNullExpressionValue(tvUppercaseView, "view.findViewById(R.id.tv_validation_uppercase)");
        tvUppercase = (SCTextView) tvUppercaseView;
        View tvLowercaseView = view.findViewById(R.id.tv_validation_lowercase);
        Intrinsics.checkNotNullExpressionValue(tvLowercaseView, "view.findViewById(R.id.tv_validation_lowercase)");
        tvLowercase = (SCTextView) tvLowercaseView;
        View tvNumberView = view.findViewById(R.id.tv_validation_number);
        Intrinsics.checkNotNullExpressionValue(tvNumberView, "view.findViewById(R.id.tv_validation_number)");
        tvNumber = (SCTextView) tvNumberView;
        View tvSpecialSymbolView = view.findViewById(R.id.tv_validation_special);
        Intrinsics.checkNotNullExpressionValue(tvSpecialSymbolView, "view.findViewById(R.id.tv_validation_special)");
        tvSpecialSymbol = (SCTextView) tvSpecialSymbolView;
        View tilConfirmPasswordView = view.findViewById(R.id.til_confirm_password);
        Intrinsics.checkNotNullExpressionValue(tilConfirmPasswordView, "view.findViewById(R.id.til_confirm_password)");
        tilConfirmPassword = (SCTextInputLayout) tilConfirmPasswordView;
        View tietConfirmPasswordView = view.findViewById(R.id.tiet_confirm_password);
        Intrinsics.checkNotNullExpressionValue(tietConfirmPasswordView, "view.findViewById(R.id.tiet_confirm_password)");
        tietConfirmPassword = (SCTextInputEditText) tietConfirmPasswordView;
        View btnSubmitView = view.findViewById(R.id.btn_submit);
        Intrinsics.checkNotNullExpressionValue(btnSubmitView, "view.findViewById(R.id.btn_submit)");
        btnSubmit = (LoadingButton) btnSubmitView;
        View tvDomainNameView = view.findViewById(R.id.tv_domain_name);
        Intrinsics.checkNotNullExpressionValue(tvDomainNameView, "view.findViewById(R.id.tv_domain_name)");
        // Set visible here, but onViewCreated calls setWorkspaceName afterwards, which hides it,
        // so after creation the domain label ends up GONE.
        SCTextView tvDomainName = (SCTextView) tvDomainNameView;
        this.tvDomainName = tvDomainName;
        if (tvDomainName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvDomainName");
            tvDomainName = null;
        }
        tvDomainName.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of setupListeners, called from onDestroyView while the views still exist: the two
     * click listeners are cleared and each watcher is removed from the input it was added to.
     */
    private final void removeListeners() {
        ImageView imageView = this.ivClose;
        EditText editText = null;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivClose");
            imageView = null;
        }
        // Clearing the listeners stops a late tap on the destroyed view from running code that
        // refers to this fragment.
        imageView.setOnClickListener((View.OnClickListener) null);

        LoadingButton submitButton = this.btnSubmit;
        if (submitButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
            submitButton = null;
        }
        submitButton.setButtonOnClickListener(null);

        SCTextInputEditText passwordInput = this.tietPassword;
        if (passwordInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tietPassword");
            passwordInput = null;
        }
        passwordInput.removeTextChangedListener(this.passwordWatcher);

        SCTextInputEditText currentPasswordInput = this.tietCurrentPassword;
        if (currentPasswordInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tietCurrentPassword");
            currentPasswordInput = null;
        }
        currentPasswordInput.removeTextChangedListener(this.currentPasswordWatcher);

        SCTextInputEditText confirmPasswordInput = this.tietConfirmPassword;
        if (confirmPasswordInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tietConfirmPassword");
        } else {
            editText = confirmPasswordInput;
        }
        editText.removeTextChangedListener(this.confirmPasswordWatcher);
    }

    /**
     * Despite its name it only hides the domain-name label, overriding the visibility set in
     * initViews.
     */
    private final void setWorkspaceName() {
        SCTextView tvDomainName = this.tvDomainName;
        if (tvDomainName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvDomainName");
            tvDomainName = null;
        }
        tvDomainName.setVisibility(View.GONE);
    }

    /**
     * Needs initViews first, since each field is read through the throw-if-null check. The close
     * icon hides the keyboard and pops the back stack; submit goes to handleSubmitClick; each
     * input gets a watcher bound to its own layout.
     */
    private final void setupListeners() {
        ImageView imageView = this.ivClose;
        EditText editText = null;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivClose");
            imageView = null;
        }
        // Both this path and onChangeSuccess leave the screen by popping the fragment manager's
        // back stack; when the fragment has no manager the tap only hides the keyboard.
        imageView.setOnClickListener(v -> {
            SCTextInputEditText textInputEditText = this.tietPassword;
            if (textInputEditText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tietPassword");
                textInputEditText = null;
            }
            GarriVikUtils.hideKeyboard(textInputEditText);
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.popBackStack();
            }
        });

        LoadingButton submitButton = this.btnSubmit;
        if (submitButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
            submitButton = null;
        }
        submitButton.setButtonOnClickListener(v -> handleSubmitClick(this, v));

        SCTextInputLayout passwordLayout = this.tilPassword;
        if (passwordLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tilPassword");
            passwordLayout = null;
        }
        // Each watcher is built on the layout, not on the input, so typing in a field can act on
        // the error that an error callback set on that layout.
        this.passwordWatcher = new ClearErrorTextWatcher(passwordLayout);
        SCTextInputLayout currentPasswordLayout = this.tilCurrentPassword;
        if (currentPasswordLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tilCurrentPassword");
            currentPasswordLayout = null;
        }
        this.currentPasswordWatcher = new ClearErrorTextWatcher(currentPasswordLayout);
        SCTextInputLayout confirmPasswordLayout = this.tilConfirmPassword;
        if (confirmPasswordLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tilConfirmPassword");
            confirmPasswordLayout = null;
        }
        this.confirmPasswordWatcher = new ClearErrorTextWatcher(confirmPasswordLayout);
        SCTextInputEditText passwordInput = this.tietPassword;
        if (passwordInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tietPassword");
            passwordInput = null;
        }
        passwordInput.addTextChangedListener(this.passwordWatcher);
        SCTextInputEditText currentPasswordInput = this.tietCurrentPassword;
        if (currentPasswordInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tietCurrentPassword");
            currentPasswordInput = null;
        }
        currentPasswordInput.addTextChangedListener(this.currentPasswordWatcher);
        SCTextInputEditText confirmPasswordInput = this.tietConfirmPassword;
        if (confirmPasswordInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tietConfirmPassword");
        } else {
            editText = confirmPasswordInput;
        }
        editText.addTextChangedListener(this.confirmPasswordWatcher);
    }

    /**
     * Called by the presenter during a submit to read the confirm field; the value goes through
     * ObjectHelper.getText and must be non-null, otherwise the Intrinsics check throws.
     */
    @Override  // com.garrivik.milestone.native_auth.changepassword.NativeChangePasswordPresenterContract.View
    public String getConfirmPassword() {
        SCTextInputEditText textInputEditText = this.tietConfirmPassword;
        if (textInputEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tietConfirmPassword");
            textInputEditText = null;
        }
        String text = ObjectHelper.getText(textInputEditText);
        Intrinsics.checkNotNullExpressionValue(text, "getText(tietConfirmPassword)");
        return text;
    }

    @Override  // com.garrivik.milestone.native_auth.changepassword.NativeChangePasswordPresenterContract.View
    public String getCurrentPassword() {
        SCTextInputEditText textInputEditText = this.tietCurrentPassword;
        if (textInputEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tietCurrentPassword");
            textInputEditText = null;
        }
        String text = ObjectHelper.getText(textInputEditText);
        Intrinsics.checkNotNullExpressionValue(text, "getText(tietCurrentPassword)");
        return text;
    }

    @Override  // com.garrivik.milestone.native_auth.changepassword.NativeChangePasswordPresenterContract.View
    public String getPassword() {
        SCTextInputEditText textInputEditText = this.tietPassword;
        if (textInputEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tietPassword");
            textInputEditText = null;
        }
        String text = ObjectHelper.getText(textInputEditText);
        Intrinsics.checkNotNullExpressionValue(text, "getText(tietPassword)");
        return text;
    }

    @Override  // com.garrivik.milestone.native_auth.changepassword.NativeChangePasswordPresenterContract.View
    public NativeChangePasswordPresenterContract.Presenter getPresenter() {
        return this.presenter;
    }

    @Override  // com.garrivik.milestone.native_auth.changepassword.NativeChangePasswordPresenterContract.View
    public void onChangeFailed(final String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        runOnUIThread(() -> {
                    Intrinsics.checkNotNullParameter(message, "$message");
                    LoadingButton loadingButton = this.btnSubmit;
                    if (loadingButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
                        loadingButton = null;
                    }
                    loadingButton.onStopLoading();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                });
    }

    @Override  // com.garrivik.milestone.native_auth.changepassword.NativeChangePasswordPresenterContract.View
    public void onChangeSuccess(final String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        runOnUIThread(() -> {
                    Toast.makeText(getActivity(), getString(R.string.password_change_successful), Toast.LENGTH_SHORT).show();
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager == null) {
                        return;
                    }
                    fragmentManager.popBackStack();
                });
    }

    @Override  // com.garrivik.milestone.native_auth.changepassword.NativeChangePasswordPresenterContract.View
    public void onConfirmPasswordError(final String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        runOnUIThread(() -> {
                    Intrinsics.checkNotNullParameter(message, "$message");
                    LoadingButton loadingButton = this.btnSubmit;
                    if (loadingButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
                        loadingButton = null;
                    }
                    loadingButton.onStopLoading();
                    SCTextInputLayout textInputLayout = this.tilConfirmPassword;
                    if (textInputLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tilConfirmPassword");
                        textInputLayout = null;
                    }
                    textInputLayout.setError(message);
                });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Store the original soft input mode and set the new one.
        this.originalMode = getSoftInputMode(getActivity());
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }

    @Override  // com.garrivik.milestone.native_auth.changepassword.NativeChangePasswordPresenterContract.View
    public void onCurrentPasswordError(final String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        runOnUIThread(() -> {
                    Intrinsics.checkNotNullParameter(message, "$message");
                    LoadingButton loadingButton = this.btnSubmit;
                    if (loadingButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
                        loadingButton = null;
                    }
                    loadingButton.onStopLoading();
                    SCTextInputLayout textInputLayout = this.tilCurrentPassword;
                    if (textInputLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tilCurrentPassword");
                        textInputLayout = null;
                    }
                    textInputLayout.setError(message);
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Integer originalMode = this.originalMode;
        if (originalMode != null) {
            Activity activity = getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    window.setSoftInputMode(originalMode);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        removeListeners();
        BasePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override  // com.garrivik.milestone.native_auth.changepassword.NativeChangePasswordPresenterContract.View
    public void onLowercaseFound() {
        runOnUIThread(() -> {
                    SCTextView textView = this.tvLowercase;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvLowercase");
                        textView = null;
                    }
                    ColoriseUtil.coloriseText(textView, AppTheme.getInstance(this.tvLowercase.getContext()).getDarkTextColor());
                });
    }

    @Override  // com.garrivik.milestone.native_auth.changepassword.NativeChangePasswordPresenterContract.View
    public void onNoLowercaseFound() {
        runOnUIThread(() -> {
                    LoadingButton loadingButton = this.btnSubmit;
                    if (loadingButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
                        loadingButton = null;
                    }
                    loadingButton.onStopLoading();
                    SCTextView textView = this.tvLowercase;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvLowercase");
                        textView = null;
                    }
                    ColoriseUtil.coloriseText(textView, AppTheme.getInstance(this.tvLowercase.getContext()).getAccentColor());
                });
    }

    @Override  // com.garrivik.milestone.native_auth.changepassword.NativeChangePasswordPresenterContract.View
    public void onNoNumberFound() {
        runOnUIThread(() -> {
                    LoadingButton loadingButton = this.btnSubmit;
                    if (loadingButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
                        loadingButton = null;
                    }
                    loadingButton.onStopLoading();
                    SCTextView textView = this.tvNumber;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvNumber");
                        textView = null;
                    }
                    ColoriseUtil.coloriseText(textView, AppTheme.getInstance(this.tvNumber.getContext()).getAccentColor());
                });
    }

    @Override  // com.garrivik.milestone.native_auth.changepassword.NativeChangePasswordPresenterContract.View
    public void onNoSpecialSymbolFound() {
        runOnUIThread(() -> {
                    LoadingButton loadingButton = this.btnSubmit;
                    if (loadingButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
                        loadingButton = null;
                    }
                    loadingButton.onStopLoading();
                    SCTextView textView = this.tvSpecialSymbol;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvSpecialSymbol");
                        textView = null;
                    }
                    ColoriseUtil.coloriseText(textView, AppTheme.getInstance(this.tvSpecialSymbol.getContext()).getAccentColor());
                });
    }

    @Override  // com.garrivik.milestone.native_auth.changepassword.NativeChangePasswordPresenterContract.View
    public void onNoUppercaseFound() {
        runOnUIThread(() -> {
                    LoadingButton loadingButton = this.btnSubmit;
                    if (loadingButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
                        loadingButton = null;
                    }
                    loadingButton.onStopLoading();
                    SCTextView textView = this.tvUppercase;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvUppercase");
                        textView = null;
                    }
                    ColoriseUtil.coloriseText(textView, AppTheme.getInstance(this.tvUppercase.getContext()).getAccentColor());
                });
    }

    @Override  // com.garrivik.milestone.native_auth.changepassword.NativeChangePasswordPresenterContract.View
    public void onNumberFound() {
        runOnUIThread(() -> {
                    SCTextView textView = this.tvNumber;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvNumber");
                        textView = null;
                    }
                    ColoriseUtil.coloriseText(textView, AppTheme.getInstance(this.tvNumber.getContext()).getDarkTextColor());
                });
    }

    @Override  // com.garrivik.milestone.native_auth.changepassword.NativeChangePasswordPresenterContract.View
    public void onPasswordError(final String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        runOnUIThread(() -> {
                    Intrinsics.checkNotNullParameter(message, "$message");
                    LoadingButton loadingButton = this.btnSubmit;
                    if (loadingButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
                        loadingButton = null;
                    }
                    loadingButton.onStopLoading();
                    SCTextInputLayout textInputLayout = this.tilPassword;
                    if (textInputLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tilPassword");
                        textInputLayout = null;
                    }
                    textInputLayout.setError(message);
                });
    }

    @Override  // com.garrivik.milestone.native_auth.changepassword.NativeChangePasswordPresenterContract.View
    public void onRangeMatch() {
        runOnUIThread(() -> {
                    SCTextView textView = this.tvRange;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvRange");
                        textView = null;
                    }
                    ColoriseUtil.coloriseText(textView, AppTheme.getInstance(this.tvRange.getContext()).getDarkTextColor());
                });
    }

    @Override  // com.garrivik.milestone.native_auth.changepassword.NativeChangePasswordPresenterContract.View
    public void onRangeNotMatch() {
        runOnUIThread(() -> {
                    LoadingButton loadingButton = this.btnSubmit;
                    if (loadingButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
                        loadingButton = null;
                    }
                    loadingButton.onStopLoading();
                    SCTextView textView = this.tvRange;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvRange");
                        textView = null;
                    }
                    ColoriseUtil.coloriseText(textView, AppTheme.getInstance(this.tvRange.getContext()).getAccentColor());
                });
    }

    @Override  // com.garrivik.milestone.native_auth.changepassword.NativeChangePasswordPresenterContract.View
    public void onSpecialSymbolFound() {
        runOnUIThread(() -> {
                    SCTextView textView = this.tvSpecialSymbol;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvSpecialSymbol");
                        textView = null;
                    }
                    ColoriseUtil.coloriseText(textView, AppTheme.getInstance(this.tvSpecialSymbol.getContext()).getDarkTextColor());
                });
    }

    @Override  // com.garrivik.milestone.native_auth.changepassword.NativeChangePasswordPresenterContract.View
    public void onUppercaseFound() {
        runOnUIThread(() -> {
                    SCTextView textView = this.tvUppercase;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvUppercase");
                        textView = null;
                    }
                    ColoriseUtil.coloriseText(textView, AppTheme.getInstance(this.tvUppercase.getContext()).getDarkTextColor());
                });
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        initPresenter();
        setupActionBar();
        View rootView = getView();
        if (rootView != null) {
            setupActionBar();
            initViews(rootView);
            // The theme is applied after binding and before the listeners are added, using the
            // same root view that initViews searched.
            GenericNativeSpotTheme.Companion.getInstance(getActivity()).changePasswordTheme(rootView);
            setupListeners();
        }
        setWorkspaceName();
    }
}
