/*
 * Shows the invite options for the current spot (contacts, manual entry, QR share) in a list, and
 * sends each tap to its own flow. Arguments read in onCreate decide whether the fragment sets its
 * own title and back handling, or leaves both to a parent NativeInviteUserOptionFragment. After
 * the view is built, it registers on the event bus and starts a background request.
 * shareQRCodeEvent stores the returned link and pushes a filled-in QR row to the adapter, and the
 * adapter hands the loaded QR image back through onImageLoaded. Sharing then combines that bitmap
 * and link with the current user and spot names.
 */
package com.garrivik.milestone.inviteuser

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrivik.R
import com.garrivik.databinding.FragmentInviteUserInSpotBinding
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.base.marker.BackAndTitleOnly
import com.garrivik.milestone.core.spot.SpotApiService
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.ShareQRCodeEvent
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.native_auth.createspot.fragments.NativeInviteUserOptionFragment
import com.garrivik.milestone.permision.PermissionResult
import com.garrivik.milestone.theme.GenericSpotThemeImpl
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.ShareImageUtils
import com.garrivik.milestone.utils.GarriVikUtils
import com.squareup.otto.Subscribe

class InviteUserOptionFragment : BaseFragment(), BackAndTitleOnly {

    /**
     * When true, the fragment is embedded in a parent: setupActionBar does nothing, back presses
     * go to the parent, and fragments opened from here get a stack tag naming
     * NativeInviteUserOptionFragment.
     */
    private var isChildFragment: Boolean = false
    /**
     * Only forwarded through fragmentStackBundle to the contact and manual invite screens.
     */
    private var isNewUser: Boolean = false
    private var mInviteUserOptionAdapter: InviteUserOptionAdapter? = null
    /**
     * Set by the adapter's onImageLoaded callback, so it stays null until the QR image has loaded.
     */
    private var qrcodeBitmap: Bitmap? = null
    private var qrcodeLink: String? = null
    /**
     * Guards bus registration, which happens in both onViewCreated and onResume, so the fragment
     * is not registered twice and is unregistered only if registered.
     */
    private var isBusRegistered: Boolean = false
    private lateinit var fragmentInviteUserInSpotBinding: FragmentInviteUserInSpotBinding

    companion object {
        const val IS_NEW_USER = "IS_NEW_USER"
        const val IS_CHILD_FRAGMENT = "IS_CHILD_FRAGMENT"
        /**
         * These must match the row order built in actionList; reordering the rows without changing
         * these values sends taps to the wrong flow.
         */
        const val INVITE_CONTACT = 0
        const val INVITE_MANUAL = 1
        const val SHARE_QR = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = this.arguments
        if (args != null) {
            // Without arguments both flags stay false, and the fragment behaves as a standalone
            // screen with its own title.
            isChildFragment = args.getBoolean(IS_CHILD_FRAGMENT, false)
            isNewUser = args.getBoolean(IS_NEW_USER, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        fragmentInviteUserInSpotBinding =
            FragmentInviteUserInSpotBinding.inflate(inflater, container, false)
        return fragmentInviteUserInSpotBinding.root
    }

    override fun onDestroyView() {
        if (mInviteUserOptionAdapter != null)
            // Drops the click listener so the adapter no longer holds callbacks into a fragment
            // whose view is gone.
            mInviteUserOptionAdapter!!.setOnItemClick(null)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // With add/hide transactions, onResume does not run when the fragment is shown again, so
        // the title is restored here.
        if (!hidden) {
            setupActionBar()
        }
    }

    override fun onPause() {
        super.onPause()
        if (isBusRegistered) {
            BusProvider.getInstance().unregister(this)
            isBusRegistered = false
        }
    }

    override fun onResume() {
        super.onResume()
        setupActionBar()
        if (!isBusRegistered) {
            BusProvider.getInstance().register(this)
            isBusRegistered = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActionBar()
        GenericSpotThemeImpl.getInstance(activity).inviteOptionTheme(view)
        initUi()
        setListener()
        // The result comes back only through shareQRCodeEvent; it listens before asking, as the
        // answer can come before onResume registers.
        if (!isBusRegistered) {
            BusProvider.getInstance().register(this)
            isBusRegistered = true
        }
        // The answer is delivered as a ShareQRCodeEvent rather than returned, so the bus
        // registration above must come first.
        getShareQRCodeData()
    }

    override fun setupActionBar() {
        if (isChildFragment) {
            return
        }
        super.setupActionBar()
        setTitle(getString(R.string.text_invite_users))
    }

    /**
     * A child fragment always reports the back press as handled, even if the parent is not a
     * NativeInviteUserOptionFragment; returning false lets the caller handle back normally.
     */
    override fun onFragmentBackPressed(): Boolean {
        if (isChildFragment) {
            val fragment: Fragment? = parentFragment
            if (fragment is NativeInviteUserOptionFragment) {
                fragment.onFragmentBackPressed()
            }
            return true
        }
        return false
    }

    private fun initUi() {
        fragmentInviteUserInSpotBinding.rvInviteUserInSpot.layoutManager =
            LinearLayoutManager(activity)
        mInviteUserOptionAdapter = InviteUserOptionAdapter(actionList())
        fragmentInviteUserInSpotBinding.rvInviteUserInSpot.adapter = mInviteUserOptionAdapter
    }

    /**
     * Contacts and manual rows carry drawable icons; the QR row keeps the default waiting drawable
     * and no imageUrl until shareQRCodeEvent replaces it.
     */
    private fun actionList(): ArrayList<InviteUserOptionModel> {
        val actionList: ArrayList<InviteUserOptionModel> = arrayListOf()
        actionList.add(InviteUserOptionModel("", getString(R.string.add_user_contact_action),
            resId = R.drawable.ic_contact
        ))
        actionList.add(InviteUserOptionModel("", getString(R.string.add_user_manual_action),
            resId = R.drawable.ic_manual_invite
        ))
        // The third argument is the subtitle, left empty so that tapping it does nothing until the
        // link arrives.
        actionList.add(InviteUserOptionModel(getString(R.string.add_user_qr_title), getString(R.string.add_user_qr_action), ""))
        return actionList
    }

    private fun setListener() {
        if (mInviteUserOptionAdapter != null) {
            mInviteUserOptionAdapter!!.setOnItemClick(object : InviteUserOptionAdapter.OnItemClick {
                override fun onClick(position: Int) {
                    when (position) {
                        INVITE_CONTACT -> inviteContact()
                        INVITE_MANUAL -> {
                            // The new screen is added with fragmentStackBundle, so it inherits
                            // isNewUser and, when embedded, the parent's stack tag.
                            FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                                activity,
                                InviteManualFragment::class.java,
                                fragmentStackBundle,
                                true,
                                false
                            )
                        }
                        SHARE_QR -> checkPermissionAndShare()
                    }
                }

                override fun onImageLoaded(image: Bitmap) {
                    qrcodeBitmap = image
                }

                override fun onSubTitleClick(data: InviteUserOptionModel) {
                    // The subtitle becomes non-empty only after shareQRCodeEvent sets it to the
                    // copy-link label; imageUrl on that row holds the share link, and that link is
                    // what is copied.
                    if (!ObjectHelper.isEmpty(data.subTitle)) {
                        val clipboard =
                            activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                        val clip = ClipData.newPlainText("Link Copied", data.imageUrl)
                        clipboard!!.setPrimaryClip(clip)
                        Toast.makeText(activity, "Link copied to clipboard!", Toast.LENGTH_SHORT).show()
                    }
                }

            })
        }
    }

    /**
     * The share is sent only once storage permission is granted. A denial shows a toast, and a
     * permanent denial goes to showPermissionDeniedForever.
     */
    private fun checkPermissionAndShare() {
        if (isPermissionsGranted(
                activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            )
        ) {
            SCLogsManager.getSCLogger()
                .logDebug("Storage permission is already granted. Launching the share intent")
            shareQRCodeData()
        } else {
            SCLogsManager.getSCLogger().logDebug("Asking user for Storage permission")
            askCompactPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                object : PermissionResult {

                    override fun permissionGranted() {
                        SCLogsManager.getSCLogger()
                            .logDebug("Storage permission is granted. Launching the share intent")
                        shareQRCodeData()
                    }

                    override fun permissionDenied() {
                        SCLogsManager.getSCLogger()
                            .logDebug("Storage permission is denied. Showing error toast")
                        Toast.makeText(
                            activity,
                            getString(R.string.message_storage_required),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    override fun permissionForeverDenied() {
                        SCLogsManager.getSCLogger()
                            .logDebug("Storage permission is denied forever")
                        showPermissionDeniedForever()
                    }
                })
        }
    }

    private fun shareQRCodeData() {
        val spotName = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotName()

        val time = System.currentTimeMillis()
        // For a spot named Lake at time 12345, the name is "qr_code_image_Lake12345.jpg"; the
        // timestamp keeps repeated shares from reusing one file name.
        val name = "qr_code_image_$spotName"+time+".jpg"
        val title = getString(R.string.label_share)
        // qrcodeLink is null until shareQRCodeEvent has run, so nothing is shared before then.
        val link = qrcodeLink ?: return
        // The resource string is filled with the current user's name, the spot name read again
        // from the cache, and the link.
        val message = getString(
            R.string.message_invite_user_spot,
            UserUtil.getInstance().getCurrentUserName(),
            SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotName(),
            link
        )
        ShareImageUtils.shareImageViaIntent(
            activity, qrcodeBitmap, name, title, message
        )
    }

    private fun inviteContact() {
        // Both the already-granted and the newly granted paths open InviteContactFragment the same
        // way; a denial only logs, and the user stays on this screen.
        if (isPermissionGranted(activity, Manifest.permission.READ_CONTACTS)) {
            Logger.d("Contact Permission granted, move to next")
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                activity,
                InviteContactFragment::class.java,
                fragmentStackBundle,
                true,
                false
            )
        } else {
            askCompactPermission(Manifest.permission.READ_CONTACTS, object : PermissionResult {
                override fun permissionGranted() {
                    Logger.d("Contact Permission granted, move to next")
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                        activity,
                        InviteContactFragment::class.java,
                        fragmentStackBundle,
                        true,
                        false
                    )
                }

                override fun permissionDenied() {
                    Logger.d("Permission denied, cannot move forward")
                }

                override fun permissionForeverDenied() {
                    Logger.d("Permission denied forever, should show open setting and enable from there")
                }

            })
        }
    }

    /**
     * A new Bundle is built on each access, so later changes to the flags reach the next screen
     * opened.
     */
    private val fragmentStackBundle: Bundle
        get() {
            val bundle = Bundle()
            bundle.putBoolean(IS_NEW_USER, isNewUser)
            if (isChildFragment) {
                bundle.putString(
                    "fragment_stack_tag",
                    NativeInviteUserOptionFragment::class.java.simpleName
                )
            }
            return bundle
        }

    private fun getShareQRCodeData() {
        // The call runs off the UI thread and its result is not read here; the QR data comes back
        // only as a ShareQRCodeEvent on the bus.
        GarriVikUtils.runOnBackground {
            SpotApiService.getInstance().getShareQrCodeData()
        }
    }

    /**
     * Called by the bus while the fragment is registered, from onViewCreated until onPause.
     */
    @Subscribe
    fun shareQRCodeEvent(event: ShareQRCodeEvent) {
        // The link is stored before the UI update is posted, so a share tapped right after this
        // already has a link.
        qrcodeLink = event.shareCodeModel.url
        // The adapter is touched only inside runOnUIThread, whatever thread posted the event.
        runOnUIThread(Runnable {
            mInviteUserOptionAdapter?.updateQRcodeData(
                InviteUserOptionModel(
                    getString(R.string.add_user_qr_title),
                    getString(R.string.add_user_qr_action),
                    getString(R.string.label_copy_link),
                    imageUrl = event.shareCodeModel.url
                )
            )
        })
    }
}
