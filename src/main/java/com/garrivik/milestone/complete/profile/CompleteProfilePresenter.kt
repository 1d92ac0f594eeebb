/*
 * Completes a user's profile. It fetches the stored profile, validates the name and custom fields
 * the view supplies, then sends the update either directly or as a file upload when a picture path
 * is given. Results come back as Otto bus events, so attachView must register first; the success
 * and failure handlers hide the button progress that saveCustomData turns on. The fetch handler
 * and the save path both read and write the shared UserUtil userInfo. isProfileRequestSent links
 * an UpdateProfileFromServerEvent to a getUserProfile call made by this presenter.
 */
package com.garrivik.milestone.complete.profile

import android.os.Build
import com.garrivik.milestone.base.AbsBasePresenter
import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.parser.JsonParseUtils
import com.garrivik.milestone.core.spot.models.CustomFieldDetails
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.core.user.event.OnUserProfileUpdateFailedEvent
import com.garrivik.milestone.core.user.event.OnUserProfileUpdateSuccessEvent
import com.garrivik.milestone.core.user.models.UserCreate
import com.garrivik.milestone.core.user.models.UserProfileUploadRequest
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.ChoosedEditedProfilePicEvent
import com.garrivik.milestone.events.UpdateProfileFromServerEvent
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.models.CustomUserdetails
import com.garrivik.milestone.models.request.ImageFilePaths
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.Utils
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel
import com.squareup.otto.Subscribe
import org.bson.types.ObjectId

class CompleteProfilePresenter(private val userService: UserService) : AbsBasePresenter(), CompleteProfilePresenterContract.Presenter {

    private var view: CompleteProfilePresenterContract.View? = null
    /**
     * This flag is true from getUserProfile until the first UpdateProfileFromServerEvent after it;
     * profile events outside that window are ignored.
     */
    private var isProfileRequestSent = false

    override fun attachView(view: BaseView?) {
        // The cast is unchecked: a null view, or one that does not implement the contract's View,
        // throws here before registration happens.
        this@CompleteProfilePresenter.view = view as CompleteProfilePresenterContract.View
        registerEventBus()
    }

    override fun detachView() {
        this@CompleteProfilePresenter.view = null
        unRegisterEventBus()
    }

    override fun getUserProfile() {
        // The flag is set before the request so that a response delivered at once is still
        // accepted.
        isProfileRequestSent = true
        userService.getUserProfile()
    }

    override fun isAttached(): Boolean {
        return view != null
    }

    @Subscribe
    fun onChosenEditGroupPic(event: ChoosedEditedProfilePicEvent?) {
        if (isAttached() && event != null) {
            view?.onPictureCropped(event)
        }
    }

    @Subscribe
    fun onUpdateProfileFromServerEvent(userProfileEvent: UpdateProfileFromServerEvent) {
        // Only the first event after a request is applied. For example, if two
        // UpdateProfileFromServerEvents arrive after one getUserProfile, the second returns here
        // because the flag was reset.
        if (!isProfileRequestSent) return
        isProfileRequestSent = false
        val responseModel = userProfileEvent.userProfileModel
        val user = UserUtil.getInstance().userInfo
        user.firstName = responseModel.firstName
        user.lastName = responseModel.lastName
        user.profileImage = responseModel.profileImage
        user.thumbNailImage = responseModel.thumbNailImage
        user.customUserDetailsList = responseModel.customFieldData
        user.externalUID = responseModel.externalUID
        // The response is copied field by field into the in-memory userInfo and also saved through
        // saveUserProfile, even when no view is attached to be told.
        UserUtil.getInstance().saveUserProfile(responseModel)
        if (isAttached())
            view?.onUserProfile(responseModel)
    }

    @Subscribe
    fun onUserProfileUpdateFailed(onFailedEvent: OnUserProfileUpdateFailedEvent) {
        if (isAttached()) {
            // The progress turned on in saveCustomData is turned off here on failure; the view
            // also receives the failing field id for display.
            view?.showButtonProgress(false)
            view?.onServerError(onFailedEvent.fieldId, onFailedEvent.message)
        }
    }

    @Subscribe
    fun onUserProfileUpdateSuccess(onSuccessEvent: OnUserProfileUpdateSuccessEvent) {
        if (isAttached()) {
            view?.showButtonProgress(false)
            view?.saveUserDataAndClose()
        }
    }

    override fun registerEventBus() {
        try {
            BusProvider.getInstance().register(this)
        } catch (e: Exception) {
            Logger.e(e)
            SCLogsManager.getSCLogger().logError(e)
        }
    }

    override fun saveCustomData() {
        // Progress is shown before validation; the final else branch hides it again when any check
        // fails.
        view?.showButtonProgress(true)
        val customUserDetailsList = view?.getCustomData()
        val firstName = view?.getFirstName()
        val lastName = view?.getLastName()
        // The count only records whether anything failed. Every check still runs, so each invalid
        // input gets its own view error in a single pass.
        var errorFoundCount = 0
        Logger.d(customUserDetailsList.toString())
        // Names are required only when the view reports them editable. With an editable name and
        // both fields blank, both emptyFirstName and emptyLastName fire and the count reaches 2.
        if (view?.isNameEditable() == true && ObjectHelper.isEmpty(firstName)) {
            view?.emptyFirstName()
            errorFoundCount++
        }
        if (view?.isNameEditable() == true && ObjectHelper.isEmpty(lastName)) {
            view?.emptyLastName()
            errorFoundCount++
        }
        // A null custom-field list counts as invalid, so saving stops when the view returns no
        // list.
        if (!isCustomDataValid(customUserDetailsList))
            errorFoundCount++
        SCLogsManager.getSCLogger().logDebug("validation passed: " + (errorFoundCount == 0))
        if (errorFoundCount == 0) {
            val userCreate = UserUtil.getInstance().userInfo
            // The id is always reset to the current user id before the update is built.
            userCreate.set_id(UserUtil.getInstance().currentUserId)
            userCreate.firstName = firstName
            userCreate.lastName = lastName
            if (customUserDetailsList != null)
                userCreate.customUserDetailsList = createCustomUserDetails(customUserDetailsList)
            val profileImage = view?.getProfileImagePath()
            // The picture decides the request. The marker string image_removed sends empty image
            // fields, any other non-empty url goes through the file upload in sendRequest, and no
            // url sends null image fields with a plain update.
            if (ObjectHelper.isExactlySame(profileImage?.url, "image_removed")) {
                userCreate.profileImage = ""
                userCreate.thumbNailImage = ""
                userService.updateUserProfile(userCreate)
            } else
                if (!ObjectHelper.isEmpty(profileImage?.url)) {
                    // On Android 10 and above, the stored path comes from Utils.getRealPathFromURI
                    // applied to the image uri; older versions use the url as it is.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        userCreate.profileImage = Utils.getRealPathFromURI(profileImage?.uri)
                    } else
                        userCreate.profileImage = profileImage?.url
                    sendRequest(userCreate)
                } else {
                    userCreate.profileImage = null
                    userCreate.thumbNailImage = null
                    userService.updateUserProfile(userCreate)
                }
            // userInfo is written back after the request is sent, whatever route was taken.
            UserUtil.getInstance().userInfo = userCreate
        } else
            view?.showButtonProgress(false)
    }

    override fun unRegisterEventBus() {
        try {
            BusProvider.getInstance().unregister(this)
        } catch (e: Exception) {
            Logger.e(e)
            SCLogsManager.getSCLogger().logError(e)
        }
    }

    /**
     * Only fields with a non-empty selectedValue are copied. For example, three fields with one
     * left blank produce a list of two entries.
     */
    private fun createCustomUserDetails(customUserDetailsList: List<CustomFieldDetails>): ArrayList<CustomUserdetails> {
        val customUserdetailsList: ArrayList<CustomUserdetails> = ArrayList<CustomUserdetails>()
        for (item: CustomFieldDetails in customUserDetailsList) {
            if (!ObjectHelper.isEmpty(item.selectedValue)) {
                val customUserdetails = CustomUserdetails()
                customUserdetails.fieldId = item.id
                customUserdetails.fieldName = item.fieldName
                customUserdetails.fieldValue = item.selectedValue
                customUserdetailsList.add(customUserdetails)
            }
        }
        return customUserdetailsList
    }

    private fun isCustomDataValid(customUserDetailsList: List<CustomFieldDetails>?): Boolean {
        if (customUserDetailsList == null) return false
        var isValid = true
        for (item: CustomFieldDetails in customUserDetailsList) {
            val result = validateFieldContent(item)
            // Once isValid turns false it stays false, but the loop keeps validating. For three
            // fields with the first and third invalid, both get view errors and the result is
            // false.
            if (isValid) isValid = result
        }
        return isValid
    }

    /**
     * The profile update is sent as a file upload: userCreate serialized to JSON as the request,
     * with its profileImage as the only image path.
     */
    private fun sendRequest(userCreate: UserCreate) {
        val imageFilePaths = ImageFilePaths()
        imageFilePaths.url = userCreate.profileImage
        val imageFilePathsList: ArrayList<ImageFilePaths> = ArrayList()
        imageFilePathsList.add(imageFilePaths)
        val request = UserProfileUploadRequest()
        request.set_user(UserUtil.getInstance().currentUserId)
        request.set_channel(SpotHomeUtilsMemoryCache.getInstance().currentSpotId)
        request.name = userCreate.name
        request.set_id(UserUtil.getInstance().currentUserId)
        // The image and thumbnail values are saved to preferences before the upload is handed to
        // userService.
        PreferenceManager.saveProfilePicServerUrl(userCreate.profileImage)
        PreferenceManager.saveProfilePicServerThumbNailUrl(userCreate.thumbNailImage)

        val fileUploader = FileUploaderModel()
        // A new BSON ObjectId gives each upload its own uniqueId.
        fileUploader.uniqueId = ObjectId().toString()
        fileUploader.request = JsonParseUtils.getGson().toJson(userCreate)
        fileUploader.imageFilePathsList = imageFilePathsList
        fileUploader.requestCreatedTime = System.currentTimeMillis()
        fileUploader.fileUploadType = 2
        userService.uploadFile(fileUploader)
    }

    /**
     * Checks run in a fixed order: a required field that is empty fails first, an empty optional
     * field passes, and a filled field is checked by inputType. Only the first failure per field
     * is reported to the view.
     */
    private fun validateFieldContent(item: CustomFieldDetails): Boolean {
        val customUserDetails = item.selectedValue
        if (item.isRequired && ObjectHelper.isEmpty(customUserDetails)) {
            SCLogsManager.getSCLogger().logDebug("${item.inputType} is blank")
            view?.emptyField(item)
            return false
        } else
            if (!ObjectHelper.isEmpty(customUserDetails)) {
                if (ObjectHelper.isExactlySame(item.inputType, "EMAIL") && !GarriVikUtils.isMailValid(customUserDetails)) {
                    SCLogsManager.getSCLogger().logDebug("${item.inputType} invalid")
                    view?.invalidEmail(item)
                    return false
                }
                // A MOBILE value must contain a plus sign before the number check runs. For
                // example, "12345" fails with missingPlusMobile, while "+12345" fails or passes
                // depending on isValidMobileNumber.
                if (ObjectHelper.isExactlySame(item.inputType, "MOBILE")) {
                    if (!customUserDetails.contains('+')) {
                        SCLogsManager.getSCLogger().logDebug("${item.inputType} invalid")
                        view?.missingPlusMobile(item)
                        return false
                    } else {
                        if (!GarriVikUtils.isValidMobileNumber(customUserDetails)) {
                            SCLogsManager.getSCLogger().logDebug("${item.inputType} invalid")
                            view?.invalidMobile(item)
                            return false
                        }
                    }
                }
            }
        return true
    }
}
