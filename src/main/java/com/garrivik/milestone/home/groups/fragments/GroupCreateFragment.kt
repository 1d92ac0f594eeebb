/*
 * Lets the user create a new feed or chat group, or edit an existing one, and submits the result
 * through a presenter. onCreate reads the mode, style and optional group from the arguments,
 * onViewCreated binds and themes the views, and onActivityCreated builds the access list. Each
 * text edit, checkbox toggle, access change or image change calls enableDisableBtnUI, which
 * invalidates the options menu so that onPrepareOptionsMenu runs shouldEnableCreateBtn again and
 * enables or dims the action button. A picked image goes from the bottom sheet to a crop screen
 * and comes back in onGroupPicSelected. The presenter reports success or failure through the View
 * callbacks. mOldIcon and mGroup.icon together track a replaced or removed icon until the user
 * saves or discards.
 */
package com.garrivik.milestone.home.groups.fragments

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView
import com.garrivik.R
import com.garrivik.milestone.activities.HomeActivity
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.base.marker.BackAndTitleOnly
import com.garrivik.milestone.base.marker.HandleBackPress
import com.garrivik.milestone.callbacks.BottomSheetCustomCallbacks
import com.garrivik.milestone.core.spot.models.Spot
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.ChoosedEditedProfilePicEvent
import com.garrivik.milestone.events.UpdateGroupInfoEvent
import com.garrivik.milestone.fragments.BottomSheetFragment
import com.garrivik.milestone.fragments.EditSelectedProfilePicFragment
import com.garrivik.milestone.glide.GlideApp
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.home.groups.adapters.AccessSelectionAdapter
import com.garrivik.milestone.home.groups.events.NavigateToGroupEvent
import com.garrivik.milestone.home.groups.interfaces.GroupCreatePresenterContract
import com.garrivik.milestone.home.groups.models.AccessOption
import com.garrivik.milestone.home.groups.presenter.GroupCreatePresenter
import com.garrivik.milestone.home.groups.requests.GroupCreateRequest
import com.garrivik.milestone.listener.SCTextWatcher
import com.garrivik.milestone.models.GalleryAsset
import com.garrivik.milestone.models.response.Groups
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.Utils
import com.garrivik.milestone.utils.file.FileUtils
import com.garrivik.milestone.utils.file.saveImageAsset
import com.nguyenhoanglam.imagepicker.model.Asset
import com.garrivik.milestone.views.custom.LoadingButton
import com.garrivik.milestone.views.custom.SCTextInputEditText
import com.garrivik.milestone.views.custom.SCTextInputLayout
import com.garrivik.milestone.views.custom.SCTextView
import com.garrivik.milestone.views.custom.cropImage.cropImgAdditional.CropDemoPreset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class GroupCreateFragment : BaseFragment(), View.OnClickListener,
  GroupCreatePresenterContract.View,
  BottomSheetCustomCallbacks, AccessSelectionAdapter.OnAccessOptionChangeListener,
  BackAndTitleOnly, HandleBackPress {

  /**
   * Created lazily in initPresenter and attached to this fragment as its view. It is set to null
   * in onDestroy, so every call after that through the safe-call operator does nothing.
   */
  private var mPresenter: GroupCreatePresenterContract.Presenter? = null

  /**
   * DELETE and UPLOAD are the two values stored in mUploadIcon.tag. onClick compares the tag
   * against them to decide whether a tap removes the image or opens the picker.
   */
  private val DELETE: String = "delete"
  private val UPLOAD: String = "upload"
  /**
   * Holds CREATE_MODE or EDIT_MODE. The default of 0 equals CREATE_MODE when the arguments give no
   * mode.
   */
  private var mScreenMode: Int = 0
  /**
   * Holds FEED_GROUP or CHAT_GROUP. CHAT_GROUP hides the social settings, leaves defaultGroup
   * unset in the request and changes how shouldEnableCreateBtn detects edits.
   */
  private var mGroupStyle: Int = FEED_GROUP
  /**
   * The button lives in the options menu's action view, so it stays null until onCreateOptionsMenu
   * runs.
   */
  private var mCreateBtn: LoadingButton? = null
  /**
   * Set only from the GROUP_OBJECT argument or by onGroupUpdated. Edit-mode code reads it
   * directly, so EDIT_MODE requires that argument.
   */
  private lateinit var mGroup: Groups

  /**
   * Stays null until initializeViews (edit mode) or onActivityCreated fills it. The same list is
   * handed to AccessSelectionAdapter. getSecurityType and getIfDefaultType read its first entry
   * whose selected flag is set.
   */
  private var mAccessOptions: MutableList<AccessOption>? = null

  private lateinit var mScrollView: NestedScrollView
  private lateinit var mGroupNameEdittext: SCTextInputEditText
  private lateinit var mGroupDescriptionEdittext: SCTextInputEditText
  private lateinit var mNameTextInputLayout: SCTextInputLayout
  private lateinit var mDescriptionTextInputLayout: SCTextInputLayout
  private lateinit var mAccessList: RecyclerView
  private lateinit var mImageUploadLayout: RelativeLayout
  lateinit var mUploadImgView: ShapeableImageView
  private lateinit var mUploadTxtView: SCTextView
  private lateinit var mUploadIcon: ImageView
  private lateinit var mAccessTxtView: SCTextView
  private lateinit var mDisplayTxtView: SCTextView
  private lateinit var mRBPost: CheckBox
  private lateinit var mRBLikComment: CheckBox
  private lateinit var mCBShowGroupPost: CheckBox
  private lateinit var mSocialSettingTxtView: SCTextView
  private lateinit var mPostView: ConstraintLayout
  private lateinit var mLikeView: ConstraintLayout
  private lateinit var mShowGroupPostView: ConstraintLayout


  /**
   * Refilled from the picker on each OK result. Only element 0 is passed to the crop screen.
   */
  private var mImagesList: MutableList<GalleryAsset> = mutableListOf()
  /**
   * The cropped image saved by onGroupPicSelected. A non-null value means a new image to upload,
   * and isImageChanged counts it as a change.
   */
  private var mSelectedImagePath: GalleryAsset? = null
  /**
   * Keeps the group's original icon URL once edit mode blanks mGroup.icon for a replace or delete.
   * The discard dialog writes it back, and a non-null value counts as an image change.
   */
  private var mOldIcon: String? = null

  companion object {
    /**
     * Returns a fragment with no arguments, which leaves it in create mode for a feed group. Edit
     * mode needs GROUP_OBJECT and SCREEN_MODE set in its arguments.
     */
    fun newInstance(): GroupCreateFragment {
      return GroupCreateFragment()
    }

    const val CREATE_MODE = 0
    const val EDIT_MODE = 1
    const val FEED_GROUP = 10
    const val CHAT_GROUP = 11
    const val GROUP_OBJECT = "groupObject"
    const val SCREEN_MODE = "screenMode"
    const val GROUP_STYLE = "groupStyle"

  }

  /**
   * Attached to both text fields so that each change re-checks whether the action button may be
   * enabled.
   */
  private inner class FieldTextWatcher : SCTextWatcher() {
    override fun afterTextChanged(s: Editable) {
      super.afterTextChanged(s)
      enableDisableBtnUI()
    }
  }

  /**
   * Called by the adapter after the user picks an access option. The re-check then reads the
   * selected flags in mAccessOptions.
   */
  override fun onAccessChanged() {
    enableDisableBtnUI()
  }

  /**
   * A back press takes the same path as the close icon: ask for confirmation if there are pending
   * edits, otherwise close.
   */
  override fun handleBack() {
    checkForChangesAndDismiss()
  }

  /**
   * Callback from the bottom sheet. Only RESULT_OK with request code 201 reaches
   * onRequestGalleryCode, and mImagesList is cleared first so that only the new pick remains. Any
   * exception, including a missing picker extra, is logged and swallowed, so a failed pick leaves
   * the current image as it was.
   */
  override fun onActivityResultFromBottomSheet(requestCode: Int, resultCode: Int, intent: Intent?, supp: String?) {
    SCLogsManager.getSCLogger()
      .logInfo("onActivityResult() called with: requestCode = [$requestCode], resultCode = [$resultCode], data = [$intent]")

    try {

      if (resultCode == Activity.RESULT_OK) {
        mImagesList.clear()
        when (requestCode) {
          // gallery request code
          201 -> {
            SCLogsManager.getSCLogger().logInfo("REQUEST_GALLERY_CODE")
            onRequestGalleryCode(mImagesList, intent)
          }
          else -> {
            SCLogsManager.getSCLogger()
              .logError(" Request code is not of camera/gallery type: $requestCode")
          }
        }
      } else {
        SCLogsManager.getSCLogger()
          .logError(" Request for system_resource(camera/gallery) failed: $resultCode")
      }
    } catch (ex: Exception) {
      SCLogsManager.getSCLogger().logError(ex)
    }

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Each key is optional. A missing key keeps the field default, which is create mode for a feed
    // group.
    arguments?.let { bundle ->

      if (bundle.containsKey(GROUP_OBJECT)) {
        // A key that is present with a null value throws here because of the non-null assertion.
        mGroup = bundle.getParcelable(GROUP_OBJECT)!!
      }

      if (bundle.containsKey(SCREEN_MODE)) {
        mScreenMode = bundle.getInt(SCREEN_MODE)
      }

      if (bundle.containsKey(GROUP_STYLE)) {
        mGroupStyle = bundle.getInt(GROUP_STYLE)
      }
    }

    // Needed so that onCreateOptionsMenu runs and the action button exists.
    setHasOptionsMenu(true)

  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    return inflater.inflate(R.layout.fragment_group_create, null)
  }

  /**
   * Inflates the menu whose action view contains the LoadingButton, then gives it a white fill,
   * primary-colour text and the Create or Save label. onPrepareOptionsMenu later toggles its
   * enabled state.
   */
  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    inflater.inflate(R.menu.menu_create_group, menu)
    val itemCreateGroup: MenuItem = menu.findItem(R.id.item_create_group)
    mCreateBtn = itemCreateGroup.actionView!!.findViewById<View>(R.id.lb_create) as LoadingButton
    mCreateBtn?.setButtonColor(AppTheme.getInstance(mCreateBtn!!.context).whiteTextColor)
    mCreateBtn?.setTextColor(AppTheme.getInstance(mCreateBtn!!.context).primaryColor)
    mCreateBtn?.buttonText = getActionBtnText()
    // The click goes through onCreateOptionsMenuClick, which forwards it to onClick only while the
    // button is enabled.
    mCreateBtn?.setOnClickListener { view -> onCreateOptionsMenuClick(view) }

  }

  private fun onCreateOptionsMenuClick(view: View) {
    if (mCreateBtn!!.isEnabled) {
      onClick(mCreateBtn)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // initializeViews must run before setGroupOptionVisibility, because that method touches
    // lateinit views bound here.
    setupActionBar()
    initializeViews(view)
    setGroupOptionVisibility()
  }

  override fun setupActionBar() {
    super.setupActionBar()
    setTitle(getToolbarTitle())
    (activity as HomeActivity?)?.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_vd_white_24)
  }

  /**
   * Picks one of four titles from style and mode. A style that is neither FEED_GROUP nor
   * CHAT_GROUP gives an empty title.
   */
  private fun getToolbarTitle(): String {
    var title = ""
    if (mGroupStyle == FEED_GROUP) {
      title = if (mScreenMode == CREATE_MODE) {
        getString(R.string.text_new_feed_group)
      } else {
        getString(R.string.text_edit_feed_group)
      }
    } else if (mGroupStyle == CHAT_GROUP) {
      title = if (mScreenMode == CREATE_MODE) {
        getString(R.string.text_new_chat_group)
      } else {
        getString(R.string.text_edit_chat_group)
      }
    }
    return title
  }

  /**
   * Chat groups hide the social settings section. The hidden checkboxes are still read into the
   * request in onClick.
   */
  private fun setGroupOptionVisibility() {
    val visible = if (mGroupStyle == CHAT_GROUP) View.GONE else View.VISIBLE
    mSocialSettingTxtView.visibility = visible
    mLikeView.visibility = visible
    mPostView.visibility = visible
    mShowGroupPostView.visibility = visible
  }

  private fun getActionBtnText(): String {
    return if (mScreenMode == CREATE_MODE) {
      getString(R.string.text_create)
    } else {
      getString(R.string.text_save)
    }
  }

  /**
   * Runs after each invalidateOptionsMenu. It relies on mCreateBtn having been set by
   * onCreateOptionsMenu. A disabled button is shown at 0.3 alpha.
   */
  override fun onPrepareOptionsMenu(menu: Menu) {
    super.onPrepareOptionsMenu(menu)
    val isValid = shouldEnableCreateBtn()
    if (isValid) {
      mCreateBtn!!.isEnabled = true
      mCreateBtn!!.alpha = 1f
    } else {
      mCreateBtn!!.isEnabled = false
      mCreateBtn!!.alpha = 0.3f
    }
  }

  /**
   * Sets the title and close icon again each time the fragment is shown after being hidden.
   */
  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    if (!hidden) {
      setupActionBar()
    }
  }

  /**
   * Runs after onViewCreated, so mAccessList is already bound. In edit mode initializeViews has
   * already built mAccessOptions from the group's security, so the create-mode default is skipped.
   * That default selects entry 0 with defaultSelected false. The name and description arrays are
   * indexed in parallel, so the descriptions array needs at least as many entries as the names
   * array.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    val accessNames: Array<String> = mAccessList.context.resources
      .getStringArray(R.array.access_options)
    val accessDescrips: Array<String> = mAccessList.context.resources
      .getStringArray(R.array.access_option_descriptions)
    if (mAccessOptions == null) {
      mAccessOptions = ArrayList()
      for (i in accessNames.indices) {
        val selected = i == 0
        val name = accessNames[i]
        val descript = accessDescrips[i]
        mAccessOptions!!.add(AccessOption(name, descript, selected, false))
      }
    }
    val listContext: Context = mAccessList.context
    val layoutManager = LinearLayoutManager(listContext)
    layoutManager.orientation = LinearLayoutManager.VERTICAL
    // The flag given to the adapter is true only for feed groups.
    val `is` = mGroupStyle == FEED_GROUP
    val accessSelectionAdapter = AccessSelectionAdapter(mAccessOptions!!, this, `is`)
    mAccessList.layoutManager = layoutManager
    mAccessList.adapter = accessSelectionAdapter
    mAccessList.isNestedScrollingEnabled = false
    // First evaluation of the action button once the access options exist.
    enableDisableBtnUI()

  }

  private fun initializeViews(view: View) {
    // The presenter is attached before any view is bound.
    initPresenter()
    mScrollView = view.findViewById(R.id.group_create_scroll_view)
    mNameTextInputLayout = view.findViewById(R.id.text_input_group_name)
    mDescriptionTextInputLayout = view.findViewById(R.id.text_input_group_description)
    mGroupNameEdittext = view.findViewById(R.id.et_group_name)
    mGroupDescriptionEdittext = view.findViewById(R.id.et_group_description)
    mAccessTxtView = view.findViewById(R.id.access_text)
    mDisplayTxtView = view.findViewById(R.id.display_picture_text)
    mAccessList = view.findViewById(R.id.access_selection_list)
    mImageUploadLayout = view.findViewById(R.id.upload_image_layout)
    mUploadTxtView = view.findViewById(R.id.upload_image_text)
    mUploadImgView = view.findViewById(R.id.upload_image)
    mUploadIcon = view.findViewById(R.id.upload_icon)
    mRBPost = view.findViewById(R.id.rb_post)
    mRBLikComment = view.findViewById(R.id.rb_like)
    mCBShowGroupPost = view.findViewById(R.id.cb_show_group)
    mSocialSettingTxtView = view.findViewById(R.id.social_settings_text)
    mPostView = view.findViewById(R.id.post_view)
    mLikeView = view.findViewById(R.id.like_view)
    mShowGroupPostView = view.findViewById(R.id.show_group_view)




    // Starts with the placeholder image and the UPLOAD tag, so the first tap on the icon opens the
    // picker.
    mUploadImgView.setImageResource(R.drawable.ic_group_placeholder_iv)
    mUploadIcon.tag = UPLOAD
    Utils.addRoundedCorner(mUploadImgView, R.dimen.dimen_22dp)

    // On API 23 and above, scrolling while either text field has focus hides the keyboard.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      mScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
        if (mGroupNameEdittext.isFocused || mGroupDescriptionEdittext.isFocused) {
          GarriVikUtils.hideKeyboard(mScrollView)
        }
      })
    }

    mUploadIcon.setOnClickListener(this)
    mImageUploadLayout.setOnClickListener(this)
    mGroupNameEdittext.addTextChangedListener(FieldTextWatcher())
    mGroupDescriptionEdittext.addTextChangedListener(FieldTextWatcher())

    // Defaults come from the current spot's group preferences
    val currentSpotInfo: Spot = SpotHomeUtilsMemoryCache.getInstance().currentSpotInfo
    // Defaults come from the spot's group preferences, and a missing value counts as true. The
    // like/comment box is checked only when both flags resolve to true. For example, comment true
    // with like missing gives true && true, so the box is checked. Comment false gives an
    // unchecked box.
    mRBPost.isChecked = currentSpotInfo.preferences?.group?.ugc_enabled ?: true
    mRBLikComment.isChecked =
      (currentSpotInfo.preferences?.group?.sponsored_comment_enabled ?: true)
          && (currentSpotInfo.preferences?.group?.sponsored_like_enabled ?: true)
    mCBShowGroupPost.isChecked = currentSpotInfo.preferences?.group?.listInActivityFeed ?: true

    // Toggling any of the three checkboxes re-checks the action button.
    mRBPost.setOnCheckedChangeListener { compoundButton: CompoundButton?, isChecked: Boolean ->
      enableDisableBtnUI()
    }
    mRBLikComment.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
      enableDisableBtnUI()
    }
    mCBShowGroupPost.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
      enableDisableBtnUI()
    }



    // Themes the containers, texts, checkboxes and input fields from AppTheme. The colours have no
    // effect on the logic.
    ColoriseUtil.coloriseViewDrawable(
      mImageUploadLayout,
      AppTheme.getInstance(requireContext()).tertiaryLightColor
    )
    ColoriseUtil.coloriseViewDrawable(
      mAccessList,
      AppTheme.getInstance(requireContext()).tertiaryLightColor
    )
    ColoriseUtil.coloriseViewDrawable(
      mPostView,
      AppTheme.getInstance(requireContext()).tertiaryLightColor
    )
    ColoriseUtil.coloriseViewDrawable(
      mLikeView,
      AppTheme.getInstance(requireContext()).tertiaryLightColor
    )
    ColoriseUtil.coloriseViewDrawable(
      mShowGroupPostView,
      AppTheme.getInstance(requireContext()).tertiaryLightColor
    )



    ColoriseUtil.coloriseText(
      mUploadTxtView,
      AppTheme.getInstance(mUploadTxtView.context).primaryColor
    )
    ColoriseUtil.coloriseImageView(
      mUploadImgView,
      AppTheme.getInstance(mUploadImgView.context).primaryDarkColor
    )
    mUploadImgView.setBackgroundColor(
      AppTheme.getInstance(mUploadImgView.context).secondaryColor
    )
    ColoriseUtil.coloriseImageView(
      mUploadIcon,
      AppTheme.getInstance(mUploadIcon.context).primaryColor
    )
    ColoriseUtil.setCheckBoxTint(
      mRBPost,
      AppTheme.getInstance(mRBPost.context).primaryColor
    )
    ColoriseUtil.setCheckBoxTint(
      mRBLikComment,
      AppTheme.getInstance(mRBLikComment.context).primaryColor
    )
    ColoriseUtil.setCheckBoxTint(
      mCBShowGroupPost,
      AppTheme.getInstance(mCBShowGroupPost.context).primaryColor
    )

    ColoriseUtil.coloriseEditText(
      mGroupNameEdittext,
      AppTheme.getInstance(mGroupNameEdittext.context).greyTextColor
    )
    ColoriseUtil.coloriseEditText(
      mGroupDescriptionEdittext,
      AppTheme.getInstance(mGroupDescriptionEdittext.context).greyTextColor
    )
    // The description field shows a Done key and capitalises sentences.
    mGroupDescriptionEdittext.imeOptions = EditorInfo.IME_ACTION_DONE
    mGroupDescriptionEdittext.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
    ColoriseUtil.setTextInputLayoutColor(
      mNameTextInputLayout,
      AppTheme.getInstance(mNameTextInputLayout.context).primaryColor
    )
    ColoriseUtil.setTextInputLayoutColor(
      mDescriptionTextInputLayout,
      AppTheme.getInstance(mDescriptionTextInputLayout.context).primaryColor
    )
    val name = mGroupNameEdittext.background
    DrawableCompat.setTintList(
      name, ColorStateList.valueOf(
        AppTheme.getInstance(mGroupNameEdittext.context).greyTextColor
      )
    )
    val des = mGroupDescriptionEdittext.background
    DrawableCompat.setTintList(
      des, ColorStateList.valueOf(
        AppTheme.getInstance(mGroupDescriptionEdittext.context).greyTextColor
      )
    )

    // Edit mode fills the form from mGroup. The isInitialized check skips the fill when no group
    // was passed.
    if (mScreenMode == EDIT_MODE && this::mGroup.isInitialized) {
      mGroupNameEdittext.setText(mGroup.name)
      mGroupDescriptionEdittext.setText(mGroup.description)
      if (mGroup.icon != null && mGroup.icon.isNotEmpty()) {
        // The URL given here equals mGroup.icon, so loadImageToImageView does not set mOldIcon on
        // this first load.
        loadImageToImageView(mUploadImgView, mGroup.icon)
      }
      // Marks as selected each option whose label maps to the group's security value. For example,
      // security "GATED" selects "Closed". Every option receives the group's isDefaultGroup as
      // defaultSelected. The list is now non-null, so onActivityCreated keeps it.
      if (mAccessOptions == null) {
        val accessNames: Array<String> = mAccessList.context.resources
          .getStringArray(R.array.access_options)
        val accessDescrips: Array<String> = mAccessList.context.resources
          .getStringArray(R.array.access_option_descriptions)
        val access = mGroup.security
        val isDefaultGroup = mGroup.isDefaultGroup
        mAccessOptions = ArrayList()
        for (i in accessNames.indices) {
          val selected = access == getGroupSecurityType(accessNames[i])
          val name = accessNames[i]
          val descript = accessDescrips[i]
          mAccessOptions!!.add(AccessOption(name, descript, selected, isDefaultGroup))
        }
      }
      // The group's own preferences override the spot defaults. The like/comment box is checked
      // only when both the comment and like flags are true.
      if (mGroup.preferences != null) {
        mRBPost.isChecked = mGroup.preferences.ugc_enabled
        mRBLikComment.isChecked =
          if (mGroup.preferences.sponsored_comment_enabled) mGroup.preferences.sponsored_like_enabled else false
        mCBShowGroupPost.isChecked = mGroup.preferences.listInActivityFeed
      }
    }

  }

  override fun onResume() {
    super.onResume()
    setupActionBar()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Unregisters through the presenter before dropping it. After this line the unregister call
    // would do nothing.
    unRegisterEventBus()
    mPresenter = null
  }

  /**
   * Causes onPrepareOptionsMenu to run shouldEnableCreateBtn again. It does nothing when the
   * fragment is not attached.
   */
  fun enableDisableBtnUI() {
    activity?.invalidateOptionsMenu()
  }

  /**
   * Returns the defaultSelected flag of the first selected option, or false when the list is null
   * or nothing is selected. Create mode builds every option with false, so the result there is
   * false.
   */
  fun getIfDefaultType(): Boolean {
    if (mAccessOptions == null) {
      return false
    }
    for (accessOption in mAccessOptions!!) {
      if (accessOption.selected) {
        return getDefaultType(accessOption)
      }
    }
    return false
  }

  /**
   * Maps the first selected option's label to the server value. When the list is null or nothing
   * is selected the result is "PUBLIC".
   */
  fun getSecurityType(): String {
    if (mAccessOptions == null) {
      return "PUBLIC"
    }
    for (accessOption in mAccessOptions!!) {
      if (accessOption.selected) {
        return getGroupSecurityType(accessOption.text)
      }
    }
    return "PUBLIC"
  }

  fun getDefaultType(selection: AccessOption): Boolean {
    return selection.defaultSelected
  }

  /**
   * Matches the exact display labels from the string array: "Open" maps to "PUBLIC", "Private" to
   * "PRIVATE" and "Closed" to "GATED". Null or any other label gives "PUBLIC".
   */
  fun getGroupSecurityType(securityType: String?): String {
    var type = "PUBLIC"
    if (securityType != null) {
      when (securityType) {
        "Open" -> type = "PUBLIC"
        "Private" -> type = "PRIVATE"
        "Closed" -> type = "GATED"
      }
    }
    return type
  }

  /**
   * Reads the picker's "ImagePickerAssets" extra. The non-null assertion throws if the extra is
   * missing, and the caller's try catches it. A video selection is ignored. For images the list is
   * replaced and scaled copies are made. Only a selection of exactly one image opens the crop
   * screen, and zero or several images stop here.
   */
  fun onRequestGalleryCode(imagesList: MutableList<GalleryAsset>, intent: Intent?) {
    if (intent != null) {
      val uris =
        intent.getParcelableArrayListExtra<Asset>("ImagePickerAssets")!!
      SCLogsManager.getSCLogger().logInfo("REQUEST_GALLERY_CODE")

      val assets: MutableList<GalleryAsset>? =
        FileUtils.getGalleryAssetsFromAssets(uris)
      if (!FileUtils.isVideoAsset(uris)) {
        imagesList.clear()
        if (assets != null) {
          imagesList.addAll(assets)
        }
        GarriVikUtils.createScaledImages(imagesList, activity)
        if (imagesList.size == 1) {
          loadEditProfilePicActivity()


        }
      }
    }
  }


  /**
   * Passes the first image to the crop screen with the circular preset. On Android Q and above it
   * passes the asset's content URI, and below Q a file URI built from its path. The edited image
   * is handled by onGroupPicSelected, which receives a ChoosedEditedProfilePicEvent.
   */
  private fun loadEditProfilePicActivity() {
    val extraConfigDataBundle =
      Bundle()
    extraConfigDataBundle.putParcelable(
      "IMAGE_URI",
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) mImagesList[0].uri else Utils.getFileUri(
        requireActivity(),
        File(mImagesList[0].url),
        null
      )
    )
    extraConfigDataBundle.putString(
      "DEMO_PRESET",
      CropDemoPreset.CIRCULAR.name
    )
    FragmentUtils.getInstance()
      .loadFragmentWithTagForAdd(
        (context as Activity),
        EditSelectedProfilePicFragment::class.java,
        extraConfigDataBundle,
        true,
        true
      )
  }

  /**
   * In edit mode, loading a URL that differs from the current icon moves that icon into mOldIcon
   * and blanks mGroup.icon. Glide skips the memory cache and caches the source data on disk. The
   * upload controls then switch to "change image" and the icon gets the DELETE tag.
   */
  private fun loadImageToImageView(imageView: ShapeableImageView, url: String) {
    if (mScreenMode == EDIT_MODE) {
      if (mGroup.icon != null && mGroup.icon.isNotEmpty()) {
        if (mGroup.icon != url) {
          mOldIcon = mGroup.icon
          mGroup.icon = ""
        }
      }
    }
    imageView.clearColorFilter()
    imageView.background = ResourcesCompat.getDrawable(imageView.resources, R.drawable.circle_bg, null)
    ColoriseUtil.coloriseShapeDrawable(imageView, AppTheme.getInstance(imageView.context).lightColor, AppTheme.getInstance(imageView.context).primaryDarkColor, 0)
    GlideApp.with(requireActivity()).load(url).skipMemoryCache(true)
      .diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView)
    Utils.addRoundedCorner(imageView, R.dimen.dimen_22dp)
    mUploadTxtView.text = mUploadTxtView.resources.getString(R.string.text_change_image)
    mUploadIcon.setImageResource(R.drawable.trash_bot)
    mUploadIcon.tag = DELETE
    ColoriseUtil.coloriseImageView(mUploadIcon, AppTheme.getInstance(mUploadIcon.context).primaryColor)
    enableDisableBtnUI()
  }

  /**
   * Works like loadImageToImageView but for a saved local asset. On Android Q and above Glide
   * loads the asset's content URI, and below Q its file path. The path is asserted non-null at the
   * start.
   */
  fun loadLocalImageToImageView(imageView: ShapeableImageView, asset: GalleryAsset) {
    if (mScreenMode == EDIT_MODE) {
      if (mGroup.icon != null && mGroup.icon.isNotEmpty()) {
        if (mGroup.icon != asset.url) {
          mOldIcon = mGroup.icon
          mGroup.icon = ""
        }
      }
    }
    imageView.clearColorFilter()
    imageView.background = ResourcesCompat.getDrawable(imageView.resources, R.drawable.circle_bg, null)
    ColoriseUtil.coloriseShapeDrawable(imageView, AppTheme.getInstance(imageView.context).lightColor, AppTheme.getInstance(imageView.context).primaryDarkColor, 0)
    val uri = File(asset.url!!)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) GlideApp.with(requireActivity()).load(asset.uri).skipMemoryCache(true)
      .diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView) else GlideApp.with(requireActivity()).load(asset.url).skipMemoryCache(true)
      .diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView)
    mUploadTxtView.text = mUploadTxtView.resources.getString(R.string.text_change_image)
    mUploadIcon.setImageResource(R.drawable.trash_bot)
    mUploadIcon.tag = DELETE
    ColoriseUtil.coloriseImageView(mUploadIcon, AppTheme.getInstance(mUploadIcon.context).primaryColor)
    enableDisableBtnUI()
    Utils.addRoundedCorner(imageView, R.dimen.dimen_22dp)
  }

  /**
   * The label reads either "upload image" or "change image", and both open the picker. Any other
   * label text does nothing.
   */
  private fun handleUploadImgTxtClick() {
    if (mUploadTxtView.text != null) {
      val text = mUploadTxtView.text.toString()
      if (text == mUploadTxtView.resources.getString(R.string.text_upload_image)) {
        openGalleryCameraBottomSheet()
      } else {
        if (mUploadTxtView.text.toString() == mUploadTxtView.resources.getString(R.string.text_change_image)) {
          openGalleryCameraBottomSheet()
        }
      }
    }

  }

  /**
   * Restricts the bottom sheet to images and to a single pick, and registers this fragment as the
   * callback. The sheet is not shown when the fragment has no activity.
   */
  fun openGalleryCameraBottomSheet() {
    val imgSelectionBottomSheet = BottomSheetFragment()
    val bundle = Bundle()
    bundle.putBoolean("only_images", true)
    bundle.putInt("SELECT_IMG_LIMIT", 1)
    imgSelectionBottomSheet.arguments = bundle
    imgSelectionBottomSheet.setCallback(this)
    if (activity != null) imgSelectionBottomSheet.show(
      activity!!.supportFragmentManager,
      imgSelectionBottomSheet.tag
    )
  }

  /**
   * Posts to the UI thread because presenter callbacks may arrive off it. The task stops the
   * button spinner, shows the message and hides the keyboard. It is skipped when the fragment is
   * detached.
   */
  private fun handleErrorCallback(errorMessage: String?) {
    val runnable = Runnable {
      resetCreateBtn()
      Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
      GarriVikUtils.hideKeyboard(mGroupNameEdittext)
    }
    if (activity != null && isAdded) {
      activity?.runOnUiThread(runnable)
    }
  }

  override fun onClick(view: View?) {
    when (view?.id) {
      R.id.upload_image_layout -> {
        handleUploadImgTxtClick()
      }
      android.R.id.home -> checkForChangesAndDismiss()

      R.id.lb_create -> {

        // When offline, the spinner is stopped and no request is built.
        if (!NetworkUtils.isNetworkConnected()) {
          mCreateBtn!!.onStopLoading()
          Toast.makeText(context, context?.getString(R.string.no_internet_conn), Toast.LENGTH_LONG)
            .show()
          return
        }

        // Ignores taps while a presenter request is in flight.
        if (mPresenter!!.isLoading)
          return

        val createRequest = GroupCreateRequest()
        // The access label is mapped to a server value, for example "Closed" becomes "GATED".
        val security = getSecurityType()
        val isDefaultGroup = getIfDefaultType()
        createRequest.groupName = mGroupNameEdittext.text.toString().trim()
        createRequest.groupDescription = mGroupDescriptionEdittext.text.toString().trim()
        createRequest.ugcEnabled = mRBPost.isChecked
        // One checkbox drives both the sponsored comment flag and the sponsored like flag.
        createRequest.sponsored_comment_enabled = mRBLikComment.isChecked
        createRequest.sponsored_like_enabled = mRBLikComment.isChecked
        createRequest.listInActivityFeed = mCBShowGroupPost.isChecked
        // defaultGroup is sent only for feed groups.
        if (mGroupStyle == FEED_GROUP) {
          createRequest.groupStyle = "FEED"
          createRequest.feedStyle = true
          createRequest.chatEnabled = false
          createRequest.defaultGroup = isDefaultGroup
        } else {
          createRequest.groupStyle = "CHAT"
          createRequest.feedStyle = false
          createRequest.chatEnabled = true
        }
        createRequest.type = "VISIBLE"
        createRequest.security = security
        // The spinner starts here. On failure it is stopped by resetCreateBtn. On success the
        // fragment closes.
        mCreateBtn!!.onStartLoading()
        // Edit mode carries the group's id, owner and current icon, which is blank if the icon was
        // replaced or removed. The image is uploaded only when a saved asset with a non-empty path
        // exists and differs from that icon.
        if (mScreenMode == EDIT_MODE) {
          createRequest._id = mGroup._id
          createRequest._owner = mGroup._owner
          createRequest.groupIcon = mGroup.icon
          if (mSelectedImagePath != null && mSelectedImagePath?.url?.length!! > 0 && !mSelectedImagePath?.url.equals(mGroup.icon)) {
            val file = Utils.getRealPathFromURI(mSelectedImagePath?.uri)
            mPresenter?.updateGroupWithImage(createRequest, file)
          } else {
            mPresenter?.updateGroup(createRequest)
          }
        } else {
          // Create mode uploads the image only when a saved asset with a non-empty path exists.
          if (mSelectedImagePath != null && mSelectedImagePath?.url?.length!! > 0) {
            val file = Utils.getRealPathFromURI(mSelectedImagePath?.uri)
            mPresenter?.createGroupWithImage(createRequest, file)
          } else {
            mPresenter?.createGroup(createRequest)
          }
        }
      }


      R.id.upload_icon -> {
        // The tag set by the load and delete methods decides whether the icon removes the image or
        // opens the picker.
        if (mUploadIcon.tag == DELETE) {
          deleteSelectedImage()
        } else if (mUploadIcon.tag == UPLOAD) {
          openGalleryCameraBottomSheet()
        }
      }
    }
  }

  /**
   * In edit mode the current icon is moved to mOldIcon and blanked, so the update request sends an
   * empty icon. The preview, icon, label and tag then return to their starting state, and the
   * selected asset is cleared.
   */
  private fun deleteSelectedImage() {
    if (mScreenMode == EDIT_MODE) {
      if (mGroup.icon != null && mGroup.icon.isNotEmpty()) {
        mOldIcon = mGroup.icon
        mGroup.icon = ""
      }
    }
    mUploadIcon.setImageResource(R.drawable.ic_upload)
    mUploadIcon.tag = UPLOAD
    ColoriseUtil.coloriseImageView(mUploadIcon, AppTheme.getInstance(mUploadIcon.context).primaryColor)
    mSelectedImagePath = null
    mUploadTxtView.text = mUploadTxtView.resources.getString(R.string.text_upload_image)
    mUploadImgView.setImageResource(R.drawable.ic_group_placeholder_iv)
    ColoriseUtil.coloriseImageView(
      mUploadImgView, AppTheme.getInstance(mUploadImgView.context)
        .primaryDarkColor
    )
    enableDisableBtnUI()
  }

  private fun resetCreateBtn() {
    mCreateBtn?.onStopLoading()
  }

  /**
   * If the button would be enabled (valid input with changes), the user is asked to confirm the
   * discard. Otherwise the fragment closes at once.
   */
  private fun checkForChangesAndDismiss() {
    val isValid = shouldEnableCreateBtn()
    if (isValid) {
      showConfirmationDialog()
    } else {
      runOnUIThread {
        GarriVikUtils.hideKeyboard(mGroupNameEdittext)
        (activity as BaseActivity).finishCurrentFragment()
      }
    }
  }

  /**
   * Confirming with Yes writes mOldIcon back into mGroup.icon, so mGroup leaves this screen with
   * its original icon. The dialog cannot be cancelled, so the user must choose Yes or No.
   */
  private fun showConfirmationDialog() {
    val view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog, null, false)
    val tvTitle: TextView = view.findViewById(R.id.tv_alert_title)
    val tvDes: TextView = view.findViewById(R.id.tv_alert_message)
    ColoriseUtil.coloriseText(tvTitle, AppTheme.getInstance(tvTitle.context).darkTextColor)
    tvTitle.text = getString(R.string.confirm)
    tvDes.text = getString(R.string.text_group_discard)
    val dialogBuilder = AlertDialog.Builder(requireActivity())
    dialogBuilder.setView(view)
    dialogBuilder.setPositiveButton(
      R.string.yes
    ) { dialog, which ->
      if (mOldIcon != null) {
        mGroup.icon = mOldIcon
      }
      dialog.dismiss()
      runOnUIThread {
        GarriVikUtils.hideKeyboard(mGroupNameEdittext)
        (activity as BaseActivity).finishCurrentFragment()
      }
    }
    dialogBuilder.setNegativeButton(
      R.string.no
    ) { dialog, which -> dialog.dismiss() }
    dialogBuilder.setCancelable(false)
    val dialog = dialogBuilder.create()
    dialog.show()
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(AppTheme.getInstance(view.context).primaryColor)
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(AppTheme.getInstance(view.context).greyTextColor)
  }

  /**
   * Input is valid when the trimmed name has at least 2 characters and the trimmed description is
   * not empty. For example, the name "A" leaves the button disabled. In edit mode it returns false
   * when nothing differs from mGroup. That comparison runs only for chat groups or when the group
   * has preferences, so a feed group without preferences is judged on validity alone.
   */
  private fun shouldEnableCreateBtn(): Boolean {
    var enableBtn = false
    val groupName: String = mGroupNameEdittext.text.toString().trim()
    val groupDesc: String = mGroupDescriptionEdittext.text.toString().trim()
    if (!TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(groupDesc) && groupName.length >= 2) {
      enableBtn = true
    }
    if (mScreenMode == EDIT_MODE) {
      if (mGroup.preferences != null || mGroupStyle == CHAT_GROUP) {
        if ((mGroup.name == groupName)
          && (mGroup.description == groupDesc)
          && (mGroup.security == getSecurityType())
          && (java.lang.Boolean.valueOf(mGroup.isDefaultGroup) == getIfDefaultType())
        ) {
          if (!isImageChanged()) {
            // Chat groups have no social settings to compare, so matching fields and an unchanged
            // image mean there is nothing to save.
            if (mGroupStyle == CHAT_GROUP) return false
            // Nothing changed since the group was loaded
            if (mRBPost.isChecked == mGroup.preferences.ugc_enabled && mRBLikComment.isChecked == (mGroup.preferences.sponsored_like_enabled && mGroup.preferences.sponsored_comment_enabled) && mCBShowGroupPost.isChecked == mGroup.preferences.listInActivityFeed) return false
          }
        }
      }
    }
    return enableBtn
  }

  /**
   * Reuses an existing presenter and attaches this view again on every call.
   */
  fun initPresenter() {
    if (mPresenter == null) {
      mPresenter = GroupCreatePresenter()
    }
    mPresenter?.attachView(this)
  }

  override fun showProgress() {}
  override fun hideProgress() {}
  override fun showErrorMessage(msg: String?) {

  }

  override fun showInfoMessage(msg: String?) {

  }

  /**
   * Shows the resource message on the UI thread, and only while the fragment is attached.
   */
  override fun showErrorMessage(resId: Int) {
    val runnable = Runnable { Toast.makeText(activity, getString(resId), Toast.LENGTH_LONG).show() }
    if (activity != null && isAdded) {
      activity?.runOnUiThread(runnable)
    }
  }

  /**
   * Posts NavigateToGroupEvent with the new group and its style, then closes this screen.
   */
  override fun onGroupCreated(group: Groups?) {
    BusProvider.getInstance().post(NavigateToGroupEvent(group, mGroupStyle))
    runOnUIThread {
      GarriVikUtils.hideKeyboard(mGroupNameEdittext)
      (activity as BaseActivity).finishCurrentFragment()
    }
  }

  override fun onGroupCreationFailed(message: String?) {
    handleErrorCallback(message)
  }

  /**
   * Keeps the returned group when it is non-null and posts UpdateGroupInfoEvent even when the
   * group is null. It then closes this screen.
   */
  override fun onGroupUpdated(group: Groups?) {
    if (group != null) {
      mGroup = group
    }
    BusProvider.getInstance().post(UpdateGroupInfoEvent(group))
    runOnUIThread {
      GarriVikUtils.hideKeyboard(mGroupNameEdittext)
      (activity as BaseActivity).finishCurrentFragment()
    }
  }

  override fun onGroupUpdationFailed(message: String?) {
    handleErrorCallback(message)
  }

  /**
   * Prefers the event's URI and falls back to its bitmap. The image is saved as PNG on
   * Dispatchers.Default, which also sets mSelectedImagePath. The preview is then loaded on the
   * main thread only if the fragment is still added. A bitmap that fails to decode, or an event
   * with neither a URI nor a bitmap, is logged and leaves the current image as it was.
   */
  override fun onGroupPicSelected(event: ChoosedEditedProfilePicEvent) {
    val imageUri = event.uri
    if (imageUri != null) {
      var imageBitmap: Bitmap? = null
      try {
        imageBitmap = MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, imageUri)
      } catch (e: Exception) {
        SCLogsManager.getSCLogger().logError(e)
      }
      if (imageBitmap != null) {
        GlobalScope.launch(Dispatchers.Default) {
          val asset = context?.saveImageAsset(imageBitmap, Bitmap.CompressFormat.PNG)
          if (asset != null) mSelectedImagePath = asset
          withContext(Dispatchers.Main) {
            if (isAdded) asset?.let { loadLocalImageToImageView(mUploadImgView, it) }
          }
        }
      } else {
        SCLogsManager.getSCLogger().logWarn("Bitmap is null. Uri: $imageUri")
      }
    } else if (event.bitmap != null) {
      GlobalScope.launch(Dispatchers.Default) {
        val asset = context?.saveImageAsset(event.bitmap!!, Bitmap.CompressFormat.PNG)
        if (asset != null) mSelectedImagePath = asset
        withContext(Dispatchers.Main) {
          if (isAdded) asset?.let { loadLocalImageToImageView(mUploadImgView, it) }
        }
      }
    } else {
      SCLogsManager.getSCLogger().logWarn("choosedEditedProfilePicEvent $event")
    }
  }

  /**
   * Writes the bitmap as PNG into the app-private "profile" directory. The file name is "IMG_",
   * then a yyyyMMdd_HHmmss timestamp, then "groupPic.jpg". It returns the absolute path, or an
   * empty string if writing fails.
   */
  private fun saveImageToPrivateFolder(newImageBitmap: Bitmap): String {
    val contextWrapper = ContextWrapper(activity)
    val directory = contextWrapper.getDir("profile", Context.MODE_PRIVATE)
    if (!directory.exists()) {
      directory.mkdir()
    }
    val currentDataTime =
      SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    val imgFile = File(
      directory.toString() + File.separator + "IMG_" + currentDataTime + "groupPic.jpg"
    )
    try {
      val fileOutputStream = FileOutputStream(imgFile)
      newImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
      fileOutputStream.close()
    } catch (e: Exception) {
      Logger.e(e)
      return ""
    }
    return imgFile.absolutePath
  }

  /**
   * Delegates to the presenter. onStart calls this each time the fragment becomes visible.
   */
  fun registerEventBus() {
    mPresenter?.registerEventBus()
  }


  /**
   * True when a new image has been saved, or when edit mode has blanked the original icon for a
   * replace or delete.
   */
  fun isImageChanged(): Boolean {
    return mSelectedImagePath != null || (mSelectedImagePath == null && mOldIcon != null)
  }


  override fun onStart() {
    super.onStart()
    registerEventBus()
  }

  /**
   * Delegates to the presenter and is called from onDestroy.
   */
  fun unRegisterEventBus() {
    mPresenter?.unRegisterEventBus()
  }
}
