/*
 * Drives a profile edit screen: it holds the user being edited, checks nickname, email and phone
 * input locally, and sends changes, verification requests, photo uploads and photo deletions to
 * the users endpoints. Results come back through ObservableValue fields: the error fields receive
 * messages, the *Updated fields signal success, and userLiveData receives the user returned after
 * a photo change. Each successful change is also written to UserPrefs and SessionHelper, so the
 * stored session matches the server. Per-action flags drop a second request of the same kind until
 * the first one's end handler clears the flag. Email and phone updates do no format checks of
 * their own; validateEmail and validatePhoneNumber do that, whereas updateNickname runs
 * validateNickname itself.
 */
package com.ixverel.beautyplastic.viewmodel.mypage

import android.net.Uri
import app.ui.CollectionUtils
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.DialogHelper2
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.helper.PhoneNumberValidator
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.UserPrefs
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.model.content.user.UserMenu
import com.ixverel.beautyplastic.model.content.user.UserStatus
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.ImageUtils
import com.ixverel.beautyplastic.utils.InputValidator
import com.ixverel.beautyplastic.utils.ObservableValue
import com.ixverel.beautyplastic.viewmodel.ModelViewModel
import com.ixverel.beautyplastic.R
import app.tracking.BrazeTracker
import com.ixverel.beautyplastic.extension.showToast
import java.io.File
import kotlin.properties.Delegates
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The optional UserMenu is used only to seed the initial user; a null menu leaves the name and
 * image null.
 */
class ProfileEditViewModel(userMenu: UserMenu?) : ModelViewModel() {

    // Every assigned user is also stored in the session.
    var user: User? by Delegates.observable(createUser(userMenu)) { _, _, newValue ->
        SessionHelper.setUser(newValue)
    }
    /**
     * Holds the last UserStatus from fetchStatus or setStatus, and stays null until one arrives.
     */
    private var status : UserStatus? = null

    /**
     * Pushed only after a photo upload or photo deletion returns a User; nickname, email and phone
     * updates change user without touching it.
     */
    val userLiveData = ObservableValue<User?>(null)
    /**
     * These three are only ever assigned null. The assignment itself is the success signal for the
     * matching update, not the value.
     */
    val nicknameUpdated = ObservableValue<Void?>(null)
    val emailUpdated = ObservableValue<Void?>(null)
    val phoneUpdated = ObservableValue<Void?>(null)
    /**
     * Each holds the message from the latest local check or server failure for its field. A
     * successful email or phone verification request clears its field; nickname errors are never
     * cleared here.
     */
    val nicknameError = ObservableValue<String?>(null)
    val emailError = ObservableValue<String?>(null)
    val phoneError = ObservableValue<String?>(null)

    /**
     * The session's login state; set again whenever a status arrives, so the screen refreshes the
     * items that the status decides.
     */
    val isLogin = ObservableValue(SessionHelper.isLogin())

    /**
     * There is one flag per kind of request, so a repeated tap is dropped while the same request
     * is in flight, and each flag is reset in that request's end handler. Verifying and updating
     * use separate flags, so a verification and an update can run at the same time.
     */
    private var nicknameUpdating = false
    private var emailVerifying = false
    private var emailUpdating = false
    private var phoneVerifying = false
    private var phoneUpdating = false

    /**
     * Holds the resized copy of the picked photo written to internal storage. It is deleted when
     * the upload ends, or when building the request throws.
     */
    private var photoFile : File? = null

    fun getStatus() : UserStatus? {
        return status
    }

    /**
     * Re-reading the login state from the session keeps isLogin in step with each new status, and
     * it is set even when the value has not changed.
     */
    fun setStatus(userStatus : UserStatus?) {
        status = userStatus
        isLogin.set(SessionHelper.isLogin())
    }

    fun updateEmail(email: String?, verifyCode: String?, failureHandler: ((String) -> Unit)? = null) {
        // Both values must be non-empty; otherwise the call does nothing and no callback runs.
        if (!email.isNullOrEmpty() && !verifyCode.isNullOrEmpty()) {
            if (emailUpdating) return
            emailUpdating = true
            val params = HashMap<String, Any?>().apply {
                put("type", "update")
                put("email", email)
                put("verification_code", verifyCode)
            }
            // Null values are dropped and the result is copied into a new HashMap before sending;
            // every postFormUrl call in this class builds its params this way.
            val call = ApiFactory.apiService.postFormUrl("users/update", HashMap(CollectionUtils.removeNullValues(params)))
            // On success the new email goes to preferences, to the session and to the current user
            // object. Mutating the user's field does not trigger the session-saving delegate, so
            // SessionHelper.setUserEmail covers the session.
            request(call, successHandler = {
                UserPrefs.getOrCreate(Global.requireAppContext()).email = email
                SessionHelper.setUserEmail(email)
                user?.email = email
                emailUpdated.value = null
                Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.success_ok))
            }, failureHandler = {
                NetworkErrorHandler.handleResponseError(it, null, false, object : NetworkErrorHandler.ErrorMessageCallback {
                    override fun onMessage(message: String?) {
                        // A null server message reaches the caller as an empty string.
                        failureHandler?.invoke(message ?: "")
                    }
                })
            }, endHandler = {
                emailUpdating = false
            })
        }
    }

    /**
     * Requests a verification code for a new email. networkHandler runs only after success, after
     * emailError has been cleared.
     */
    fun verifyEmail(email: String?, networkHandler: (() -> Unit)? = null) {
        if (!emailVerifying && !email.isNullOrEmpty()) {
            emailVerifying = true
            val params = HashMap<String, Any?>().apply {
                put("type", "update")
                put("email", email)
            }
            val call = ApiFactory.apiService.postFormUrl("users/verify/email", HashMap(CollectionUtils.removeNullValues(params)))
            request(call, successHandler = {
                emailError.value = null
                if (networkHandler != null) {
                    networkHandler()
                }
            }, failureHandler = {
                NetworkErrorHandler.handleResponseError(it, null, false, object : NetworkErrorHandler.ErrorMessageCallback {
                    override fun onMessage(message: String?) {
                        emailError.value = message
                    }
                })
            }, endHandler = {
                emailVerifying = false
            })
        }
    }

    /**
     * Validation runs before the busy check, so an invalid name still shows its error while
     * another nickname update is in flight.
     */
    fun updateNickname(nickName: String?) {
        if (!validateNickname(nickName)) return
        if (nicknameUpdating) return
        nicknameUpdating = true
        val params = HashMap<String, Any?>()
        params["name"] = nickName
        val call = ApiFactory.apiService.postFormUrl("users/update", HashMap(CollectionUtils.removeNullValues(params)))
        // Only a body that parses to a User changes state; any other body leaves the user,
        // preferences and session untouched.
        request(call, successHandler = {
            parseModel(it.body())?.let { model ->
                if (model is User) {
                    // Assigning user also stores it in the session through the delegate. The name
                    // is then copied to preferences, the session and the Braze first name, with an
                    // empty string sent to Braze when the name is null.
                    user = model
                    UserPrefs.getOrCreate(Global.requireAppContext()).nickName = model.name
                    SessionHelper.setUserName(model.name)
                    nicknameUpdated.value = null
                    Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.nickname_changed))
                    BrazeTracker.setFirstName(model.name ?: "")
                }
            }
        }, failureHandler = {
            NetworkErrorHandler.handleResponseError(it, null, false, object : NetworkErrorHandler.ErrorMessageCallback {
                override fun onMessage(message: String?) {
                    nicknameError.value = message
                }
            })
        }, endHandler = {
            nicknameUpdating = false
        })
    }

    fun updatePhoneNumber(phoneNumber: String?, verifyCode: String?) {
        if (!phoneNumber.isNullOrEmpty() && !verifyCode.isNullOrEmpty()) {
            if (phoneUpdating) return
            phoneUpdating = true
            val params = HashMap<String, Any?>().apply {
                put("type", "update_phone_number")
                put("phone_number", phoneNumber)
                put("verification_code", verifyCode)
            }
            val call = ApiFactory.apiService.postFormUrl("users/update", HashMap(CollectionUtils.removeNullValues(params)))
            // This update goes through NetworkManager.enqueueRequest and sets only success and end
            // handlers here.
            NetworkManager.enqueueRequest(call, successHandler = {
                UserPrefs.getOrCreate(Global.requireAppContext()).phone = phoneNumber
                SessionHelper.setUserPhoneNumber(phoneNumber)
                user?.phoneNumber = phoneNumber
                phoneUpdated.value = null
                Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.success_ok))
            }, endHandler = {
                phoneUpdating = false
            })
        }
    }

    fun verifyPhoneNumber(phoneNumber: String?) {
        if (!phoneNumber.isNullOrEmpty()) {
            if (phoneVerifying) return
            phoneVerifying = true
            // Dashes are removed before sending, so 010-1234-5678 is sent as 01012345678.
            val phoneNum = phoneNumber.replace("-", "")
            val params = HashMap<String, Any?>().apply {
                put("type", "update_phone_number")
                put("phone_number", phoneNum)
            }
            val call = ApiFactory.apiService.postFormUrl("users/verify", HashMap(CollectionUtils.removeNullValues(params)))
            request(call, successHandler = {
                phoneError.value = null
                Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.verification_code_sent))
            }, failureHandler = {
                NetworkErrorHandler.handleResponseError(it, null, false, object : NetworkErrorHandler.ErrorMessageCallback {
                    override fun onMessage(message: String?) {
                        phoneError.value = message
                    }
                })
            }, endHandler = {
                phoneVerifying = false
            })
        }
    }

    /**
     * Returns without any message when the image cannot be loaded or saved; only an exception
     * shows the failure toast.
     */
    fun uploadPhoto(path: Uri) {
        val multipart = try {
            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            val origBitmap = ImageUtils.loadOrientedBitmap(path)
            if (origBitmap == null) {
                return
            } else {
                // The loaded bitmap is passed to downscaleBitmap with 512 and saved under a name
                // taken from the URI's encoded path, which is an empty string when that path is
                // null.
                val resizedBitmap = ImageUtils.downscaleBitmap(origBitmap, 512)
                val filepath = ImageUtils.saveImageToInternal(
                    Global.requireAppContext(),
                    resizedBitmap,
                    path.encodedPath ?: ""
                )
                // The saved file is kept in photoFile so that both the catch block and the end
                // handler can delete it.
                photoFile = filepath ?: return
            }

            builder.addFormDataPart(
                "photo",
                photoFile!!.name,
                photoFile!!.asRequestBody("image/*".toMediaType())
            )
            builder.build()
        } catch (ex: Exception) {
            // Any exception while loading, saving or building the body shows a toast, removes any
            // file already written and returns without sending a request.
            ex.printStackTrace()
            Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.photo_upload_failed))
            photoFile?.delete()
            return
        }
        val call = ApiFactory.apiService.postUrl("users/update", multipart)
        request(call, successHandler = {
            parseModel(it.body())?.let { model ->
                if (model is User) {
                    // A returned User replaces user, which saves it to the session, and is pushed
                    // to userLiveData so the screen can show the updated profile.
                    user = model
                    userLiveData.value = user
                }
            }
        }, failureHandler = {
            DialogHelper2.showAlert(
                title = Global.requireAppContext().getString(R.string.photo_upload_error_title),
                message = Global.requireAppContext().getString(R.string.photo_upload_error_message),
                buttonText = Global.requireAppContext().getString(R.string.confirm),
                listener = { dialog, _ -> dialog.dismiss() },
            )
            NetworkErrorHandler.handleResponseError(it)
        }, endHandler = {
            photoFile?.delete()
        })
    }

    fun validateEmail(prevEmail: String?, newEmail: String?): Boolean {
        val pEmail = prevEmail?.trim { it <= ' ' }
        val nEmail = newEmail?.trim { it <= ' ' }
        val error = if (newEmail.isNullOrEmpty() || nEmail.isNullOrEmpty()) {
            Global.requireAppContext().getString(R.string.email_empty)
        } else if (pEmail == nEmail) {
            Global.requireAppContext().getString(R.string.email_same_as_before)
        } else if (!InputValidator.isValidEmail(newEmail)) {
            Global.requireAppContext().getString(R.string.email_invalid)
        } else ""
        if (error.isNotEmpty()) emailError.value = error
        return error.isEmpty()
    }

    fun validatePhoneNumber(prevPhoneNumber: String?, newPhoneNumber: String?): Boolean {
        // Dashes and surrounding whitespace are stripped only for the unchanged comparison, so
        // 010-1234-5678 and 01012345678 count as the same number. The empty and format checks see
        // the raw input.
        val pPhoneNumber = prevPhoneNumber?.replace("-", "")?.trim { it <= ' ' }
        val nPhoneNumber = newPhoneNumber?.replace("-", "")?.trim { it <= ' ' }
        val error = if (newPhoneNumber.isNullOrEmpty()) {
            Global.requireAppContext().getString(R.string.phone_empty)
        } else if (pPhoneNumber == nPhoneNumber) {
            Global.requireAppContext().getString(R.string.phone_same_as_before)
        } else if (!PhoneNumberValidator.isValidPhoneNumber(newPhoneNumber)) {
            Global.requireAppContext().getString(R.string.phone_invalid)
        } else ""
        if (error.isNotEmpty()) phoneError.value = error
        return error.isEmpty()
    }

    /**
     * Maps the server's join type codes to display labels; null or any other code gives null.
     */
    fun getJoinTypeLabel(joinType: String?): String? {
        return when (joinType) {
            "email" -> Global.requireAppContext().getString(R.string.join_type_email)
            "kakao" -> Global.requireAppContext().getString(R.string.join_type_kakao)
            "naver" -> Global.requireAppContext().getString(R.string.join_type_naver)
            "facebook" -> Global.requireAppContext().getString(R.string.join_type_facebook)
            else -> null
        }
    }

    /**
     * successRunnable runs as soon as the request succeeds, before the body is parsed, and
     * endRunnable is handed to request as its end handler.
     */
    fun fetchStatus(successRunnable: Runnable?, endRunnable: Runnable?) {
        val call = ApiFactory.apiService.getStatus()
        request(call, successHandler = {
            runCallback(successRunnable)
            parseModel(it.body())?.let { model ->
                if (model is UserStatus) {
                    status = model
                    // Assigning user also saves it to the session. It becomes null when the status
                    // carries no wrapped user.
                    user = model.wUser?.user
                    val context = Global.requireAppContext()
                    UserPrefs.getOrCreate(context).nickName = user?.name
                    // An email is stored only for email sign-ups. For any other join type,
                    // preferences and session receive null, which clears an earlier value.
                    val email = if (model.joinType == "email") user?.email else null
                    UserPrefs.getOrCreate(context).email = email
                    UserPrefs.getOrCreate(context).phone = model.phoneNumber
                    SessionHelper.setUserName(user?.name)
                    SessionHelper.setUserEmail(email)
                    SessionHelper.setUserPhoneNumber(model.phoneNumber)
                    isLoading.value = true
                    isLogin.set(SessionHelper.isLogin())
                }
            }
        }, endHandler = endRunnable)
    }

    /**
     * Sends delete_photo=true to users/update with no busy flag and no failure handler. A returned
     * User is applied the same way as after an upload.
     */
    fun deletePhoto() {
        val params = HashMap<String, Any?>().apply {
            put("delete_photo", true)
        }
        val call = ApiFactory.apiService.postFormUrl("users/update", HashMap(CollectionUtils.removeNullValues(params)))
        request(call, successHandler = {
            parseModel(it.body())?.let { model ->
                if (model is User) {
                    user = model
                    userLiveData.value = user
                }
            }
        })
    }

    /**
     * The checks run in order: empty or whitespace-only, same as the current name after trimming,
     * any space or Unicode separator, fewer than 2 characters, then more than 7. For example, "ab"
     * passes, "a" is too short, "ab cd" fails the space check, and "abcdefgh" (8 characters) is
     * too long. Only the first failure is written to nicknameError.
     */
    private fun validateNickname(nickName: String?): Boolean {
        val error = if (nickName.isNullOrEmpty() || nickName.trim { it <= ' ' }.isEmpty()) {
            Global.requireAppContext().getString(R.string.nickname_empty)
        } else if (nickName.trim { it <= ' ' } == user?.name?.trim { it <= ' ' }) {
            Global.requireAppContext().getString(R.string.nickname_same_as_before)
        } else if (Regex(" |\\p{Z}").containsMatchIn(nickName) || nickName.trim().isEmpty()) {
            Global.requireAppContext().getString(R.string.nickname_contains_space)
        } else if (nickName.trim { it <= ' ' }.length < 2) {
            Global.requireAppContext().getString(R.string.nickname_too_short)
        } else if (nickName.length > 7) {
            Global.requireAppContext().getString(R.string.nickname_too_long)
        } else ""
        if (error.isNotEmpty()) nicknameError.value = error
        return error.isEmpty()
    }

    /**
     * Builds the starting user from the menu's name and image and from the session's stored email
     * and phone number.
     */
    private fun createUser(userMenu: UserMenu?) : User {
        return User().also {
            it.name = userMenu?.name
            it.image = userMenu?.image
            it.email = SessionHelper.userEmail
            it.phoneNumber = SessionHelper.getUserPhoneNumber()
        }
    }
}
