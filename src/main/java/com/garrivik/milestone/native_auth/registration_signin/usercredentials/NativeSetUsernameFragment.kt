package com.garrivik.milestone.native_auth.registration_signin.usercredentials

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import com.garrivik.R
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.models.UsernameListData
import com.garrivik.milestone.native_auth.createspot.fragments.NativeCreatePinFragment
import com.garrivik.milestone.theme.GenericNativeSpotTheme
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.views.custom.LoadingButton
import com.garrivik.milestone.views.custom.SCTextView

/**
 * Fragment to handle set username on native signup/signin sequence
 */
class NativeSetUsernameFragment : BaseFragment(), NativeSetUsernamePresenterContract.View {
    /**
     * Instance of the [NativeSetUsernamePresenter]
     */
    private var presenter: NativeSetUsernamePresenter? = null

    /**
     * Instance of the [SCTextView] to display the header of the screen/title of the screen
     */
    private lateinit var titleTextView: SCTextView

    /**
     * Instance of the [SCTextView] to display the message
     */
    private lateinit var messageTextView: SCTextView

    /**
     * Instance of the [SCTextView] to display username
     */
    lateinit var userNameTextView: SCTextView
    private lateinit var ivArrow: ImageView
    private lateinit var ivLine: ImageView

    /**
     * Instance of the [LoadingButton] to be displayed at the bottom of the screen/button
     */
    private  lateinit var createPinButton: LoadingButton

    /**
     * Null until onUsernameSuccess delivers a non-empty list. It lives on the fragment, not the
     * view, so later taps open the dialog instead of fetching again, even after the view is
     * recreated.
     */
    private var usernameList: ArrayList<UsernameListData>? = null

    var username: String? = null
    var selectedChannelId: String? = null

    /**
     * Read from the arguments. When true, the list is never fetched, the arrow is hidden and the
     * passed username is shown as is.
     */
    private var isUsernameSet = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read before the presenter exists, so the flags are ready for setData().
        initBundle()
        initPresenter()
    }

    /**
     * Instantiate and return the view corresponding to the layout user have specified
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_set_user_name, container, false)
    }

    /**
     * Invoked immediately after onCreateView has returned, but before any saved state has been
     * restored in to the view
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must be attached before setData() runs, because getUsernames() shows
        // progress and errors only while a view is attached.
        presenter?.attachView(this)
        presenter?.registerEventBus()

        titleTextView = view.findViewById(R.id.title_text_view)
        messageTextView = view.findViewById(R.id.message_text_view)
        userNameTextView = view.findViewById(R.id.username_text_view)
        ivArrow = view.findViewById(R.id.iv_arrow)
        ivLine = view.findViewById(R.id.iv_line)
        createPinButton = view.findViewById(R.id.submit_button)

        // The lateinit views above must be bound before these three calls, since each of them
        // reads those fields.
        setTheme()
        setData()
        registerListeners()
    }

    override fun onDestroyView() {
        unregisterListeners()
        presenter?.detachView()
        presenter?.unRegisterEventBus()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // A recreated fragment gets a new presenter, because initPresenter() creates one only when
        // this field is null.
        presenter = null
        super.onDestroy()
    }

    /**
     * Initialize the [Bundle] passed when Application creates this fragment
     */
    private fun initBundle() {
        arguments?.let {
            isUsernameSet = it.getBoolean(EXTRA_IS_USERNAME_SET)
            username = it.getString(EXTRA_USERNAME)
        }
    }

    /**
     * Initialize the instance of the presenter of the fragment
     */
    private fun initPresenter() {
        if (null == presenter) {
            val userService = UserService.getInstance()
            presenter = NativeSetUsernamePresenter(userService)
        }
    }

    /**
     * Load the user name list
     */
    private fun loadUsernameList() {
        // Tapping either the name or the arrow fetches the list the first time and reuses the
        // cached list after that.
        if (!isUsernameSet){
            if (ObjectHelper.isEmpty(usernameList)) {
                presenter?.getUsernames()
            } else {
                showUsernameDialog()
            }
        }else{
            userNameTextView.text = username
        }
    }

    /**
     * Register the listeners of various view of the fragment
     */
    private fun registerListeners() {
        userNameTextView.setOnClickListener {
            loadUsernameList()
        }

        ivArrow.setOnClickListener {
            loadUsernameList()
        }
        createPinButton.setOnClickListener {

            // With no username chosen yet, the button fetches or offers the list instead of moving
            // to the next screen.
            if (ObjectHelper.isEmpty(username)){
                if (ObjectHelper.isEmpty(usernameList)) {
                    presenter?.getUsernames()
                } else {
                    showUsernameDialog()
                }
            }else{
                val activity = this.activity
                if (null != activity) {
                    val bundle = Bundle()
                    // The chosen username and its channel are passed to NativeCreatePinFragment
                    // under these keys.
                    bundle.putString("BUNDLE_USERNAME", username)
                    bundle.putString("BUNDLE_SELECTED_USER_CHANNEL", selectedChannelId)
                    // Remark : Take the user to the next screen
                    FragmentUtils.getInstance().loadFragmentWithTagForReplace(context as Activity,
                            NativeCreatePinFragment::class.java,bundle, true)
                }
            }
        }
    }

    /**
     * Set the theme and data of the other view of the fragment
     */
    private fun setData() {

        // Fetch only when no list is cached and the username was not given in the arguments.
        if (!isUsernameSet && ObjectHelper.isEmpty(usernameList)) {
            presenter?.getUsernames()
        }

        if (isUsernameSet){
            ivArrow.visibility = View.GONE
        }else{
            ivArrow.visibility = View.VISIBLE
        }

        if (!ObjectHelper.isEmpty(username)){
            userNameTextView.text = username
        }
    }

    private fun setTheme() {
        view?.let {
            GenericNativeSpotTheme.getInstance(activity).setUsernameTheme(it)
        }
    }

    /**
     * Display the Alert Dialog value
     */
    private fun showUsernameDialog() {
        val activity = this.activity
        if (null != activity) {
            val dialog = NativeUsernameDialog()
            val bundle = Bundle()
            bundle.putParcelableArrayList("username_list", usernameList)
            dialog.arguments = bundle
            dialog.setOnItemClickListener(object : NativeUsernameAdapter.OnItemClickListener {
                override fun onItemClick(view: View, holder: NativeUsernameAdapter.UsernameVH, data: UsernameListData?) {
                    Logger.d("selected $data")
                    // A null item changes nothing, but the dialog is still dismissed.
                    data?.let {
                        selectedChannelId = it.channel
                        username = it.id
                        userNameTextView.text = username
                    }
                    dialog.dismiss()
                }
            })
            dialog.show(activity.supportFragmentManager, dialog.tag)
        }
    }

    /**
     * Unregister the listeners which are previously registered
     */
    private fun unregisterListeners() {
        ivArrow.setOnClickListener(null)
        createPinButton.setOnClickListener(null)
    }

    override fun showProgress() {
        // Progress is shown only when the host is a BaseActivity; any other host gets no progress
        // dialog.
        if (null != activity && activity is BaseActivity) {
            (activity as BaseActivity).showProgressDialog("/user/email_mobile/list")
        }
    }

    override fun hideProgress() {
        if (null != activity && activity is BaseActivity) {
            (activity as BaseActivity).dismissProgressDialog()
        }
    }

    override fun errorUsername(message: String) {
        runOnUIThread {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onUsernameSuccess(usernameList: ArrayList<UsernameListData>) {
        // An empty list is reported as an error, and the cached list and username are left
        // unchanged.
        if (ObjectHelper.isEmpty(usernameList)) {
            /**
             * Remark : Show the error message, since the list is coming back as EMPTY
             */
            showErrorMessage(R.string.unable_to_username)
        } else {
            runOnUIThread {
                this.usernameList = usernameList
                /**
                 * Remark : Set the first username from the list, if the list is available
                 */
                if (!ObjectHelper.isEmpty(usernameList)) {
                    // The first entry is preselected, so a one-entry list needs no dialog. With 3
                    // entries, the first is shown and the dialog opens so the user can change it.
                    username = usernameList[0].id
                    selectedChannelId = usernameList[0].channel
                    userNameTextView.text = username
                }
                /**
                 * Remark : If the username list size is greater than 1, then open the dialog,
                 * since the USER can change his/her username from provided list
                 */
                if (ObjectHelper.getSize(usernameList) > 1) {
                    showUsernameDialog()
                }
            }
        }
    }

    override fun onUsernameFailed(message: String) {
        runOnUIThread {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val EXTRA_IS_USERNAME_SET = "extra_is_username_set"
        const val EXTRA_USERNAME = "extra_username"
    }
}
