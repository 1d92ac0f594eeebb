/*
 * Lets the user create a spot by entering a name and an email and optionally picking a logo, and
 * hands the work to a NativeCreateSpotPresenter through the NativeCreateSpotContract.View methods
 * in this fragment. onCreate reads the arguments and builds the presenter. onViewCreated attaches
 * the view, binds the widgets, applies the theme, starts loading the registered email and blocked
 * domains, and registers listeners; onDestroyView removes those listeners and detaches the view. A
 * logo comes back from a BottomSheetFragment through bottomSheetCustomCallbacks, is saved as an
 * asset off the main thread and previewed with Glide. The contract methods let the presenter show
 * field errors, start the button spinner, run the reCaptcha check whose token goes back to
 * presenter.sendCreateSpotRequest, and report success, which moves on to
 * NativeInviteUserOptionFragment.
 */
package com.garrivik.milestone.native_auth.createspot.fragments

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.garrivik.R
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.callbacks.BottomSheetCustomCallbacks
import com.garrivik.milestone.core.spot.SpotApiService
import com.garrivik.milestone.core.spot.SpotUtil
import com.garrivik.milestone.core.spot.models.Spot
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.fragments.BottomSheetFragment
import com.garrivik.milestone.fragments.ChannelListFragment
import com.garrivik.milestone.glide.GlideApp
import com.garrivik.milestone.glide.GlideListener
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.listener.ClearErrorTextWatcher
import com.garrivik.milestone.listener.SCTextWatcher
import com.garrivik.milestone.models.GalleryAsset
import com.garrivik.milestone.models.SCError
import com.garrivik.milestone.native_auth.createspot.presenter.NativeCreateSpotPresenter
import com.garrivik.milestone.native_auth.createspot.presenter.contracts.NativeCreateSpotContract
import com.garrivik.milestone.prefs.security.SecureUtils
import com.garrivik.milestone.theme.GenericNativeSpotTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.Utils
import com.garrivik.milestone.utils.file.FileUtils
import com.garrivik.milestone.utils.file.saveImageAsset
import com.garrivik.milestone.views.KeyboardManagingFocusListener
import com.garrivik.milestone.views.custom.LoadingButton
import com.garrivik.milestone.views.custom.SCTextInputEditText
import com.garrivik.milestone.views.custom.SCTextInputLayout
import com.garrivik.milestone.views.custom.SCTextView
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.nguyenhoanglam.imagepicker.model.Asset

/**
 * Serves as the click listener for the logo view and the close button, while the create button
 * gets its own listener in registerListeners.
 */
class NativeCreateSpotFragment : BaseFragment(), View.OnClickListener, NativeCreateSpotContract.View {
    private var networkHintTextView: SCTextView? = null
    private var logoHintTextView: SCTextView? = null
    private var logoImageHintTextView: SCTextView? = null
    /**
     * Bound to close_button_layout, whose click runs handleBackPress.
     */
    private var closeButton: ConstraintLayout? = null
    private var headerTitle: SCTextView? = null
    private var headerSubTitle: SCTextView? = null
    private var networkInputLayout: SCTextInputLayout? = null
    private var networkEditText: SCTextInputEditText? = null
    private var createButton: LoadingButton? = null
    /**
     * Bound to add_logo_view, which is both the preview and the click target that opens the
     * picker.
     */
    private var logoView: ImageView? = null
    private var deleteLogoButton: ImageView? = null
    /**
     * Holds the saved logo asset rather than a path string. Only a successful save in
     * onLogoSelected sets it, removeLogo clears it, and getNetworkLogo hands it to the presenter.
     */
    private var selectedImagePath: GalleryAsset? = null
    private var ivAddLogo: ImageView? = null
    private var ivEditLogo: ImageView? = null
    private var emailInputLayout: SCTextInputLayout? = null
    private var emailEditText: SCTextInputEditText? = null
    private var emailHintTextView: SCTextView? = null
    private var presenter: NativeCreateSpotContract.Presenter? = null
    /**
     * Read from the IS_NEW_USER argument. It decides whether back goes to sign-in or the channel
     * list, and it is passed on to the invite screen.
     */
    private var isNewUser: Boolean = false
    /**
     * Comes from BUNDLE_ADMIN_ID when that key is present, otherwise from the current user's id.
     */
    private var adminId: String? = null
    private var networkNameTextWatcher: ClearErrorTextWatcher? = null
    private var emailTextWatcher: EmailErrorTextWatcher? = null
    /**
     * Shown while the registered email loads, then swapped for the email field when the lookup
     * succeeds or fails.
     */
    private var emailShimmerLayout: ShimmerFrameLayout? = null

    companion object {
        /**
         * Argument keys read by initBundle; IS_NEW_USER is also written into the bundle for the
         * next screen.
         */
        const val IS_NEW_USER = "IS_NEW_USER"
        const val BUNDLE_ADMIN_ID = "BUNDLE_ADMIN_ID"
    }

    /**
     * Receives results from the bottom sheet opened by openGallery. A non-OK result is only
     * logged. With OK, 201 carries the picked images and 401 asks to drop the current logo, and
     * any other code is logged. Exceptions thrown while handling a result are caught and logged,
     * not propagated.
     */
    private val bottomSheetCustomCallbacks = BottomSheetCustomCallbacks { requestCode, resultCode, data, isReplace ->
        SCLogsManager.getSCLogger().logInfo("onActivityResult() called with: requestCode = [" + requestCode
                + "], resultCode = [" + resultCode + "], data = [" + data + "]")
        try {
            if (resultCode == Activity.RESULT_OK) {
                // Empties the shared list before each OK result; onRequestGalleryCode clears it
                // again before refilling it.
                mImagesList.clear()
                when (requestCode) {
                    201 -> {
                        SCLogsManager.getSCLogger().logInfo("REQUEST_GALLERY_CODE")
                        onRequestGalleryCode(mImagesList, data)
                    }
                    401 -> {
                        SCLogsManager.getSCLogger().logInfo("REQUEST_REMOVE_PHOTO")
                        removeLogo()
                    }
                    else -> SCLogsManager.getSCLogger().logError(" Request code is not of gallery/remove photo type: " + requestCode)
                }
            } else {
                SCLogsManager.getSCLogger().logError(" Request for system_resource(gallery) failed: " + resultCode)
            }
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }
    }
    /**
     * Declared after the callback lambda, but the lambda reads it only when invoked, and by then
     * the property has been initialised.
     */
    private var mImagesList: MutableList<GalleryAsset> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view exists, so isNewUser, adminId and the presenter are ready when
        // onViewCreated and the contract getters use them.
        initBundle()
        initPresenter()
    }

    private fun initBundle() {
        val bundle = arguments
        if (bundle != null) {
            this.isNewUser = bundle.getBoolean(IS_NEW_USER, false)
            // containsKey alone decides the branch, so a key stored with a null value leaves
            // adminId null instead of falling back to the current user.
            adminId = if (bundle.containsKey(BUNDLE_ADMIN_ID)) bundle.getString(BUNDLE_ADMIN_ID) else UserUtil.getInstance().currentUserId
        } else adminId = UserUtil.getInstance().currentUserId
    }

    /**
     * Init Presenter if null
     */
    private fun initPresenter() {
        // Keeps an existing presenter. onDestroy sets the field to null.
        if (presenter == null) {
            val userService = UserService.getInstance()
            val spotApiService = SpotApiService.getInstance()
            presenter = NativeCreateSpotPresenter(userService, spotApiService)
        }
    }

    override fun getAdminId(): String? {
        return this.adminId
    }

    override fun getEmail(): String {
        // Uses !!, so it may only be called between onViewCreated and the end of the view's life.
        return emailEditText!!.text.toString()
    }

    override fun getNetworkLogo(): GalleryAsset? {
        return selectedImagePath
    }

    override fun getNetworkName(): String? {
        // Never returns null despite the nullable type; it throws if the view is not bound.
        return networkEditText!!.editableText.toString()
    }

    override fun isNewUser(): Boolean {
        return isNewUser
    }

    /**
     * Method to handle fragment view click
     *
     * @param view: clicked View
     */
    override fun onClick(view: View?) {
        // A null view or any id other than the two below does nothing.
        when (view?.id) {
            R.id.add_logo_view -> openGallery()
            R.id.close_button_layout -> handleBackPress()
        }
    }

    /**
     * Method to select image to set it as logo
     *
     * @param uri
     */
    private fun onLogoSelected(uri: Uri?) {
        // Decodes the image synchronously on the calling thread, then saves it as a PNG asset on
        // Dispatchers.Default and returns to the main thread for the preview.
        if (uri != null) {
            var bitmap: Bitmap? = null
            try {
                // getBitmap can throw for an unreadable uri. The error is logged and bitmap stays
                // null, which leads to the warning branch below.
                bitmap = MediaStore.Images.Media.getBitmap(activity?.contentResolver, uri)
            } catch (e: Exception) {
                SCLogsManager.getSCLogger().logError(e)
            }
            if (bitmap != null) {
                GlobalScope.launch(Dispatchers.Default) {
                    var galleryAsset: GalleryAsset? = null
                    context?.let {
                        // If the fragment has no context by now, nothing is saved and the previous
                        // selection is kept.
                        galleryAsset = it.saveImageAsset(bitmap, Bitmap.CompressFormat.PNG)
                    }
                    galleryAsset?.let {
                        // Only a non-null saved asset replaces the current logo.
                        selectedImagePath = it
                    }
                    // The preview touches views and starts Glide, so it is switched back to the
                    // main thread.
                    withContext(Dispatchers.Main) {
                        // The preview is shown only when saving returned an asset and the view
                        // still exists.
                        if (view != null) galleryAsset.let {
                            it?.let { it1 -> showLocalImageToLogo(it1) }
                        }
                    }
                }
            } else {
                SCLogsManager.getSCLogger().logWarn("Bitmap is null. Uri: $uri")
            }
        } else {
            SCLogsManager.getSCLogger().logWarn("Selected image uri is null ")
        }
    }

    /**
     * Reads the picker's assets from the ImagePickerAssets extra and ignores a batch that
     * FileUtils reports as video. It carries on only when exactly one image remains, so with zero
     * or several images no logo is chosen.
     */
    private fun onRequestGalleryCode(mImagesList: MutableList<GalleryAsset>, data: Intent?) {
        if (data != null) {
            val assetList = data.getParcelableArrayListExtra<Asset>("ImagePickerAssets")
            SCLogsManager.getSCLogger().logInfo("REQUEST_GALLERY_CODE")
            val list: MutableList<GalleryAsset>? = FileUtils.getGalleryAssetsFromAssets(assetList)
            if (!FileUtils.isVideoAsset(assetList)) {
                mImagesList.clear()
                if (list != null) mImagesList.addAll(list)
                // Runs createScaledImages over the list before its first entry's uri or url is
                // read.
                GarriVikUtils.createScaledImages(mImagesList, activity)
                if (mImagesList.size == 1) {
                    // From Android 10 (Q) the asset's uri is used directly; on older versions a
                    // uri is built from the file path held in url.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        onLogoSelected(mImagesList[0].uri)
                    } else {
                        onLogoSelected(Utils.getFileUri(activity, File(mImagesList[0].url), null))
                    }
                }
            }
        }
    }

    /**
     * Method to open images gallery
     */
    private fun openGallery() {
        // Options reach the BottomSheetFragment as string keys in its arguments: images only and a
        // limit of 1. The result returns through bottomSheetCustomCallbacks.
        val bundle = Bundle()
        bundle.putBoolean("only_images", true)
        bundle.putInt("SELECT_IMG_LIMIT", 1)
        bundle.putBoolean("from_create_spot", true)
        // ivEditLogo is visible only while a preview is shown, because showLocalImageToLogo sets
        // it and removeLogo hides it. That makes it the "has logo" flag that picks the title and
        // turns on the remove option.
        val showRemove = ivEditLogo!!.visibility == View.VISIBLE//any logo is selected or not
        if (showRemove) {
            bundle.putString("extra_title", getString(R.string.message_change_cover))
        } else {
            bundle.putString("extra_title", getString(R.string.message_upload_cover))
        }
        bundle.putBoolean("extra_show_remove", showRemove)
        bundle.putString("extra_show_remove_title", getString(R.string.message_remove_cover))
        val bottomSheetFragment = BottomSheetFragment()
        bottomSheetFragment.arguments = bundle
        bottomSheetFragment.setCallback(bottomSheetCustomCallbacks)
        // The sheet is shown only while the fragment has an activity; otherwise the click does
        // nothing.
        if (activity != null) {
            bottomSheetFragment.show(activity!!.supportFragmentManager, bottomSheetFragment.tag)
        }
    }

    /**
     * Method to register the views click listeners
     */
    private fun registerListeners() {
        // Must run after onViewCreated has bound every field, since each is dereferenced with !!.
        // unregisterListeners undoes the same set.
        logoView!!.setOnClickListener(this)
        deleteLogoButton!!.setOnClickListener(this)
        closeButton!!.setOnClickListener(this)
        createButton!!.setButtonOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                GarriVikUtils.hideKeyboard(createButton!!)
                // Creation needs a connection and a visible email field. The field stays hidden
                // behind the shimmer until the registered-email lookup returns, so an early press
                // only shows a wait message.
                if (NetworkUtils.isNetworkConnected()) {
                    if (emailInputLayout!!.visibility == View.VISIBLE) {
                        presenter?.createSpot()
                    } else {
                        Toast.makeText(context, context?.getString(R.string.please_wait_registered_email), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(context, context?.getString(R.string.no_internet_conn), Toast.LENGTH_SHORT).show()
                }
            }
        })
        // The watchers are stored in fields so unregisterListeners can remove the same instances.
        networkNameTextWatcher = ClearErrorTextWatcher(networkInputLayout as SCTextInputLayout)
        networkEditText!!.addTextChangedListener(networkNameTextWatcher)
        networkEditText!!.onFocusChangeListener = KeyboardManagingFocusListener(networkEditText!!)
        emailTextWatcher = EmailErrorTextWatcher(emailInputLayout as SCTextInputLayout, emailHintTextView as SCTextView)
        emailEditText!!.addTextChangedListener(emailTextWatcher)
        emailEditText!!.onFocusChangeListener = KeyboardManagingFocusListener(emailEditText!!)
    }

    /**
     * Method to unregister views click listeners
     */
    private fun unregisterListeners() {
        logoView!!.setOnClickListener(null)
        deleteLogoButton!!.setOnClickListener(null)
        createButton!!.setButtonOnClickListener(null)
        closeButton!!.setOnClickListener(null)
        networkEditText!!.removeTextChangedListener(networkNameTextWatcher)
        emailEditText!!.removeTextChangedListener(emailTextWatcher)
        networkEditText!!.onFocusChangeListener = null
        emailEditText!!.onFocusChangeListener = null
    }

    /**
     * Method to set UI theme
     */
    private fun setTheme() {
        // Skipped when the fragment has no context.
        if (context != null) {
            GenericNativeSpotTheme.getInstance(context).createSpotTheme(view)
        }
    }

    /**
     * Method to set texts and fetch the registered email and blocked email domains
     */
    private fun setData() {
        headerTitle!!.text = getString(R.string.create_your_spot)
        headerSubTitle!!.visibility = GONE
        // Online, the shimmer stands in for the email field until onGetRegisteredEmailSuccess or
        // onGetRegisteredEmailFailed swaps them. Offline, the field is shown at once, empty, for
        // the user to type in.
        if (NetworkUtils.isNetworkConnected()) {
            emailShimmerLayout!!.visibility = VISIBLE
            presenter?.getRegisteredEmail()
            presenter?.getBlockedEmailDomains()
        } else {
            Toast.makeText(context, context?.getString(R.string.no_internet_conn), Toast.LENGTH_SHORT).show()
            emailShimmerLayout!!.visibility = GONE
            emailInputLayout!!.visibility = VISIBLE
        }
    }

    /**
     * It returns the path to saved image
     *
     * @param bitmap: Bitmap to be saved
     */
    private fun saveImageToPrivateFolder(bitmap: Bitmap): String {
        var scannedImagePath = ""
        val cw = ContextWrapper(activity)
        // private app directory named "profile"
        val directory = cw.getDir("profile", Context.MODE_PRIVATE)
        // Create the directory
        if (!directory.exists())
            directory.mkdir()
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val mypath = File(directory.toString() + File.separator + "IMG_" + timeStamp + "spotLogo.jpg")
        var fos: FileOutputStream
        try {
            fos = FileOutputStream(mypath)
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.close()
            scannedImagePath = mypath.absolutePath
        } catch (e: Exception) {
            Logger.e(e)
        }
        return scannedImagePath
    }

    /**
     * It will show selected logo in create network screen
     */
    internal fun showLocalImageToLogo(selectedImagePath: GalleryAsset?) {
        // Switches from the placeholder to the edit state. ivEditLogo becoming visible is what
        // openGallery later reads as "a logo exists".
        ivAddLogo!!.visibility = GONE
        logoHintTextView!!.visibility = GONE
        logoImageHintTextView!!.visibility = GONE
        ivEditLogo!!.visibility = VISIBLE
        // Both the asset and its url must be non-null or !! throws. The url serves as the Glide
        // signature, so cached data is keyed by file and not only by model.
        val signature = ObjectKey(selectedImagePath!!.url!!)
        selectedImagePath.let {
            // On Q and later the bitmap loads from the content uri, before Q from the url,
            // matching the split in onRequestGalleryCode. Memory caching is skipped and only
            // source data is cached on disk, so each preview is decoded again with the center crop
            // and 4dp-dimension corners, at the 320dp by 150dp override size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                GlideApp.with(logoView!!.context).asBitmap()
                        .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dimen_4).toInt()))).load(selectedImagePath.uri)
                        .signature(signature)
                        .placeholder(R.drawable.imageplaceholder)
                        .error(R.drawable.noimage)
                        .fallback(R.drawable.noimage)
                        .override(resources.getDimension(R.dimen.dimen_320dp).toInt(), resources.getDimension(R.dimen.dimen_150dp).toInt())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .listener(object : GlideListener<Bitmap>() {
                            // Clears the drawable set on logoView and returns false, so Glide
                            // still puts the bitmap into the target.
                            override fun onResourceReady(resource: Bitmap, model: Any?, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                                logoView!!.setImageResource(0)
                                return false
                            }
                        }).into(logoView!!)
            } else {
                GlideApp.with(logoView!!.context).asBitmap()
                        .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dimen_4).toInt())))
                        .load(selectedImagePath.url)
                        .signature(signature)
                        .placeholder(R.drawable.imageplaceholder)
                        .error(R.drawable.noimage)
                        .fallback(R.drawable.noimage)
                        .override(resources.getDimension(R.dimen.dimen_320dp).toInt(), resources.getDimension(R.dimen.dimen_150dp).toInt())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .listener(object : GlideListener<Bitmap>() {
                            // Same as the Q branch: clears the old image and returns false so
                            // Glide sets the bitmap.
                            override fun onResourceReady(resource: Bitmap, model: Any?, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                                logoView!!.setImageResource(0)
                                return false
                            }
                        }).into(logoView!!)
            }
        }
    }

    /**
     * It will show selected logo in create network screen
     *
     * @param logoImagePath
     */
    private fun showLogo(logoImagePath: String) {
        ivAddLogo!!.visibility = GONE
        logoHintTextView!!.visibility = GONE
        logoImageHintTextView!!.visibility = GONE
        ivEditLogo!!.visibility = VISIBLE
        val signature = ObjectKey(logoImagePath)
        GlideApp.with(logoView!!.context).asBitmap()
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dimen_4).toInt()))).load(logoImagePath)
                .signature(signature)
                .placeholder(R.drawable.imageplaceholder)
                .error(R.drawable.noimage)
                .fallback(R.drawable.noimage)
                .override(resources.getDimension(R.dimen.dimen_320dp).toInt(), resources.getDimension(R.dimen.dimen_150dp).toInt())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(object : GlideListener<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, model: Any?, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                        logoView!!.setImageResource(0)
                        return false
                    }
                }).into(logoView!!)
    }

    /**
     * It will remove selected logo
     */
    private fun removeLogo() {
        // Restores the placeholder state and clears the preview. It also clears the selected
        // asset, so getNetworkLogo then returns null and openGallery stops offering removal.
        ivAddLogo!!.visibility = VISIBLE
        logoHintTextView!!.visibility = VISIBLE
        logoImageHintTextView!!.visibility = VISIBLE
        ivEditLogo!!.visibility = GONE
        logoView!!.setImageDrawable(null)
        selectedImagePath = null
        // Repaints logoView as a shape with a 4dp radius converted to pixels, using th_white_text
        // for both the fill and the ripple colour.
        val radius = GarriVikUtils.convertDpToPixel(4f, logoView!!.context).toFloat()
        val iconBackgroundColor = ContextCompat.getColor(logoView!!.context, R.color.th_white_text)
        val rippleColor = ContextCompat.getColor(logoView!!.context, R.color.th_white_text)
        ColoriseUtil.coloriseShapeDrawablewithRadius(radius, logoView, iconBackgroundColor, rippleColor, 0)
    }

    /**
     * Method to return screen to previous
     */
    override fun onFragmentBackPressed(): Boolean {
        // Returning true marks the back press as handled here; handleBackPress does the
        // navigation.
        handleBackPress()
        return true
    }

    /**
     * Method to handle functionalities when back pressed
     */
    private fun handleBackPress() {
        GarriVikUtils.hideKeyboard(networkEditText!!)
        // New users go back to the sign-in page. Everyone else is sent to ChannelListFragment with
        // the current spot list, which replaces this screen.
        if (this.isNewUser) {
            loadThumbsignInPage(null)
        } else {
            if (activity != null) {
                val spotList = SpotUtil.getInstance().spots
                val bundle = Bundle()
                // SpotUtil's spots must be a non-null ArrayList at runtime, or this cast throws.
                bundle.putParcelableArrayList("spotList", spotList as ArrayList<out Parcelable?>)
                FragmentUtils.getInstance().loadFragmentWithTagForReplace(activity, ChannelListFragment::class.java, bundle, false)
            }
        }
    }

    /**
     * Called when the create spot request failed
     *
     * @param code  : code of failure
     * @param error : error message
     */
    override fun onCreateNetworkFailed(code: Int, error: String?) {
        // Wrapped in runOnUIThread so the presenter can call it from any thread. It stops the
        // spinner started by startLoading and shows the error text as given.
        runOnUIThread(Runnable {
            createButton!!.onStopLoading()
            Toast.makeText(context, error, Toast.LENGTH_LONG).show()
        })
    }

    /**
     * Called when the create spot request success
     *
     * @param spot : created spot response object
     */
    override fun onCreateNetworkSuccess(spot: Spot?) {
        // Saves the new spot as the current spot in SpotHomeUtilsMemoryCache before navigating. It
        // then opens NativeInviteUserOptionFragment with the spot under current_channel and the
        // new-user flag.
        runOnUIThread(Runnable {
            createButton!!.onStopLoading()
            SCLogsManager.getSCLogger().logDebug("CREATE_SPOT_LOG_TAG", "Network created successfully")
            GarriVikUtils.hideKeyboard(networkEditText!!)
            SCLogsManager.getSCLogger().logDebug("CREATE_SPOT_LOG_TAG", "Saving newly created spot as Current Spot in SpotHomeUtilsMemoryCache")
            SpotHomeUtilsMemoryCache.createInstance().saveCurrentSpotInfo(spot, context)
            val bundle = Bundle()
            bundle.putParcelable("current_channel", spot)
            bundle.putBoolean(IS_NEW_USER, this.isNewUser())
            FragmentUtils.getInstance().loadFragment(activity, NativeInviteUserOptionFragment::class.java, bundle, true)
        })
    }

    /*=========================== Email Related Code Begin =====================*/
    override fun onNoNetworkName() {
        // The error stays until the user edits the name, when the ClearErrorTextWatcher set in
        // registerListeners is there to clear it.
        runOnUIThread(Runnable {
            networkInputLayout!!.error = context?.getString(R.string.spot_name_required)
        })
    }

    override fun onEmptyEmail() {
        runOnUIThread(Runnable {
            // Unlike onInvalidEmailDomain, this leaves the helper text visible beside the error.
            emailInputLayout!!.error = getString(R.string.invalid_email)
        })
    }

    override fun onInvalidEmailDomain() {
        // Hides the helper text so only the domain error shows. EmailErrorTextWatcher brings the
        // helper back on the next edit.
        runOnUIThread(Runnable {
            emailInputLayout!!.error = getString(R.string.create_spot_personal_emails)
            emailHintTextView!!.visibility = GONE
        })
    }

    override fun onGetRegisteredEmailSuccess(email: String?) {
        // Replaces whatever was typed with the registered email, then swaps the shimmer for the
        // field and its helper text.
        runOnUIThread(Runnable {
            emailEditText!!.text?.clear()
            emailEditText!!.text?.append(email)
            emailShimmerLayout!!.visibility = GONE
            emailInputLayout!!.visibility = VISIBLE
            emailHintTextView!!.visibility = VISIBLE
        })
    }

    override fun onGetRegisteredEmailFailed(error: SCError?) {
        // Reveals the field as it is, so the user can type an email. The passed error is not
        // shown.
        runOnUIThread(Runnable {
            emailShimmerLayout!!.visibility = GONE
            emailInputLayout!!.visibility = VISIBLE
            emailHintTextView!!.visibility = VISIBLE
        })
    }
    /*=========================== Email Related Code End =====================*/

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching; the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.native_create_spot, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attaches the view and registers the presenter's event bus before the lookups, reusing
        // the presenter built in onCreate.
        presenter?.attachView(this)
        presenter?.registerEventBus()

        headerTitle = view.findViewById(R.id.header_title)
        headerSubTitle = view.findViewById(R.id.header_sub_title)
        closeButton = view.findViewById(R.id.close_button_layout)
        networkInputLayout = view.findViewById(R.id.create_network_input_layout)
        networkEditText = view.findViewById(R.id.create_network_input_edit_text)
        networkHintTextView = view.findViewById(R.id.network_hint_text)
        logoHintTextView = view.findViewById(R.id.logo_hint_text)
        logoImageHintTextView = view.findViewById(R.id.logo_image_hint_text)
        createButton = view.findViewById(R.id.create_button)
        logoView = view.findViewById(R.id.add_logo_view)
        ivEditLogo = view.findViewById(R.id.edit_icon)
        deleteLogoButton = view.findViewById(R.id.delete_icon)
        ivAddLogo = view.findViewById(R.id.ic_add)
        emailInputLayout = view.findViewById(R.id.email_input_layout)
        emailEditText = view.findViewById(R.id.email_input_edit_text)
        emailHintTextView = view.findViewById(R.id.email_helper_text)
        emailShimmerLayout = view.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)


        // Order matters here. setTheme works on the inflated view, setData reads bound fields and
        // starts requests whose callbacks use them, and registerListeners dereferences every bound
        // field.
        setTheme()
        setData()
        registerListeners()
    }

    override fun startLoading() {
        // Shows the button's loading state; onCreateNetworkFailed and onCreateNetworkSuccess stop
        // it.
        createButton!!.onStartLoading()
    }

    /*
      Below code is for reCaptcha implementation
     */
    override fun checkForCaptcha() {
        // Runs SafetyNet reCaptcha with a site key decrypted by SecureUtils. Both listeners are
        // scoped to the activity, so the Tasks API drops them when it stops. Nothing runs if the
        // fragment has no context or activity.
        context?.let {
            activity?.let { it1 ->
                SafetyNet.getClient(it).verifyWithRecaptcha(SecureUtils.decrypt("0C6BEBD496110E4050E5571CF5646EEC706F5D93AF343E8388E7E2FC695DCFCDDBFC9545787CD565BD73EF7BEA214247DB508ACFDD5A3DAB"))
                        .addOnSuccessListener(it1, OnSuccessListener { response ->
                            if (ObjectHelper.isNotEmpty(response.tokenResult)) {
                                SCLogsManager.getSCLogger().logError("reCaptcha verified")
                                // Only a non-empty token is passed on to the presenter's request;
                                // an empty one is dropped without a message.
                                presenter?.sendCreateSpotRequest(response.tokenResult)
                            }
                        })
                        .addOnFailureListener(activity!!, OnFailureListener { e ->
                            if (e is ApiException) {
                                // Each listed status code gets its own toast. Other ApiException
                                // codes, and errors of other types, are only logged.
                                SCLogsManager.getSCLogger().logError("reCaptcha not verified Error message:" + CommonStatusCodes.getStatusCodeString(e.statusCode))
                                if (e.statusCode == CommonStatusCodes.TIMEOUT) {
                                    runOnUIThread(Runnable {
                                        Toast.makeText(activity,
                                                "Timeout while verifying captcha",
                                                Toast.LENGTH_SHORT).show()
                                    })
                                } else if (e.statusCode == CommonStatusCodes.NETWORK_ERROR) {
                                    runOnUIThread(Runnable {
                                        Toast.makeText(activity,
                                                "Network error while verifying captcha",
                                                Toast.LENGTH_SHORT).show()
                                    })
                                } else if (e.statusCode == 12003) {
                                    runOnUIThread(Runnable {
                                        Toast.makeText(activity,
                                                "Verify Apps is not supported on this device",
                                                Toast.LENGTH_SHORT).show()
                                    })
                                } else if (e.statusCode == 12013) {
                                    runOnUIThread(Runnable {
                                        Toast.makeText(activity,
                                                "Verify Apps is not supported on this app",
                                                Toast.LENGTH_SHORT).show()
                                    })
                                }
                            } else {
                                SCLogsManager.getSCLogger().logError("reCaptcha not verified Unknown type of error: " + e.message)
                            }
                        })
            }
        }
    }

    /**
     * Clears the email error on the first edit after one was set and restores the helper text
     * hidden by onInvalidEmailDomain. When no error is set it does nothing.
     */
    class EmailErrorTextWatcher(private val til: SCTextInputLayout, private val emailHintTextView: SCTextView) : SCTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (til.getError() != null) {
                til.error = null
                til.isErrorEnabled = false
                emailHintTextView.visibility = VISIBLE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after onDestroyView has already detached the view, so only references are dropped
        // here.
        presenter = null
        networkNameTextWatcher = null
    }

    override fun onDestroyView() {
        // Listeners are removed and the presenter detached before super, while the view fields
        // still refer to the bound views.
        unregisterListeners()
        presenter?.detachView()
        super.onDestroyView()
    }
}
