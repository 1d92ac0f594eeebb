/*
 * Lets a spot admin view and replace the spot's logo and cover image. When the view is created,
 * the fragment binds its views, attaches a presenter and loads the current logo and cover URLs
 * from SpotHomeUtilsMemoryCache into the two image views through Glide. Tapping a logo or cover
 * target sets forCover and opens a one-image picker bottom sheet. Its result is decoded to a
 * bitmap, saved in the background as a GalleryAsset, shown locally and kept in
 * selectedImagePathForLogo or selectedImagePathForCover, which the presenter contract reads
 * through getLogoImage and getCoverImage. The save button checks network and branding permission
 * before calling the presenter, and the presenter's success or failure callbacks stop the loading
 * state, update the cached spot and post an UpdateCoverEvent.
 */
package com.garrivik.milestone.fragments

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.garrivik.R
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.base.marker.BackAndTitleOnly
import com.garrivik.milestone.callbacks.BottomSheetCustomCallbacks
import com.garrivik.milestone.core.spot.SpotApiService
import com.garrivik.milestone.core.spot.models.Spot
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.event.UpdateCoverEvent
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.glide.GlideApp
import com.garrivik.milestone.glide.GlideListener
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.models.GalleryAsset
import com.garrivik.milestone.theme.GenericNativeSpotTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.Utils
import com.garrivik.milestone.utils.file.FileUtils
import com.nguyenhoanglam.imagepicker.model.Asset
import com.garrivik.milestone.utils.file.saveImageAsset
import com.garrivik.milestone.views.custom.LoadingButton
import com.garrivik.milestone.views.custom.SCTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SpotLogoSettingFragment : BaseFragment(), BackAndTitleOnly, View.OnClickListener,
    SpotLogoSettingsPresenterContract.View {
    /**
     * Created at most once by initPresenter, detached in onDestroyView and set to null in
     * onDestroy, so every use goes through a safe call.
     */
    private var presenter: SpotLogoSettingsPresenterContract.Presenter? = null
    private lateinit var logoHintTextView: SCTextView
    private lateinit var logoView: ImageView
    private lateinit var ivEditLogo: ImageView
    private lateinit var ivAddLogo: ImageView
    private lateinit var coverHintTextView: SCTextView
    private lateinit var coverView: ImageView
    private lateinit var ivEditCover: ImageView
    private lateinit var ivAddCover: ImageView
    private lateinit var saveButton: LoadingButton
    /**
     * Logo picked in this session; null means no new logo has been chosen. It is returned by
     * getLogoImage and reset to null by removeLogo.
     */
    var selectedImagePathForLogo: GalleryAsset? = null
    /**
     * Cover picked in this session, with the same rules as the logo field: getCoverImage returns
     * it, and removeCover resets it to null.
     */
    var selectedImagePathForCover: GalleryAsset? = null
    /**
     * Filled only by displayLogoAndCoverImage from the memory cache; the logo and image URLs below
     * are copied from it at that point.
     */
    private var spotInfo: Spot? = null
    private var spotImage: String? = null
    private var coverImage: String? = null
    /**
     * Decides whether the next picked image goes to the cover (true) or the logo (false). onClick
     * sets it before the picker opens, and it is read again when the background save finishes, so
     * it holds whatever value it has at that later moment.
     */
    var forCover = true
    /**
     * Reusable buffer for the picker result, cleared before each successful result is handled.
     */
    private val mAssetsList: MutableList<GalleryAsset?> = ArrayList<GalleryAsset?>()
    /**
     * Read once, when the fragment instance is constructed; if any link in the permission chain is
     * null the value is false. It controls both the save button's visibility and whether a save
     * click reaches the presenter.
     */
    private val hasBrandingUpdatePermission: Boolean =
        SpotHomeUtilsMemoryCache.getInstance().spotAdminDetail?.consolidatedPermissions?.spot?.branding?.update
            ?: false
    /**
     * Receives the bottom sheet's result. Only RESULT_OK with request code 201 is processed, and
     * any other code is just logged. Any exception thrown while handling the result is caught and
     * logged, so a bad pick never reaches the caller.
     */
    private val bottomSheetCustomCallbacks =
        BottomSheetCustomCallbacks { requestCode: Int, resultCode: Int, data: Intent?, extra: String? ->
            SCLogsManager.getSCLogger()
                .logInfo("onActivityResult() called with: requestCode = [$requestCode], resultCode = [$resultCode], data = [$data]")
            try {
                if (resultCode == Activity.RESULT_OK) {
                    // Clears assets left from an earlier pick before the new result is parsed.
                    mAssetsList.clear()
                    if (requestCode == 201) {
                        SCLogsManager.getSCLogger().logInfo("REQUEST_GALLERY_CODE")
                        onRequestGalleryCodeForCover(mAssetsList, data)
                    } else {
                        SCLogsManager.getSCLogger()
                            .logError(" Request code is not of gallery/remove photo type: $requestCode")
                    }
                } else {
                    SCLogsManager.getSCLogger()
                        .logError(" Request for system_resource(gallery) failed: $resultCode")
                }
            } catch (e: Exception) {
                SCLogsManager.getSCLogger().logError(e)
            }
        }

    /**
     * The null check means a view recreated on the same fragment instance reuses the existing
     * presenter instead of building a second one.
     */
    private fun initPresenter() {
        if (presenter == null) presenter = SpotLogoSettingPresenter(
            UserService.getInstance(), SpotApiService.getInstance()
        )
    }

    /**
     * Must run before setupListener, setTheme or any show method, because those use the lateinit
     * views bound here.
     */
    private fun initViews(view: View) {
        logoHintTextView = view.findViewById(R.id.logo_hint_text)
        logoView = view.findViewById(R.id.add_logo_view)
        ivEditLogo = view.findViewById(R.id.edit_logo_icon)
        ivAddLogo = view.findViewById(R.id.ic_add_logo)
        coverHintTextView = view.findViewById(R.id.cover_hint_text)
        coverView = view.findViewById(R.id.add_cover_view)
        ivEditCover = view.findViewById(R.id.edit_cover_icon)
        ivAddCover = view.findViewById(R.id.ic_add_cover)
        saveButton = view.findViewById(R.id.save_button)
    }

    /**
     * Handles both cover and logo picks despite the method name; the choice between them is made
     * from forCover after saving. A null uri, or a bitmap that fails to decode, is logged and
     * stops the flow without changing any state.
     */
    private fun onCoverImageSelected(imageUri: Uri?) {
        if (imageUri != null) {
            var bitmap: Bitmap? = null
            try {
                // Decoding failures are caught, which leaves the bitmap null and sends the code to
                // the warning branch below.
                bitmap = MediaStore.Images.Media.getBitmap(activity?.contentResolver, imageUri)
            } catch (e: Exception) {
                SCLogsManager.getSCLogger().logError(e)
            }
            if (bitmap != null) {
                val selected: Bitmap = bitmap
                // Save the picked bitmap in the background, then show it on the main thread
                GlobalScope.launch(Dispatchers.Default) {
                    // Runs on Dispatchers.Default and gives null if the fragment is no longer
                    // attached to a context, in which case nothing is shown.
                    val galleryAsset =
                        context?.let { it.saveImageAsset(selected, Bitmap.CompressFormat.PNG) }
                    // Switches to the main thread for the view updates; the view null check skips
                    // them once the fragment's view has been destroyed.
                    withContext(Dispatchers.Main) {
                        if (galleryAsset != null && view != null) {
                            if (forCover) {
                                selectedImagePathForCover = galleryAsset
                                showLocalCoverImage(galleryAsset)
                            } else {
                                selectedImagePathForLogo = galleryAsset
                                showLocalSpotLogo(galleryAsset)
                            }
                        }
                    }
                }
            } else {
                SCLogsManager.getSCLogger().logWarn("Bitmap is null. Uri: $imageUri")
            }
        } else {
            SCLogsManager.getSCLogger().logWarn("Selected image uri is null ")
        }
    }

    /**
     * Turns the picker's "ImagePickerAssets" extra into GalleryAssets and passes exactly one of
     * them to onCoverImageSelected. A null intent, a video selection, an empty selection or more
     * than one asset ends here with no visible change.
     */
    private fun onRequestGalleryCodeForCover(mAssetsList: MutableList<GalleryAsset?>, data: Intent?) {
        if (data != null) {
            val pathOfFiles = data.getParcelableArrayListExtra<Asset>("ImagePickerAssets")

            SCLogsManager.getSCLogger().logInfo("REQUEST_GALLERY_CODE")
            // Converted before the video check, so a video pick still runs this conversion before
            // returning.
            val assetList = FileUtils.getGalleryAssetsFromAssets(pathOfFiles)
            if (FileUtils.isVideoAsset(pathOfFiles)) {
                return
            }
            mAssetsList.clear()
            if (assetList != null) mAssetsList.addAll(assetList)

            // Runs on the whole list before the size check, so it also runs for a list that is
            // then ignored.
            GarriVikUtils.createScaledImages(mAssetsList, activity)
            if (mAssetsList.size == 1) {
                // On Android Q and later the asset's content uri is used directly; on older
                // versions a file uri is built from the asset's url path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    onCoverImageSelected(mAssetsList.get(0)!!.uri)
                } else {
                    onCoverImageSelected(Utils.getFileUri(activity, File(mAssetsList[0]?.url), null))
                }
            }
        }
    }

    /**
     * Despite the name, it opens the picker for both targets. The sheet is limited to one image
     * with no videos, and its title says change or upload depending on forCover and whether the
     * matching edit icon is showing, which is true only while an image is displayed.
     */
    private fun openGalleryForCoverImage() {
        val bundle = Bundle()
        bundle.putBoolean("only_images", true)
        bundle.putInt("SELECT_IMG_LIMIT", 1)
        if (forCover) {
            if (ivEditCover.visibility == VISIBLE) {
                bundle.putString(
                    "extra_title",
                    getString(R.string.message_change_cover)
                )
            } else {
                bundle.putString(
                    "extra_title",
                    getString(R.string.message_upload_cover)
                )
            }
        } else {
            if (ivEditLogo.visibility == VISIBLE) {
                bundle.putString(
                    "extra_title",
                    getString(R.string.message_change_logo)
                )
            } else {
                bundle.putString(
                    "extra_title",
                    getString(R.string.message_upload_logo)
                )
            }
        }
        val bottomSheetFragment = BottomSheetFragment()
        bottomSheetFragment.arguments = bundle
        bottomSheetFragment.setCallback(bottomSheetCustomCallbacks)
        // When the fragment is detached, the sheet is not shown and the tap does nothing.
        if (this@SpotLogoSettingFragment.activity != null) {
            bottomSheetFragment.show(
                this@SpotLogoSettingFragment.activity!!.supportFragmentManager,
                bottomSheetFragment.tag
            )
        }
    }

    private fun removeCover() {
        ivAddCover.visibility = VISIBLE
        coverHintTextView.visibility = VISIBLE
        ivEditCover.visibility = GONE
        coverView.setImageDrawable(null)
        selectedImagePathForCover = null
        val radius = GarriVikUtils.convertDpToPixel(4f, coverView.context).toFloat()
        ColoriseUtil.coloriseShapeDrawablewithRadius(
            radius,
            coverView,
            ContextCompat.getColor(coverView.context, R.color.th_white_text),
            ContextCompat.getColor(coverView.context, R.color.th_white_text),
            0
        )
    }

    private fun removeListeners() {
        logoView.setOnClickListener(null)
        coverView.setOnClickListener(null)
        saveButton.setButtonOnClickListener(null)
    }

    private fun removeLogo() {
        ivAddLogo.visibility = VISIBLE
        logoHintTextView.visibility = VISIBLE
        ivEditLogo.visibility = GONE
        logoView.setImageDrawable(null)
        selectedImagePathForLogo = null
        val radius = GarriVikUtils.convertDpToPixel(4f, logoView.context).toFloat()
        ColoriseUtil.coloriseShapeDrawablewithRadius(
            radius,
            logoView,
            ContextCompat.getColor(logoView.context, R.color.th_white_text),
            ContextCompat.getColor(logoView.context, R.color.th_white_text),
            0
        )
    }

    private fun saveImageToPrivateFolder(bitmapImage: Bitmap): String {
        val cw = ContextWrapper(activity)
        val directory = cw.getDir("logo And CoverImage", Context.MODE_PRIVATE)
        // Create imageDir
        if (!directory.exists()) {
            directory.mkdir()
        }
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imagePath =
            File(directory.toString() + File.separator + "IMG_" + timeStamp + "spotLogoCover.jpg")
        return try {
            val fos = FileOutputStream(imagePath)
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.close()
            imagePath.absolutePath
        } catch (e: Exception) {
            Logger.e(e)
            ""
        }
    }

    private fun setTheme() {
        context?.let { GenericNativeSpotTheme.getInstance(it).spotLogoSettingTheme(view) }
    }

    /**
     * Logo, cover and both edit icons share onClick. The save button handles its own click, in
     * three cases: offline gives only a toast; with permission it enters the loading state and
     * asks the presenter to save; without permission it stops loading at once and shows a toast.
     */
    private fun setupListener() {
        logoView.setOnClickListener(this)
        ivEditLogo.setOnClickListener(this)
        coverView.setOnClickListener(this)
        ivEditCover.setOnClickListener(this)

        saveButton.setButtonOnClickListener(View.OnClickListener {
            // The network check comes first, so an offline tap never starts the loading spinner.
            if (NetworkUtils.isNetworkConnected()) {
                saveButton.onStartLoading()
                val hasUpdatePermission = this.hasBrandingUpdatePermission
                if (hasUpdatePermission) {
                    Logger.d("uploading images to server")
                    // Loading is ended later by onSpotUpdatedSuccess, onLogoUpdateFailed or
                    // stopLoading.
                    presenter?.saveSpotLogoAndCover()
                } else {
                    saveButton.onStopLoading()
                    Toast.makeText(
                        context,
                        context?.getString(R.string.no_permission_to_update),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                Toast.makeText(context, context?.getString(R.string.no_internet_conn), Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    /**
     * Shows the cover from a remote URL. An empty or null URL switches to the add state, with the
     * add icon and hint visible, but does not clear any drawable already in coverView. A non-empty
     * URL shows the edit icon and loads the image center-cropped with rounded corners, sized to
     * the dimen_320dp by dimen_140dp resources.
     */
    private fun showCoverImage(coverUrl: String?) {
        val hasImage = !ObjectHelper.isEmpty(coverUrl)
        if (!hasImage) {
            ivAddCover.visibility = VISIBLE
            ivEditCover.visibility = GONE
            coverHintTextView.visibility = VISIBLE
        } else {
            ivAddCover.visibility = GONE
            coverHintTextView.visibility = GONE
            ivEditCover.visibility = VISIBLE
            // The signature is keyed on the URL string, so a new URL gets its own disk cache entry
            // while the same URL reuses the old one. The memory cache is bypassed by
            // skipMemoryCache.
            val signature: ObjectKey = ObjectKey(coverUrl!!)
            GlideApp.with(coverView.context)
                .asBitmap()
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(
                            coverView.context.resources.getDimension(R.dimen.dimen_4).toInt()
                        )
                    )
                )
                .load(coverUrl)
                .signature(signature) // To invalidate cache for changes in logo or image
                .placeholder(R.drawable.imageplaceholder)
                .error(R.drawable.noimage)
                .fallback(R.drawable.noimage)
                .override(
                    coverView.context.resources.getDimension(R.dimen.dimen_320dp).toInt(),
                    coverView.context.resources.getDimension(R.dimen.dimen_140dp).toInt()
                )
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(object : GlideListener<Bitmap>() {
                    // Clears the placeholder and returns false, so Glide still goes on to put the
                    // bitmap into coverView itself.
                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                        coverView.setImageResource(0)
                        return false
                    }
                })
                .into(coverView)
        }
    }

    /**
     * Shows a locally picked cover asset. It needs a non-empty url even on Android Q and later,
     * where the image is loaded from the uri instead. Apart from that, the load matches
     * showCoverImage in size, transforms and caching.
     */
    fun showLocalCoverImage(imageAsset: GalleryAsset?) {
        val hasCoverImage: Boolean = !ObjectHelper.isEmpty(imageAsset?.url)
        if (!hasCoverImage) {
            ivAddCover.visibility = VISIBLE
            ivEditCover.visibility = GONE
            coverHintTextView.visibility = VISIBLE
        } else {
            ivAddCover.visibility = GONE
            coverHintTextView.visibility = GONE
            ivEditCover.visibility = VISIBLE
            // The cache signature always comes from the url, even on the uri-loading branch.
            val signature: ObjectKey = ObjectKey(imageAsset?.url!!)
            // Q and later load through the content uri; earlier versions load the url path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                GlideApp.with(coverView.context)
                    .asBitmap()
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                coverView.context.resources.getDimension(R.dimen.dimen_4).toInt()
                            )
                        )
                    )
                    .load(imageAsset!!.uri)
                    .signature(signature) // To invalidate cache for changes in logo or image
                    .placeholder(R.drawable.imageplaceholder)
                    .error(R.drawable.noimage)
                    .fallback(R.drawable.noimage)
                    .override(
                        coverView.context.resources.getDimension(R.dimen.dimen_320dp).toInt(),
                        coverView.context.resources.getDimension(R.dimen.dimen_140dp).toInt()
                    )
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .listener(object : GlideListener<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            super.onResourceReady(
                                resource,
                                model,
                                target,
                                dataSource,
                                isFirstResource
                            )
                            // Same as in showCoverImage: the placeholder is cleared, and returning
                            // false lets Glide set the bitmap.
                            coverView.setImageResource(0)
                            return false
                        }
                    })
                    .into(coverView)
            } else {
                GlideApp.with(coverView.context)
                    .asBitmap()
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                coverView.context.resources.getDimension(R.dimen.dimen_4).toInt()
                            )
                        )
                    )
                    .load(imageAsset!!.url)
                    .signature(signature) // To invalidate cache for changes in logo or image
                    .placeholder(R.drawable.imageplaceholder)
                    .error(R.drawable.noimage)
                    .fallback(R.drawable.noimage)
                    .override(
                        coverView.context.resources.getDimension(R.dimen.dimen_320dp).toInt(),
                        coverView.context.resources.getDimension(R.dimen.dimen_140dp).toInt()
                    )
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .listener(object : GlideListener<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            super.onResourceReady(
                                resource,
                                model,
                                target,
                                dataSource,
                                isFirstResource
                            )
                            coverView.setImageResource(0)
                            return false
                        }
                    })
                    .into(coverView)
            }
        }
    }

    /**
     * Logo version of showLocalCoverImage. It uses the same uri-or-url split by Android version,
     * but sizes the image square, with both sides from the dimen_140dp resource.
     */
    fun showLocalSpotLogo(imageAsset: GalleryAsset?) {
        val hasImage: Boolean = !ObjectHelper.isEmpty(imageAsset?.url)
        if (!hasImage) {
            ivAddLogo.visibility = VISIBLE
            ivEditLogo.visibility = GONE
            logoHintTextView.visibility = VISIBLE
        } else {
            ivAddLogo.visibility = GONE
            logoHintTextView.visibility = GONE
            ivEditLogo.visibility = VISIBLE
            val signature: ObjectKey = ObjectKey(imageAsset?.url!!)
            // On Q and later the logo is loaded from the uri; on older versions it is loaded from
            // the url path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                GlideApp.with(logoView.context)
                    .asBitmap()
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                logoView.context.resources.getDimension(R.dimen.dimen_4).toInt()
                            )
                        )
                    )
                    .load(imageAsset!!.uri)
                    .signature(signature)
                    .placeholder(R.drawable.imageplaceholder)
                    .error(R.drawable.noimage)
                    .fallback(R.drawable.noimage)
                    .override(
                        coverView.context.resources.getDimension(R.dimen.dimen_140dp).toInt(),
                        logoView.context.resources.getDimension(R.dimen.dimen_140dp).toInt()
                    )
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .listener(object : GlideListener<Bitmap>() {
                        // Clears the logo placeholder before Glide sets the bitmap, since this
                        // returns false.
                        override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            super.onResourceReady(
                                resource,
                                model,
                                target,
                                dataSource,
                                isFirstResource
                            )
                            logoView.setImageResource(0)
                            return false
                        }
                    })
                    .into(logoView)
            } else {
                GlideApp.with(logoView.context)
                    .asBitmap()
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                logoView.context.resources.getDimension(R.dimen.dimen_4).toInt()
                            )
                        )
                    )
                    .load(imageAsset!!.url)
                    .signature(signature)
                    .placeholder(R.drawable.imageplaceholder)
                    .error(R.drawable.noimage)
                    .fallback(R.drawable.noimage)
                    .override(
                        coverView.context.resources.getDimension(R.dimen.dimen_140dp).toInt(),
                        logoView.context.resources.getDimension(R.dimen.dimen_140dp).toInt()
                    )
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .listener(object : GlideListener<Bitmap>() {
                        // Same listener as the Q branch above, for the url load.
                        override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            super.onResourceReady(
                                resource,
                                model,
                                target,
                                dataSource,
                                isFirstResource
                            )
                            logoView.setImageResource(0)
                            return false
                        }
                    })
                    .into(logoView)
            }
        }
    }

    /**
     * Shows the logo from a remote URL. An empty or null value shows the add state and leaves any
     * current drawable in place. A value is loaded as a square, from the dimen_140dp resource,
     * keyed on the URL.
     */
    private fun showSpotLogo(s: String?) {
        val hasImage = !ObjectHelper.isEmpty(s)
        if (!hasImage) {
            ivAddLogo.visibility = VISIBLE
            ivEditLogo.visibility = GONE
            logoHintTextView.visibility = VISIBLE
        } else {
            ivAddLogo.visibility = GONE
            logoHintTextView.visibility = GONE
            ivEditLogo.visibility = VISIBLE
            // Keyed on the URL string, so a changed logo URL is fetched again instead of reusing
            // the old disk cache entry.
            val signature: ObjectKey = ObjectKey(s!!)
            GlideApp.with(logoView.context)
                .asBitmap()
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(
                            logoView.context.resources.getDimension(R.dimen.dimen_4).toInt()
                        )
                    )
                )
                .load(s)
                .signature(signature)
                .placeholder(R.drawable.imageplaceholder)
                .error(R.drawable.noimage)
                .fallback(R.drawable.noimage)
                .override(
                    coverView.context.resources.getDimension(R.dimen.dimen_140dp).toInt(),
                    logoView.context.resources.getDimension(R.dimen.dimen_140dp).toInt()
                )
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(object : GlideListener<Bitmap>() {
                    // Returning false lets Glide place the bitmap after the placeholder is
                    // cleared.
                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                        logoView.setImageResource(0)
                        return false
                    }
                })
                .into(logoView)
        }
    }

    /**
     * Reads the spot from the memory cache each time it is called. If there is no spot, or it has
     * no logo or image, that side falls back to the add state.
     */
    fun displayLogoAndCoverImage() {
        spotInfo = SpotHomeUtilsMemoryCache.getInstance().currentSpotInfo
        spotImage = spotInfo?.logo
        coverImage = spotInfo?.image
        showSpotLogo(spotImage)
        showCoverImage(coverImage)
    }

    /**
     * Returns the cover picked in this session, or null if none was chosen.
     */
    override fun getCoverImage(): GalleryAsset? {
        return selectedImagePathForCover
    }

    /**
     * Returns the logo picked in this session, or null if none was chosen.
     */
    override fun getLogoImage(): GalleryAsset? {
        return selectedImagePathForLogo
    }

    /**
     * Each of the four shared tap targets sets forCover and opens the picker. The offline toast is
     * checked afterwards, so it appears without stopping the picker, and it also appears for a
     * click from any other view.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.add_logo_view) {
            forCover = false
            openGalleryForCoverImage()
        } else if (v?.id == R.id.add_cover_view) {
            forCover = true
            openGalleryForCoverImage()
        } else if (v?.id == R.id.edit_cover_icon) {
            forCover = true
            openGalleryForCoverImage()
        } else if (v?.id == R.id.edit_logo_icon) {
            forCover = false
            openGalleryForCoverImage()
        }
        if (!NetworkUtils.isNetworkConnected()) {
            Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_spot_logo_setting, container, false)
    }

    /**
     * Drops the presenter only after onDestroyView has already detached it.
     */
    override fun onDestroy() {
        SCLogsManager.getSCLogger().logInfo("Spot Logo And Cover Setting closed")
        presenter = null
        super.onDestroy()
    }

    /**
     * Detaches the presenter and clears listeners before the base class tears down the view, so no
     * callback fires into views that are going away.
     */
    override fun onDestroyView() {
        presenter?.detachView()
        removeListeners()
        super.onDestroyView()
    }

    /**
     * Puts the title back when a hidden fragment is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setupActionBar()
        }
    }

    /**
     * Ends the loading state and shows the presenter's error text, wrapped in runOnUIThread like
     * the other view callbacks.
     */
    override fun onLogoUpdateFailed(error: String) {
        runOnUIThread {
            saveButton.onStopLoading()
            Toast.makeText(context, error, Toast.LENGTH_LONG).show()
        }
    }

    override fun onResume() {
        super.onResume()
        setupActionBar()
    }

    /**
     * Updates the cached current spot's image and logo in place, so a later
     * displayLogoAndCoverImage shows the new URLs. It then posts the new cover image on the bus
     * for other subscribers.
     */
    override fun onSpotUpdatedSuccess(updatedSpot: Spot) {
        runOnUIThread {
            saveButton.onStopLoading()
            // The cached spot is used without a null check here, so the cache must still hold a
            // current spot when this callback arrives.
            val currentSpot = SpotHomeUtilsMemoryCache.getInstance().currentSpotInfo
            currentSpot.image = updatedSpot.image
            currentSpot.logo = updatedSpot.logo

            BusProvider.getInstance().post(UpdateCoverEvent(updatedSpot.image))
            saveButton.onStopLoading()
            Toast.makeText(context, R.string.spot_updated, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Steps must run in this order: the presenter is created, the views are bound, and only then
     * do listeners, theme and image display, which all touch the bound views, run. The save button
     * is shown only when the branding update permission was granted.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SCLogsManager.getSCLogger().logInfo("Loading Spot Logo And Cover Setting: ")
        val frgView = getView()
        if (frgView != null) {
            initPresenter()
            initViews(frgView)
            setupListener()
            setTheme()
            setupActionBar()
            // The view is attached before the event bus is registered, so the presenter has a view
            // by the time events can arrive.
            presenter?.attachView(this)
            presenter?.registerEventBus()
            displayLogoAndCoverImage()
            if (this.hasBrandingUpdatePermission) {
                saveButton.visibility = VISIBLE
            } else {
                saveButton.visibility = GONE
            }
        }
    }

    /**
     * Runs on resume, on becoming visible again and on view creation, so the title is set each
     * time.
     */
    override fun setupActionBar() {
        super.setupActionBar()
        setTitle(getString(R.string.cover_image_logo))
    }

    /**
     * Wrapped in runOnUIThread so the presenter can start the spinner through the contract.
     */
    override fun startLoading() {
        runOnUIThread {
            saveButton.onStartLoading()
        }
    }

    /**
     * Wrapped in runOnUIThread, matching startLoading; it is one of the calls that end the spinner
     * started by a save click.
     */
    override fun stopLoading() {
        runOnUIThread {
            saveButton.onStopLoading()
        }
    }
}
