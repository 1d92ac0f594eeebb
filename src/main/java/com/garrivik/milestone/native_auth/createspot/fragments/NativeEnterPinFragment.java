package com.garrivik.milestone.native_auth.createspot.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.native_auth.createspot.presenter.NativeEnterPinPresenter;
import com.garrivik.milestone.native_auth.createspot.presenter.contracts.NativeEnterPinContract;
import com.garrivik.milestone.theme.GenericNativeSpotTheme;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.pintextview.PinTextView;

import java.util.Objects;

public final class NativeEnterPinFragment
    extends BaseFragment
    implements View.OnClickListener, NativeEnterPinContract.View {

  /**
   * Argument key for the username; it is read in initBundle and reused when opening the forgot-pin
   * screen.
   */
  public static final String BUNDLE_KEY_USERNAME = "BUNDLE_KEY_USERNAME";
  public static final Companion Companion = new Companion();
  private SCTextView headerTitle;
  private SCTextView headerSubTitle;
  private ConstraintLayout closeButton;
  private SCTextView pinHintTextView;
  private PinTextView pinView;
  private ImageView pinErrorImageView;
  private SCTextView pinErrorTextView;
  private LoadingButton submitButton;
  private SCTextView forgotPinTextView;
  private ImageView maxAttemptsErrorImageView;
  private SCTextView maxAttemptsErrorTextView;
  private ConstraintLayout maxAttemptsErrorLayout;
  private Group enterPinGroup;
  private Group errorPinGroup;

  private NativeEnterPinPresenter presenter;

  private String username;

  @Override
  public void onResume() {
    super.onResume();
    // A request sent before onPause can finish while the view is detached, so its callback never
    // stops the loader; reset it on return.
    runOnUIThread(
        () -> {
          // Stop button loader if already in-progress
          if (submitButton.isInProgress()) submitButton.onStopLoading();
        });
    // Attach the view and register for presenter events
    if (presenter != null) {
      presenter.attachView(this);
    }
    if (presenter != null) {
      presenter.registerEventBus();
    }
  }

  /**
   * Binds the views of the inflated layout, focuses the pin view and sets up theme, listeners
   * and texts.
   *
   * @param view The fragment's root view
   * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous
   *     saved state as given here
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    View found = view.findViewById(R.id.header_title);
    headerTitle = (SCTextView) found;
    found = view.findViewById(R.id.header_sub_title);
    headerSubTitle = (SCTextView) found;
    found = view.findViewById(R.id.close_button_layout);
    closeButton = (ConstraintLayout) found;
    found = view.findViewById(R.id.enter_pin_hint_text_view);
    pinHintTextView = (SCTextView) found;
    found = view.findViewById(R.id.pin_view);
    pinView = (PinTextView) found;
    found = view.findViewById(R.id.enter_pin_error_image_view);
    pinErrorImageView = (ImageView) found;
    found = view.findViewById(R.id.enter_pin_error_text_view);
    pinErrorTextView = (SCTextView) found;
    found = view.findViewById(R.id.submit_button);
    submitButton = (LoadingButton) found;
    found = view.findViewById(R.id.forgot_pin_text_view);
    forgotPinTextView = (SCTextView) found;
    found = view.findViewById(R.id.max_attempts_error_layout);
    maxAttemptsErrorLayout = (ConstraintLayout) found;
    found = view.findViewById(R.id.max_attempts_error_image_view);
    maxAttemptsErrorImageView = (ImageView) found;
    found = view.findViewById(R.id.max_attempts_error_text_view);
    maxAttemptsErrorTextView = (SCTextView) found;
    found = view.findViewById(R.id.enter_pin_group);
    enterPinGroup = (Group) found;
    found = view.findViewById(R.id.enter_pin_error_group);
    errorPinGroup = (Group) found;
    NativeEnterPinFragment fragment = this;
    // Focus goes to the pin view first so the user can type right away.
    fragment.pinView.requestFocusOfView();
    fragment.setTheme();
    fragment.registerListeners();
    fragment.setData();
  }

  private final void setTheme() {
    View view = this.getView();
    if (view != null) {
      Context context = this.getContext();
      GenericNativeSpotTheme.Companion.getInstance(context).enterPinTheme(view);
    }
  }

  private final void setData() {
    headerTitle.setText(getString(R.string.enter_pin));
    // The subtitle takes no space on this screen.
    headerSubTitle.setVisibility(View.GONE);
  }

  private final void registerListeners() {
    // Registering the pin EditText for a context menu makes the Paste entry below appear on a long
    // press.
    registerForContextMenu(pinView.getEditText());
    closeButton.setOnClickListener(this);
    forgotPinTextView.setOnClickListener(this);
    submitButton.setButtonOnClickListener(
        (view) -> {
          // The loader starts before the network check, so every path must stop it: the offline
          // branch below, or a view callback such as showErrorInPin or pinLoginFailed.
          submitButton.onStartLoading();
          GarriVikUtils.hideKeyboard(submitButton);
          if (NetworkUtils.isNetworkConnected()) {
            NativeEnterPinPresenter localPresenter = presenter;
            Boolean isValid;
            if (localPresenter == null) {
              isValid = null;
            } else {
              isValid = localPresenter.validateUsernamePin(username, pinView.getPin());
            }

            // Login is attempted only when the presenter accepts the username and pin; the
            // presenter is read again because it is cleared in onDestroy.
            if (isValid) {
              localPresenter = presenter;
              if (localPresenter != null) {
                // username stays null when the arguments lack BUNDLE_KEY_USERNAME; requireNonNull
                // then throws instead of passing null to loginWithPin.
                String user = Objects.requireNonNull(username);
                localPresenter.loginWithPin(user, pinView.getPin());
              }
            }

          } else {

            submitButton.onStopLoading();
            Context context = getContext();
            Context stringContext = getContext();
            // The text is null when the fragment has no context.
            Toast.makeText(
                    context,
                    stringContext != null
                        ? stringContext.getString(R.string.no_internet_conn)
                        : null,
                    Toast.LENGTH_LONG)
                .show();
          }
        });
  }

  private final void unRegisterListeners() {
    unregisterForContextMenu(pinView.getEditText());
    closeButton.setOnClickListener(null);
    forgotPinTextView.setOnClickListener(null);
    submitButton.setButtonOnClickListener(null);
  }

  /**
   * To inflate the fragment with the needed layout.
   *
   * @param inflater the layout inflater.
   * @param container the parent view.
   * @param savedInstanceState the bundle.
   * @return returns the view which is inflated.
   */
  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_native_enter_pin, container, false);
  }

  /** Init the values from the bundle. */
  private final void initBundle() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      if (arguments.containsKey(BUNDLE_KEY_USERNAME)) {
        // The default "" applies only when the key maps to null; with no arguments or no key,
        // username stays null.
        username = arguments.getString(BUNDLE_KEY_USERNAME, "");
      }
    }
  }

  /**
   * To initiate the presenter.
   *
   * @see NativeEnterPinPresenter
   */
  private void initPresenter() {
    // Only one presenter is created per instance; it is dropped again in onDestroy.
    if (presenter == null) {
      UserService instance = UserService.getInstance();
      presenter = new NativeEnterPinPresenter(instance);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Initialise Bundle data
    initBundle();
    // Initialise presenter
    initPresenter();
  }

  @Override
  public void onCreateContextMenu(
      ContextMenu menu,
      View v,
      ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    // The item id is the pressed view's id, in group 0 at order 0.
    menu.add(0, v.getId(), 0, "Paste");
  }

  /** Pastes the first clipboard item into the pin view. */
  @Override
  public boolean onContextItemSelected(MenuItem item) {
    Context context = getContext();
    if (context != null) {
      // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
      ClipboardManager clipboard = (ClipboardManager) context.getSystemService("clipboard");
      if (clipboard != null && clipboard.getPrimaryClip() != null) {
        ClipData primaryClip = clipboard.getPrimaryClip();
        int itemCount = primaryClip.getItemCount();
        if (itemCount > 0) {
          CharSequence clipText = null;
          ClipData currentClip = clipboard.getPrimaryClip();
          if (currentClip != null) {
            ClipData.Item firstItem = currentClip.getItemAt(0);
            if (firstItem != null) {
              clipText = firstItem.getText();
            }
          }
          // Only the first clip item is pasted; any other items are ignored.
          if (clipText != null) {
            pinView.setPin(String.valueOf(clipText));
          }
        }
      }
    }

    return super.onContextItemSelected(item);
  }

  /**
   * To invoke the appropriate listeners based on the view's clicked.
   *
   * @param view the view which is clicked
   */
  @Override
  public void onClick(View view) {
    Integer viewId;
    if (view == null) {
      viewId = null;
    } else {
      viewId = Integer.valueOf(view.getId());
    }

    int id = R.id.close_button_layout;
    if (viewId != null && viewId == id) {
      GarriVikUtils.hideKeyboard(submitButton);
      ComponentActivity activity = getActivity();
      if (activity != null) {
        activity.onBackPressed();
      }
    } else {
      if (viewId != null && viewId == R.id.forgot_pin_text_view) {
        GarriVikUtils.hideKeyboard(submitButton);
        Bundle bundle = new Bundle();
        // The username is forwarded under the same key, null included, so the forgot-pin screen
        // reads it the same way.
        bundle.putString(BUNDLE_KEY_USERNAME, username);
        FragmentUtils.getInstance()
            .loadFragmentWithTagForAdd(
                getActivity(),
                NativeForgotPinFragment.class,
                bundle,
                true,
                true);
      }
    }
  }

  @Override
  public void onPause() {
    // Unregister before detaching, the reverse of onResume, so no event is handled while no view
    // is attached.
    if (presenter != null) {
      presenter.unRegisterEventBus();
    }
    if (presenter != null) {
      presenter.detachView();
    }
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    // Unregister the registered listeners
    unRegisterListeners();
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    presenter = null;
    super.onDestroy();
  }

  /** To display the error as the entered pin is invalid or wrong. */
  @Override
  public void showErrorInPin() {
    runOnUIThread(
        () -> {
          submitButton.onStopLoading();
          String message = getString(R.string.invalid_pin);
          pinView.showError(message);
        });
  }

  /** To display the username is empty error message. */
  @Override
  public void emptyUsername() {
    runOnUIThread(
        () -> {
          submitButton.onStopLoading();
          showErrorMessage(getString(R.string.err_username_required));
        });
  }

  /** To handle the success callback for the pin login. */
  @Override
  public void pinLoginSuccess() {
    runOnUIThread(
        () -> {
          submitButton.onStopLoading();
          loadThumbsignInPage(null);
        });
  }

  /**
   * To handle the erred case while trying to login via pin.
   *
   * @param errorMessage the error message to be displayed.
   */
  @Override
  public void pinLoginFailed(String errorMessage) {
    runOnUIThread(
        () -> {
          submitButton.onStopLoading();
          // The rejected pin is cleared so the user types a fresh one.
          pinView.setPin("");
          // The error group is shown under the cleared pin view.
          errorPinGroup.setVisibility(View.VISIBLE);
          pinView.showError();
          pinErrorTextView.setText((CharSequence) errorMessage);
        });
  }

  /**
   * To handle the max login attempts exceeded for the pin login.
   *
   * @param errorMessage the error message to be displayed.
   */
  @Override
  public void pinLoginAttemptsExceeded(String errorMessage) {
    runOnUIThread(
        () -> {
          submitButton.onStopLoading();
          pinView.setPin("");
          // INVISIBLE keeps the header's space so the layout does not shift.
          headerTitle.setVisibility(View.INVISIBLE);
          // GONE removes the pin entry group; the max-attempts layout and "Forgot PIN?" stay visible.
          enterPinGroup.setVisibility(View.GONE);
          maxAttemptsErrorLayout.setVisibility(View.VISIBLE);
          maxAttemptsErrorTextView.setText((CharSequence) errorMessage);
        });
  }

  /** Companion object of the fragment; it has no members. */
  public static final class Companion {

    private Companion() {
    }
  }
}
