/*
 * Lets a user complete or edit a profile: first and last name, a profile photo, and any custom
 * fields defined by the current spot. The fragment is the View side of
 * CompleteProfilePresenterContract. The presenter is created once, attached in onViewCreated and
 * detached in onDestroyView; it reads input through getters such as getFirstName, getCustomData
 * and getProfileImagePath, and calls back into overrides that post their work with runOnUIThread.
 * A chosen photo passes from the bottom sheet result through scaling and a circular crop fragment
 * to onPictureCropped, which saves it off the main thread into selectedImagePath. fromWhere picks
 * the title, the back button and where closing leads, and userProfileInit keeps custom fields from
 * being bound twice for one view.
 */
package com.garrivik.milestone.complete.profile

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.core.content.ContextCompat

import com.google.android.material.imageview.ShapeableImageView
import com.garrivik.R
import com.garrivik.databinding.FragmentCompleteProfileBinding
import com.garrivik.milestone.activities.HomeActivity
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.base.marker.BackAndTitleOnly
import com.garrivik.milestone.base.marker.HandleBackPress
import com.garrivik.milestone.callbacks.BottomSheetCustomCallbacks
import com.garrivik.milestone.core.spot.models.CustomFieldDetails
import com.garrivik.milestone.core.spot.models.Spot
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.events.ChoosedEditedProfilePicEvent
import com.garrivik.milestone.fragments.BottomSheetFragment
import com.garrivik.milestone.fragments.EditSelectedProfilePicFragment
import com.garrivik.milestone.home.SpotHomeFragment
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.listener.ClearErrorTextWatcher
import com.garrivik.milestone.models.GalleryAsset
import com.garrivik.milestone.models.request.ProfilePicImageInfo
import com.garrivik.milestone.models.response.UserProfileModel
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.BaseConstants
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.GlideUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikCacheUtils
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.Utils
import com.garrivik.milestone.utils.file.FileUtils
import com.nguyenhoanglam.imagepicker.model.Asset
import com.garrivik.milestone.utils.file.saveImageAsset
import com.garrivik.milestone.views.custom.SCTextInputLayout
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

class CompleteProfileFragment : BaseFragment(), CompleteProfilePresenterContract.View, BackAndTitleOnly, HandleBackPress {

    /**
     * Assigned in onCreateView and not cleared in onDestroyView, so code that may run after the
     * view is gone (the coroutines in onPictureCropped) checks view before touching it.
     */
    internal lateinit var fragmentCompleteProfileBinding: FragmentCompleteProfileBinding
    /**
     * Kept across view recreation: initPresenter builds it only when null and re-attaches this
     * fragment on every onViewCreated.
     */
    private var presenter: CompleteProfilePresenter? = null
    /**
     * Both watchers are stored so that removeListener can detach the same instances that setupUi
     * attached.
     */
    private var firstNameWatcher: ClearErrorTextWatcher? = null
    private var lastNameWatcher: ClearErrorTextWatcher? = null
    /**
     * Overwritten from the EXTRA_FROM argument in onViewCreated; only an exact match with
     * FROM_EDIT_PROFILE selects the edit behaviour, and any other value behaves like the
     * registration flow.
     */
    private var fromWhere: String = FROM_REGISTRATION_FLOW
    /**
     * Read from the "current_channel" argument. Its customFieldDetails drive the extra fields, and
     * the same object is handed back under that key when onFragmentBackPressed opens
     * SpotHomeFragment.
     */
    private var spot: Spot? = null
    /**
     * Set to true once custom fields have been bound for the current view, either in setTitle
     * (edit flow) or in onUserProfile (registration flow); onDestroyView resets it so a recreated
     * view binds again.
     */
    private var userProfileInit: Boolean = false
    /**
     * Photo state read by the presenter through getProfileImagePath: a blank GalleryAsset when
     * nothing applies, an asset whose url is IMAGE_REMOVED after "remove photo", or the saved
     * asset after a crop.
     */
    private var selectedImagePath: GalleryAsset = GalleryAsset()
    /**
     * Receives the bottom sheet's result. Any RESULT_OK result first replaces selectedImagePath
     * with a blank asset, so an earlier pick or removal is dropped before the new outcome is
     * applied; other result codes are only logged.
     */
    private val bottomSheetCustomCallbacks: BottomSheetCustomCallbacks =
        BottomSheetCustomCallbacks { requestCode, resultCode, data, bundle ->
            SCLogsManager.getSCLogger().logInfo("onActivityResult() called with: requestCode = [$requestCode], resultCode = [$resultCode], data = [$data]")
            // Exceptions thrown while handling the result, such as a missing "ImagePickerAssets"
            // extra, are caught below and logged instead of reaching the caller.
            try {
                if (resultCode == Activity.RESULT_OK) {
                    selectedImagePath = GalleryAsset()
                    // 201: picked from gallery, 401: remove photo
                    when (requestCode) {
                        201 -> {
                            SCLogsManager.getSCLogger().logInfo("REQUEST_GALLERY_CODE")
                            onRequestGalleryCode(data)
                            // The label switches as soon as an image is picked, before the crop
                            // screen has returned anything.
                            fragmentCompleteProfileBinding.btnUpdatePhoto.setText(R.string.change_profile_photo)
                        }

                        401 -> {
                            SCLogsManager.getSCLogger().logInfo("REQUEST_REMOVE_PHOTO")
                            onRequestRemovePhotoCode()
                            // The label goes back to the upload text because the badge is shown
                            // again and the sheet will no longer offer removal.
                            fragmentCompleteProfileBinding.btnUpdatePhoto.setText(R.string.upload_profile_photo)
                        }

                        else -> SCLogsManager.getSCLogger()
                            .logError(" Request code is not of camera/gallery type: $requestCode")
                    }
                } else {
                    SCLogsManager.getSCLogger().logError(" Request for system_resource(camera/gallery) failed: $resultCode")
                }
            } catch (e: Exception) {
                SCLogsManager.getSCLogger().logError(e)
            }
        }

    /**
     * Initialise data in UI
     */
    private fun initData() {
        // The badge is drawn first; if loadProfileImage finds a URL, loading the image hides the
        // initial, so the photo takes the badge's place.
        initialiseBadge(UserUtil.getInstance().currentUserFirstName)
        loadProfileImage()
    }

    /**
     * Initialise presenter
     */
    private fun initPresenter() {
        // Created only once per fragment instance; attachView runs on every call, so a recreated
        // view is reconnected to the same presenter.
        if (presenter == null) {
            presenter = CompleteProfilePresenter(UserService.getInstance())
        }
        presenter?.attachView(this)
    }

    /**
     * Display initial badge
     *
     * @param firstName - first name
     */
    private fun initialiseBadge(firstName: String?) {
        try {
            // Trims characters up to the space character, takes the first one and upper-cases it:
            // "  anna" gives "A", while null or "" gives an empty badge. A name of only spaces
            // trims to "" and substring throws, which the catch below logs as a warning, leaving
            // the views unchanged.
            val initialChar =
                if (firstName == null || firstName.isEmpty()) "" else firstName.trim { it <= ' ' }.substring(0, 1)
                    .uppercase(Locale.getDefault())
            // Making tvInitialName visible is what setupListener later reads as "no photo shown",
            // and the secondary-colour filter tints the image view behind the letter.
            fragmentCompleteProfileBinding.apply {
                tvInitialName.visibility = View.VISIBLE
                tvInitialName.text = initialChar
                ColoriseUtil.coloriseText(
                    tvInitialName,
                    AppTheme.getInstance(tvInitialName.context).primaryDarkColor
                )
                ivProfilePic.visibility = View.VISIBLE
                ivProfilePic.setColorFilter(AppTheme.getInstance(ivProfilePic.context).secondaryColor)
                Utils.addRoundedCorner(ivProfilePic, R.dimen.dimen_64dp)
            }
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logWarn(e)
        }
    }

    private fun setTitle() {
        // Also reached from setupActionBar, so onViewCreated runs it twice and onResume again. In
        // the edit flow the fields are bound straight from spot; in the registration flow each
        // pass requests the user profile, and the binding waits for onUserProfile, with
        // userProfileInit stopping repeats.
        if (ObjectHelper.isExactlySame(fromWhere, FROM_EDIT_PROFILE)) {
            setTitle(getString(R.string.edit_profile))
            val customFields = spot?.customFieldDetails
            if (customFields == null || ObjectHelper.isEmpty(customFields)) {
                return
            } else if (!userProfileInit) {
                userProfileInit = true
                initCustomAttributeFields(customFields)
            }
        } else {
            // onCreate hid the options menu; only the registration flow reveals it, which makes
            // the Skip item available there.
            setMenuVisibility(true)
            setTitle(getString(R.string.complete_profile))
            SpotHomeUtilsMemoryCache.getInstance()
                .saveCurrentSpotInfo(spot, activity)
            presenter?.getUserProfile()
        }
    }

    override fun getPresenter(): CompleteProfilePresenterContract.Presenter? {
        return presenter
    }

    override fun setupActionBar() {
        super.setupActionBar()
        // Edit mode shows a back arrow, while the registration flow shows the title only. The
        // setTitle call at the end is what puts the title and custom fields in place for either
        // mode.
        if (ObjectHelper.isExactlySame(fromWhere, FROM_EDIT_PROFILE)) {
            enabledBack(true)
        } else {
            showTitleOnly()
        }
        setTitle()
    }

    /**
     * Read on demand from the text field, so the value reflects whatever is typed when the
     * presenter asks.
     */
    override fun getFirstName(): String {
        return ObjectHelper.getText(fragmentCompleteProfileBinding.tietFirstName)
    }

    override fun getLastName(): String {
        return ObjectHelper.getText(fragmentCompleteProfileBinding.tietLastName)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
        // The same "current_channel" key is written again in onFragmentBackPressed when returning
        // to the spot home.
        spot = arguments?.getParcelable("current_channel")
        arguments?.let {
            // A missing EXTRA_FROM keeps the registration flow as the default.
            fromWhere = it.getString(EXTRA_FROM, FROM_REGISTRATION_FLOW)
        }
        // The order matters: setupActionBar may already request the profile, initData draws the
        // badge or photo, and setupUi fills the names before attaching the watchers.
        if (this.view != null) {
            setupActionBar()
            initData()
            setupListener()
            setupUi()
            setTitle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        fragmentCompleteProfileBinding = FragmentCompleteProfileBinding.inflate(inflater, container, false)
        return fragmentCompleteProfileBinding.root
    }

    /**
     * Setup listeners
     */
    private fun setupListener() {
        // Open the photo options bottom sheet
        fragmentCompleteProfileBinding.btnUpdatePhoto.setOnClickListener {
            // Arguments for BottomSheetFragment: images only, at most one selection, plus a title
            // and whether to offer a remove option.
            val bundle = Bundle()
            bundle.putBoolean("only_images", true)
            bundle.putInt("SELECT_IMG_LIMIT", 1)
            // tvInitialName is hidden by both image loaders and shown by initialiseBadge, so a
            // hidden initial means a photo is on screen. Only then are the "change" title and the
            // remove option offered.
            val isProfileSelected = fragmentCompleteProfileBinding.tvInitialName.visibility != View.VISIBLE
            if (isProfileSelected) {
                bundle.putString("extra_title", getString(R.string.change_profile_photo))
            } else {
                bundle.putString("extra_title", getString(R.string.upload_profile_photo))

            }
            bundle.putBoolean("extra_show_remove", isProfileSelected)
            val bottomSheetFragment = BottomSheetFragment()
            bottomSheetFragment.arguments = bundle
            bottomSheetFragment.setCallback(bottomSheetCustomCallbacks)
            // When the fragment is no longer attached to an activity, no sheet is shown.
            activity?.let { bottomSheetFragment.show(it.supportFragmentManager, bottomSheetFragment.tag) }

        }


        // Save profile details
        fragmentCompleteProfileBinding.btnSave.setButtonOnClickListener {
            //Hide keyboard...
            GarriVikUtils.hideKeyboard(fragmentCompleteProfileBinding.tietFirstName)
            // Validation and saving are delegated to the presenter, which can reach the names,
            // custom data and image path through the View getters.
            presenter?.saveCustomData()
        }
    }

    /**
     * Ui related changes
     */
    private fun setupUi() {
        // Under HYBRID auth both name fields are disabled, the same rule that isNameEditable
        // reports to the presenter.
        val currentAuth = BaseConstants.getAppAuth()
        //Enable/Disable First Name - Last Name
        fragmentCompleteProfileBinding.tilFirstName.isEnabled =
            currentAuth != BaseConstants.appAuth.HYBRID
        // The " *" added to the hints below marks both names as required, matching the
        // emptyFirstName and emptyLastName errors.
        fragmentCompleteProfileBinding.tilLastName.isEnabled =
            currentAuth != BaseConstants.appAuth.HYBRID
        // Show photo upload
        fragmentCompleteProfileBinding.btnUpdatePhoto.visibility = View.VISIBLE
        // Set label to first name
        fragmentCompleteProfileBinding.tilFirstName.hint = getString(R.string.first_name) + " *"
        // Set label to last name
        fragmentCompleteProfileBinding.tilLastName.hint = getString(R.string.last_name) + " *"
        // Set first name from user details
        fragmentCompleteProfileBinding.tietFirstName.setText(UserUtil.getInstance().currentUserFirstName)
        // Set last name from user details
        fragmentCompleteProfileBinding.tietLastName.setText(UserUtil.getInstance().currentUserLastName)

        //First Name
        ColoriseUtil.coloriseText(
            fragmentCompleteProfileBinding.tietFirstName,
            AppTheme.getInstance(fragmentCompleteProfileBinding.tietFirstName.context).darkTextColor
        )
        ColoriseUtil.setTextInputLayoutColor(
            fragmentCompleteProfileBinding.tilFirstName,
            AppTheme.getInstance(fragmentCompleteProfileBinding.tilFirstName.context).primaryColor
        )
        //Last Name
        ColoriseUtil.coloriseText(
            fragmentCompleteProfileBinding.tietLastName,
            AppTheme.getInstance(fragmentCompleteProfileBinding.tietLastName.context).darkTextColor
        )
        ColoriseUtil.setTextInputLayoutColor(
            fragmentCompleteProfileBinding.tilLastName,
            AppTheme.getInstance(fragmentCompleteProfileBinding.tilLastName.context).primaryColor
        )
        //Save Button
        fragmentCompleteProfileBinding.btnSave.setButtonColor(
            AppTheme.getInstance(
                fragmentCompleteProfileBinding.tietLastName.context
            ).primaryColor
        )
        fragmentCompleteProfileBinding.btnSave.setTextColor(
            AppTheme.getInstance(
                fragmentCompleteProfileBinding.tietLastName.context
            ).whiteTextColor
        )
        //Update Photo
        fragmentCompleteProfileBinding.btnUpdatePhoto.setTextColor(
            AppTheme.getInstance(
                fragmentCompleteProfileBinding.tietLastName.context
            ).primaryColor
        )


        //To handle first name field error
        firstNameWatcher = ClearErrorTextWatcher(fragmentCompleteProfileBinding.tilFirstName)
        //To handle last name field error
        lastNameWatcher = ClearErrorTextWatcher(fragmentCompleteProfileBinding.tilLastName)
        // Set watcher to remove error on typing
        fragmentCompleteProfileBinding.tietFirstName.addTextChangedListener(firstNameWatcher!!)
        // The watchers are attached only after the names have been filled in above, so that
        // initial setText does not trigger them.
        fragmentCompleteProfileBinding.tietLastName.addTextChangedListener(lastNameWatcher!!)
    }

    /**
     * Loads EditSelectedProfilePicFragment to edit selected Profile pic
     *
     * @param selectedPic - GalleryAsset
     */
    private fun loadEditPicActivity(selectedPic: GalleryAsset?) {
        // The crop fragment gets the asset's uri (null when selectedPic is null) and the circular
        // preset. onPictureCropped below handles a ChoosedEditedProfilePicEvent carrying either a
        // uri or a bitmap.
        val args = Bundle()
        args.putParcelable("IMAGE_URI", selectedPic?.uri)
        args.putString("DEMO_PRESET", CropDemoPreset.CIRCULAR.name)
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(
            context as Activity?, EditSelectedProfilePicFragment::class.java, args, true, true
        )
    }

    /**
     * To load image in imageview
     *
     * @param profileImageView - ShapeableImageView
     * @param imageUrl         - url of the image
     */
    private fun loadImageToImageView(profileImageView: ShapeableImageView, imageUrl: String) {
        // Clears the tint that initialiseBadge put on the image view, so the photo is not
        // coloured. It then gives the view a themed circular background, and hiding the initial
        // marks the photo as present for setupListener.
        profileImageView.clearColorFilter()
        profileImageView.background = ContextCompat.getDrawable(
            activity as AppCompatActivity, R.drawable.circle_bg
        )
        ColoriseUtil.coloriseShapeDrawable(
            profileImageView,
            AppTheme.getInstance(profileImageView.context).lightColor,
            AppTheme.getInstance(profileImageView.context).primaryDarkColor,
            0
        )
        GlideUtils.loadImage(imageUrl, profileImageView)
        fragmentCompleteProfileBinding.tvInitialName.visibility = View.GONE
    }

    /**
     * To load image in imageview
     *
     * @param profileImageView - ShapeableImageView
     * @param galleryImage         - galleryImage
     */
    private fun loadLocalImageToImageView(profileImageView: ShapeableImageView, galleryImage: GalleryAsset) {
        // Same steps as loadImageToImageView, but for a locally saved GalleryAsset;
        // onPictureCropped uses it after a crop.
        profileImageView.clearColorFilter()
        profileImageView.background =
            ContextCompat.getDrawable(activity as AppCompatActivity, R.drawable.circle_bg)
        ColoriseUtil.coloriseShapeDrawable(
            profileImageView,
            AppTheme.getInstance(profileImageView.context).lightColor,
            AppTheme.getInstance(profileImageView.context).primaryDarkColor,
            0
        )
        GlideUtils.loadImageGalleryAsset(galleryImage, profileImageView)
        fragmentCompleteProfileBinding.tvInitialName.visibility = View.GONE
    }

    /**
     * To load Profile Image
     */
    private fun loadProfileImage() {
        // Scans every cached image entry, and the last entry whose first path is present wins.
        // Entries [A with a1, B with no paths] give a1, while [A with a1, B with b1] give b1.
        val profilePicImageObject: List<ProfilePicImageInfo>? =
            GarriVikCacheUtils.getProfilePicWithImageObject()
        var imageUrl: String? = ""
        if (profilePicImageObject != null) {
            for (imageInfo in profilePicImageObject) {
                // Get user profile picture Url from the cached image info
                if (!ObjectHelper.isEmpty(imageInfo.imageFilePathsList) && imageInfo.imageFilePathsList[0] != null) {
                    imageUrl = imageInfo.imageFilePathsList[0].url
                }
            }
        }

        //Add fallback to get profile picture from preferences
        if (ObjectHelper.isEmpty(imageUrl)) {
            // Used only when the cache yields no URL; if this is empty too, the badge stays and
            // the button invites an upload.
            imageUrl = PreferenceManager.getProfilePicServerUrl()
        }

        if (!ObjectHelper.isEmpty(imageUrl)) {
            imageUrl?.let { loadImageToImageView(fragmentCompleteProfileBinding.ivProfilePic, it) }
        } else {
            fragmentCompleteProfileBinding.btnUpdatePhoto.setText(R.string.upload_profile_photo)
        }
        // Applied whether or not a photo was found, so the badge and the photo share the same 64dp
        // rounding.
        Utils.addRoundedCorner(fragmentCompleteProfileBinding.ivProfilePic, R.dimen.dimen_64dp)
    }

    /**
     *GALLERY PICTURE is handled here
     * @param data - Intent
     */
    private fun onRequestGalleryCode(data: Intent?) {
        // A null intent leaves selectedImagePath as the blank asset set by the callback.
        if (data != null) {
            //Obtain picked asset/s from ImagePicker
            val assets =
                data.getParcelableArrayListExtra<Asset>("ImagePickerAssets")!!
            SCLogsManager.getSCLogger().logInfo("REQUEST_GALLERY_CODE")
            // When a video is selected, nothing further happens: no crop screen opens and
            // selectedImagePath stays blank.
            val isVideoSelected = FileUtils.isVideoAsset(assets)
            val galleryAssets: List<GalleryAsset>? =
                GarriVikUtils.getGalleryAssetFromAssets(assets, isVideoSelected)
            // Non Video File
            if (!isVideoSelected) {
                //Initialise object selectedImage
                selectedImagePath = GalleryAsset()
                // Set the selected image, if list not null
                if (galleryAssets != null) {
                    // Only the first asset is used, in line with the selection limit of 1
                    // requested from the sheet.
                    selectedImagePath = galleryAssets[0]
                }

                //Send asset for cropping
                resizeAndEditImage(selectedImagePath)
            }
        }
    }


    /**
     *REMOVE PICTURE is handled here
     *
     */
    private fun onRequestRemovePhotoCode() {
        // Removal is recorded only as a marker URL on the blank asset that the callback just
        // created. Redrawing the badge makes the initial visible again, so the next sheet opens
        // without the remove option.
        selectedImagePath.url = IMAGE_REMOVED
        //Change initial char
        initialiseBadge(UserUtil.getInstance().currentUserFirstName)
    }


    /**
     * Remove listener
     */
    private fun removeListener() {
        // Called from onDestroyView; it removes the same watcher instances that setupUi stored.
        fragmentCompleteProfileBinding.btnUpdatePhoto.setOnClickListener(null)
        fragmentCompleteProfileBinding.btnSave.setOnClickListener(null)
        fragmentCompleteProfileBinding.tietFirstName.removeTextChangedListener(firstNameWatcher)
        fragmentCompleteProfileBinding.tietLastName.removeTextChangedListener(lastNameWatcher)
    }

    /**
     * Responsible for Image resizing and Crop
     *
     * @param selectedPic - selectedPic
     */
    private fun resizeAndEditImage(selectedPic: GalleryAsset?) {
        // createScaledImages receives a one-item list, and index 0 is read back afterwards, so
        // whatever the utility leaves there becomes the selected asset. The crop screen opens only
        // when ObjectHelper.isEmpty says that asset is not empty.
        if (selectedPic != null) {
            //Add to imageList
            val imageList: MutableList<GalleryAsset> = ArrayList()
            //Add to list
            imageList.add(selectedPic)
            //Create Scaled Images
            GarriVikUtils.createScaledImages(imageList, activity)
            //Obtain the first index of the of image list
            selectedImagePath = imageList[0]
            //Check empty
            val isEmpty = ObjectHelper.isEmpty(selectedImagePath)
            //only if not empty is passed
            if (!isEmpty) {
                //Open Edit Crop Pic Popup
                loadEditPicActivity(selectedImagePath)
            }
        }
    }

    /**
     *  To save in private storage of user's mobile
     */
    private fun saveImageToPrivateFolder(bitmap: Bitmap): String {
        // Returns the absolute path of the written file, or "" when writing fails.
        var imagePath = ""
        val cw = ContextWrapper(activity)
        // Private app directory named "profile"
        val directory = cw.getDir("profile", Context.MODE_PRIVATE)
        if (!directory.exists()) {
            directory.mkdir()
        }
        val date = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // Create image file
        val file = File(directory.toString() + File.separator + "IMG_" + date + "_profilePic.jpg")
        try {
            val fileOutputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            fileOutputStream.close()
            imagePath = file.absolutePath
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }
        return imagePath
    }

    /**
     * TEXT, DATE, NUMBER, MOBILE and EMAIL fields get the generic mandatory error under the field.
     * SELECT fields go to showErrorSelect, and any other input type shows nothing.
     */
    override fun emptyField(customFieldDetails: CustomFieldDetails) {
        runOnUIThread {
            //Show errors on fields EMPTY||NULL
            if (ObjectHelper.isSame(customFieldDetails.inputType, "TEXT")) {
                showErrorText(customFieldDetails.id)
            } else if (ObjectHelper.isSame(customFieldDetails.inputType, "SELECT")) {
                showErrorSelect(customFieldDetails)
            } else if (ObjectHelper.isSame(customFieldDetails.inputType, "DATE")) {
                showErrorText(customFieldDetails.id)
            } else if (ObjectHelper.isSame(customFieldDetails.inputType, "NUMBER")) {
                showErrorText(customFieldDetails.id)
            } else if (ObjectHelper.isSame(customFieldDetails.inputType, "MOBILE")) {
                showErrorText(customFieldDetails.id)
            } else if (ObjectHelper.isSame(customFieldDetails.inputType, "EMAIL")) {
                showErrorText(customFieldDetails.id)
            }
        }

    }


    private fun showErrorSelect(customFieldDetails: CustomFieldDetails) {
    }

    /**
     * Finds the field row in the container by the tag id.hashCode(), then its til_input layout; if
     * either is absent, nothing is shown. An empty customError falls back to the mandatory-field
     * message: ("age") shows the mandatory text, while ("email", msg) shows msg.
     */
    private fun showErrorText(id: String, customError: String = "") {

        val customFieldText =
            fragmentCompleteProfileBinding.llAttributeContainer.getChildByTag(id.hashCode())
        val textInputLayout =
            customFieldText?.findViewById<SCTextInputLayout>(R.id.til_input)


        textInputLayout?.apply {
            isErrorEnabled = true
            if (ObjectHelper.isEmpty(customError)) {
                error = getString(R.string.err_msg_mandatory_field)
            } else {
                error = customError
            }
        }
    }

    /**
     * Posted with runOnUIThread, like the other presenter callbacks here, because it touches
     * views.
     */
    override fun emptyFirstName() {
        runOnUIThread {
            fragmentCompleteProfileBinding.tilFirstName.isErrorEnabled = true
            fragmentCompleteProfileBinding.tilFirstName.error =
                getString(R.string.first_name_required)
        }
    }

    override fun emptyLastName() {
        runOnUIThread {
            fragmentCompleteProfileBinding.tilLastName.isErrorEnabled = true
            fragmentCompleteProfileBinding.tilLastName.error = getString(R.string.last_name_required)
        }
    }

    /**
     * Returns an empty list when there is no spot or it has no custom fields. Otherwise the
     * attribute container collects values for those field definitions.
     */
    override fun getCustomData(): List<CustomFieldDetails> {
        val customFields = spot?.customFieldDetails ?: return emptyList()
        return if (ObjectHelper.isEmpty(customFields))
            emptyList()
        else {
            fragmentCompleteProfileBinding.llAttributeContainer.getCustomAttributeFields(customFields)
        }
    }

    /**
     * Three cases: a uri is decoded to a bitmap through MediaStore, a bitmap is used directly, and
     * an event with neither clears the selection. Decoding failures are logged and end with a
     * warning, leaving selectedImagePath unchanged.
     */
    override fun onPictureCropped(choosedEditedProfilePicEvent: ChoosedEditedProfilePicEvent) {
        if (choosedEditedProfilePicEvent.uri != null) {
            val bitmap = if (choosedEditedProfilePicEvent.uri != null) {
                try {
                    MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, choosedEditedProfilePicEvent.uri!!)
                } catch (e: Exception) {
                    SCLogsManager.getSCLogger().logError(e)
                    null
                }
            } else null

            if (bitmap != null) {
                // The PNG is saved on Dispatchers.Default, and the result is applied on Main.
                // GlobalScope is not cancelled with the fragment, so the block can finish after
                // the view is destroyed.
                GlobalScope.launch(Dispatchers.Default) {
                    val galleryAsset = context?.saveImageAsset(bitmap, Bitmap.CompressFormat.PNG)
                    withContext(Dispatchers.Main) {
                        // Keep the saved asset as the selected profile image
                        if (galleryAsset != null) selectedImagePath = galleryAsset
                        // selectedImagePath is updated before this check, so the saved asset is
                        // kept for the presenter even when there is no view left to show it.
                        if (view == null) return@withContext
                        if (galleryAsset != null) loadLocalImageToImageView(fragmentCompleteProfileBinding.ivProfilePic, galleryAsset)
                        Utils.addRoundedCorner(fragmentCompleteProfileBinding.ivProfilePic, R.dimen.dimen_64dp)
                    }
                }
            } else {
                SCLogsManager.getSCLogger().logWarn("Bitmap is null. Uri: ${choosedEditedProfilePicEvent.uri}")
            }
        } else if (choosedEditedProfilePicEvent.bitmap != null) {
            // Same save-and-show path as the uri branch, starting from the bitmap carried by the
            // event.
            GlobalScope.launch(Dispatchers.Default) {
                val galleryAsset = context?.saveImageAsset(choosedEditedProfilePicEvent.bitmap!!, Bitmap.CompressFormat.PNG)
                withContext(Dispatchers.Main) {
                    if (galleryAsset != null) selectedImagePath = galleryAsset
                    if (view == null) return@withContext
                    if (galleryAsset != null) loadLocalImageToImageView(fragmentCompleteProfileBinding.ivProfilePic, galleryAsset)
                    Utils.addRoundedCorner(fragmentCompleteProfileBinding.ivProfilePic, R.dimen.dimen_64dp)
                }
            }
        } else {
            // Neither a uri nor a bitmap arrived, so any earlier pick or removal marker is
            // dropped.
            selectedImagePath = GalleryAsset()
            SCLogsManager.getSCLogger().logWarn("choosedEditedProfilePicEvent $choosedEditedProfilePicEvent")
        }
    }


    /**
     * invalidEmail, invalidMobile and missingPlusMobile all reuse showErrorText with a specific
     * message instead of the mandatory-field text.
     */
    override fun invalidEmail(customFieldDetails: CustomFieldDetails) {
        runOnUIThread {
            showErrorText(
                customFieldDetails.id,
                getString(R.string.enter_valid_mail_id)
            )
        }
    }

    override fun invalidMobile(customFieldDetails: CustomFieldDetails) {
        runOnUIThread {
            showErrorText(
                customFieldDetails.id,
                getString(R.string.invalid_mobile_number)
            )
        }
    }

    override fun missingPlusMobile(customFieldDetails: CustomFieldDetails) {
        runOnUIThread {
            showErrorText(
                customFieldDetails.id,
                getString(R.string.err_msg_country_code)
            )

        }
    }

    /**
     * Uses the same rule as setupUi, which disables both name fields under HYBRID auth.
     */
    override fun isNameEditable(): Boolean {
        return BaseConstants.getAppAuth() != BaseConstants.appAuth.HYBRID
    }

    /**
     * Returns the current object itself. Later callbacks replace the field rather than change it,
     * so a caller holding an earlier result keeps the old asset.
     */
    override fun getProfileImagePath(): GalleryAsset {
        return selectedImagePath
    }

    /**
     * The save button shows a loading state while the presenter works.
     */
    override fun showButtonProgress(loading: Boolean) {
        runOnUIThread {
            if (loading) {
                fragmentCompleteProfileBinding.btnSave.onStartLoading()
            } else {
                fragmentCompleteProfileBinding.btnSave.onStopLoading()
            }

        }
    }

    /**
     * Reapplies the action bar, which also reruns setTitle and, in the registration flow, requests
     * the profile again.
     */
    override fun onResume() {
        super.onResume()
        setupActionBar()
    }

    /**
     * Unlike onFragmentBackPressed, it does not branch on fromWhere; it hides the keyboard and
     * asks HomeActivity to finish the current fragment.
     */
    override fun handleBack() {
        //Hide keyboard...
        GarriVikUtils.hideKeyboard(fragmentCompleteProfileBinding.tietFirstName)
        (activity as HomeActivity?)?.finishCurrentFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The options menu is enabled but kept hidden until setTitle reveals it in the
        // registration flow. invalidateOptionsMenu rebuilds the menu with that state.
        setHasOptionsMenu(true)
        setMenuVisibility(false)
        activity?.invalidateOptionsMenu()
        // ADJUST_RESIZE lets the keyboard resize the window so the fields can stay reachable. It
        // is set on the activity's window and not reset by this fragment.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_complete_profile, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Hide and show do not call onResume, so the title and back state are reapplied here whenever
     * the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setupActionBar()
        }
    }

    /**
     * Skip only opens the confirmation dialog; the result from super is returned, so the item is
     * not marked as consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_skip) {
            showConfirmationDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Confirming with yes leaves through onFragmentBackPressed without saving, and no only
     * dismisses the dialog. The message view is hidden, so the title alone asks the question.
     */
    private fun showConfirmationDialog() {
        val dialogView =
            LayoutInflater.from(activity).inflate(R.layout.layout_dialog, null, false)
        val title: TextView = dialogView.findViewById(R.id.tv_alert_title)
        val message: TextView = dialogView.findViewById(R.id.tv_alert_message)
        message.visibility = View.GONE
        ColoriseUtil.coloriseText(title, AppTheme.getInstance(title.context).darkTextColor)
        title.text = dialogView.resources.getString(R.string.text_group_discard)
        val builder: AlertDialog.Builder = AlertDialog.Builder(
            requireActivity()
        )
        builder.setView(dialogView)
        builder.setPositiveButton(
            R.string.yes
        ) { dialog, _ ->
            onFragmentBackPressed()
            dialog.dismiss()
        }
        builder.setNegativeButton(
            R.string.no
        ) { dialog, _ ->
            dialog.dismiss()
        }

        //Do not allow dismiss dialog from outside clicks
        builder.setCancelable(false)
        val alertDialog = builder.create()
        alertDialog.show()
        // Buttons exist only once the dialog has been shown, which is why their colours are set
        // after show().
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
            AppTheme.getInstance(dialogView.context).primaryColor
        )
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
            AppTheme.getInstance(dialogView.context).greyTextColor
        )
    }

    /**
     * Colours the text of the given toolbar menu item once its action menu view is laid out
     *
     * @param menuItemId - id of the menu item
     */
    private fun styleMenuButton(menuItemId: Int) {
        // post defers the scan until the ActionMenuView has laid out its item views. Both ranges
        // include childCount; getChildAt returns null there, and the is checks skip it.
        getToolbar()?.let {
            for (i in 0..it.childCount) {
                val child = it.getChildAt(i)
                if (child is ActionMenuView) {
                    child.post {
                        for (j in 0..child.childCount) {
                            val menuChild = child.getChildAt(j)
                            if (menuChild is ActionMenuItemView) {
                                if (menuItemId == menuChild.id) {
                                    menuChild.setTextColor(AppTheme.getInstance(it.context).whiteTextColor)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Runs each time the menu is prepared, so the Skip item is recoloured after every rebuild.
        styleMenuButton(R.id.item_skip)
    }

    /**
     * An empty fieldId is only logged. Otherwise the server's message appears under the matching
     * custom field, if that field is present.
     */
    override fun onServerError(fieldId: String, message: String) {
        runOnUIThread {
            if (ObjectHelper.isEmpty(fieldId)) {
                SCLogsManager.getSCLogger().logDebug("$fieldId is empty")
            } else {
                showErrorText(fieldId, message)
            }

        }


    }

    /**
     * In edit mode the activity's back handling closes the screen. In the registration flow it
     * opens SpotHomeFragment with the spot, or loadChannelList when there is no spot or no
     * fragment was returned. It always reports the back press as handled.
     */
    override fun onFragmentBackPressed(): Boolean {
        //Hide keyboard...
        GarriVikUtils.hideKeyboard(fragmentCompleteProfileBinding.tietFirstName)

        //Close Fragment
        if (ObjectHelper.isExactlySame(fromWhere, FROM_EDIT_PROFILE)) {
            activity?.onBackPressed()
        } else {
            var spotHomeFragment: SpotHomeFragment? = null
            if (spot != null) {
                val bundle = Bundle()
                bundle.putParcelable("current_channel", spot)
                spotHomeFragment = FragmentUtils.getInstance().loadSpotHome(
                    activity as BaseActivity, bundle, false
                )
            }
            if (spotHomeFragment == null) {
                loadChannelList()
            }
        }
        return true
    }

    /**
     * Only the first call per view binds the fields. The flag is set even when the spot has no
     * custom fields, so later calls, including repeated profile requests from setTitle, do
     * nothing.
     */
    override fun onUserProfile(userProfileModel: UserProfileModel) {
        runOnUIThread {
            if (!userProfileInit) {
                userProfileInit = true
                val customFields = spot?.customFieldDetails
                if (customFields == null || ObjectHelper.isEmpty(customFields)) {
                    return@runOnUIThread
                } else {
                    initCustomAttributeFields(customFields)
                }
            }
        }

    }

    private fun initCustomAttributeFields(customFieldDetails: List<CustomFieldDetails>) {
        // bindData fills the container with the fields; onDestroyView calls unbindData to undo it.
        fragmentCompleteProfileBinding.llAttributeContainer.bindData(customFieldDetails)
    }

    /**
     * Successful saves close through the same path as Skip followed by yes.
     */
    override fun saveUserDataAndClose() {
        runOnUIThread {
            onFragmentBackPressed()
        }
    }

    /**
     * Detaches the presenter, removes listeners and field bindings, and clears userProfileInit so
     * a recreated view binds its fields again.
     */
    override fun onDestroyView() {
        presenter?.detachView()
        removeListener()
        fragmentCompleteProfileBinding.llAttributeContainer.unbindData()
        userProfileInit = false
        //Hide keyboard...
        GarriVikUtils.hideKeyboard(fragmentCompleteProfileBinding.tietFirstName)
        super.onDestroyView()
    }

    companion object {

        /**
         * FROM_REGISTRATION_FLOW and FROM_EDIT_PROFILE are the values passed under EXTRA_FROM.
         * IMAGE_REMOVED is the marker url placed on selectedImagePath when the user removes the
         * photo.
         */
        const val FROM_REGISTRATION_FLOW = "from_registration_flow"
        const val FROM_EDIT_PROFILE = "from_edit_profile"
        const val IMAGE_REMOVED = "image_removed"
        const val EXTRA_FROM = "extra_from"
    }
}
