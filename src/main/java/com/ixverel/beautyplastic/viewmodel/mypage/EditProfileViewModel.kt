/*
 * Backs a profile-editing screen: it checks nickname, email and phone input, posts change and
 * verification-code requests, and reports results through Variable fields the UI observes. Each
 * change or code request has its own in-flight flag. The flag is set before the request and
 * cleared in endRunnable, so a repeat call while one is pending is dropped. Accepted changes are
 * written to SettingInfo and SessionHelper. When a whole new User is assigned to the observable
 * user property, its observer pushes that user to the session and the chat profile. setNickName
 * runs its own check, while checkEmailValid and checkPhoneValid are left for the caller to run,
 * because setEmail and setPhoneNumber do not call them.
 */
package com.ixverel.beautyplastic.viewmodel.mypage

import android.content.DialogInterface
import android.net.Uri

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.helper.NumberHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.SettingInfo
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.model.content.user.UserMenu
import com.ixverel.beautyplastic.model.content.user.UserStatus
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.user_tracking.BrazeSender
import com.ixverel.beautyplastic.utils.ImageUtil
import com.ixverel.beautyplastic.utils.RegexUtil
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.viewmodel.DataViewModel
import com.ixverel.beautyplastic.helper.AlertDialogHelper

import java.io.File

import kotlin.properties.Delegates

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class EditProfileViewModel(userMenu: UserMenu?) : DataViewModel() {
    /**
     * Holds the resized image file written by setProfileImage, so it can be deleted once the
     * upload ends or when building the request fails.
     */
    private var uploadFile: File? = null
    /**
     * Only this signal carries a value (the updated user); the other *Changed fields carry no
     * value and are set to null just to notify.
     */
    val notifyImageChanged = Variable<User>(null)
    val notifyNickNameChanged = Variable<Void>(null)
    val notifyEmailChanged = Variable<Void>(null)
    val notifyPhoneNumberChanged = Variable<Void>(null)
    /**
     * Each error Variable receives either a local check message or the server's message; the email
     * and phone ones are reset to null after a verification code is sent.
     */
    val notifyNameError = Variable<String>(null)
    val notifyEmailError = Variable<String>(null)
    val notifyPhoneError = Variable<String>(null)

    /**
     * Guards for the matching requests: set to true before sending and reset in endRunnable
     * whatever the outcome. Image and status requests have no such guard.
     */
    private var isChangingName = false
    private var isChangingEmail = false
    private var isRequestingEmailVerify = false
    private var isChangingPhone = false
    private var isRequestingPhoneVerify = false
    /**
     * Filled only by getUserStatus.
     */
    var userStatus: UserStatus? = null

    // Every change is pushed to the session and the chat profile
    var user: User? by Delegates.observable<User?>(getCurrentUser(userMenu)) { _, _, newValue ->
        SessionHelper.setUser(newValue)
        // Observable delegates call this only on assignment, so the initial value from
        // getCurrentUser is not pushed; setting a field on the existing user does not call it
        // either.
        RealTimeTalkManager.updateProfile(newValue)
    }

    /**
     * Always returns a non-null User: name and image come from the menu (both null when userMenu
     * is null), email and phone from the session.
     */
    private fun getCurrentUser(userMenu: UserMenu?): User {
        return User().apply {
            name = userMenu?.name
            image = userMenu?.image
            email = SessionHelper.getUserEmail()
            phoneNumber = SessionHelper.getUserPhoneNumber()
        }
    }

    /**
     * Posts the first rule that fails and returns true only when no rule fails. Null, empty or
     * blank input gets the "input nickname" message. The order matters: a name equal to the
     * current one is reported as "same" before any format rule is checked.
     */
    private fun checkNickNameValidation(nickName: String?): Boolean {
        val errorMessage =
                if (!nickName.isNullOrEmpty() && nickName.trim { it <= ' ' }.isNotEmpty()) {
                    when {
                        nickName.trim { it <= ' ' } == user?.name?.trim { it <= ' ' } -> Global.appContext.getString(R.string.nickname_same_except)
                        // Rejects an ordinary space or a Unicode separator anywhere in the name,
                        // not just at the ends; for example "ab cd" and " ab" both end here.
                        Regex(" |\\p{Z}").containsMatchIn(nickName) || nickName.trim().isEmpty() -> Global.appContext.getString(R.string.nickname_empty_except)
                        // The minimum counts trimmed characters and the maximum counts the raw
                        // input, so 2 to 7 characters pass; "a" fails here, and "abcdefgh" (8)
                        // fails on the next line.
                        nickName.trim { it <= ' ' }.length < 2 -> Global.appContext.getString(R.string.nickname_min_except)
                        nickName.length > 7 -> Global.appContext.getString(R.string.nickname_max_except)
                        else -> ""
                    }
                } else Global.appContext.getString(R.string.input_change_nickname)

        // A passing check posts nothing, so any earlier error value stays in notifyNameError.
        if (errorMessage.isNotEmpty()) notifyNameError.set(errorMessage)

        return errorMessage.isEmpty()
    }

    fun checkEmailValid(prevEmail: String?, newEmail: String?): Boolean {
        val errorMessage =
                if (!newEmail.isNullOrEmpty() && !newEmail.trim { it <= ' ' }.isEmpty()) {
                    when {
                        // The "same as before" test compares trimmed values, but the format test
                        // below gets the untrimmed input.
                        prevEmail?.trim { it <= ' ' } == newEmail.trim { it <= ' ' } -> Global.appContext.getString(R.string.email_same_except)
                        !RegexUtil.validateEmail(newEmail) -> Global.appContext.getString(R.string.email_regex_except)
                        else -> ""
                    }
                } else Global.appContext.getString(R.string.edit_profile_email_empty_except)

        if (errorMessage.isNotEmpty()) notifyEmailError.set(errorMessage)

        return errorMessage.isEmpty()
    }

    fun checkPhoneValid(prevPhoneNumber: String?, newPhoneNumber: String?): Boolean {
        val errorMessage =
                if (!newPhoneNumber.isNullOrEmpty()) {
                    when {
                        // Hyphens are removed and both sides trimmed before comparing, so
                        // "123-4567" against a previous "1234567" is reported as unchanged. Unlike
                        // the email check, whitespace-only input is not caught as empty.
                        prevPhoneNumber?.replace("-", "")?.trim { it <= ' ' } == newPhoneNumber.replace("-", "").trim { it <= ' ' } -> Global.appContext.getString(R.string.phone_same_except)
                        !NumberHelper.checkPhoneNumberValidation(newPhoneNumber) -> Global.appContext.getString(R.string.phone_regex_except)
                        else -> ""
                    }
                } else Global.appContext.getString(R.string.phone_empty_except)
        if (errorMessage.isNotEmpty()) notifyPhoneError.set(errorMessage)

        return errorMessage.isEmpty()
    }

    /**
     * Maps a join type code to its display label; null or any other code gives null.
     */
    fun getJoinType(joinType: String?): String? {
        return when (joinType) {
            "email" -> Global.appContext.getString(R.string.email_login)
            "kakao" -> Global.appContext.getString(R.string.kakao_login)
            "naver" -> Global.appContext.getString(R.string.naver_login)
            "facebook" -> Global.appContext.getString(R.string.facebook_login)
            else -> {
                null
            }
        }
    }

    /**
     * Asks the server to delete the photo. The User in the reply replaces user, which fires the
     * observer, and is then sent to image listeners; a reply that does not parse as a User changes
     * nothing.
     */
    fun setDefaultImage() {
        val body = hashMapOf("delete_photo" to true)

        request(
                DataRequestService.api().postUrl("users/update", body),
                successRunnable = {
                    (parseData(it.body()) as? User)?.let { user ->
                        this.user = user
                        notifyImageChanged.set(this.user)
                    }
                }
        )
    }

    /**
     * Does nothing unless both email and code are non-empty and no change is pending. On success
     * the email is stored in SettingInfo, the session and the current user object. On failure the
     * server message goes to failureHandler, or an empty string when there is none.
     */
    fun setEmail(email: String?, verifyCode: String?, failureHandler: ((String) -> Unit)? = null) {
        if (!email.isNullOrEmpty() && !verifyCode.isNullOrEmpty() && !isChangingEmail) {
            isChangingEmail = true
            val body = hashMapOf("type" to "update", "email" to email, "verification_code" to verifyCode)

            request(
                    DataRequestService.api().postUrl("users/update", body),
                    successRunnable = {
                        SettingInfo.getInstance(Global.appContext).propertyUserEmail = email
                        SessionHelper.setUserEmail(email)
                        user?.email = email
                        notifyEmailChanged.set(null)
                        Global.appContext.showToast(Global.appContext.getString(R.string.update_complete))
                    },
                    failureRunnable = {
                        NetworkErrorHelper.handleError(it, null, false, object : NetworkErrorHelper.ErrorMessageHandler {
                            override fun run(message: String?) {
                                failureHandler?.invoke(message ?: "")
                            }
                        })
                    },
                    endRunnable = { isChangingEmail = false }
            )
        }
    }

    /**
     * On success clears the email error and runs successHandler; on failure the server message is
     * posted to notifyEmailError.
     */
    fun setEmailVerifyCode(email: String?, successHandler: (() -> Unit)? = null) {
        if (!isRequestingEmailVerify && !email.isNullOrEmpty()) {
            isRequestingEmailVerify = true
            val body = hashMapOf("type" to "update", "email" to email)

            request(
                    DataRequestService.api().postUrl("users/verify/email", body),
                    successRunnable = {
                        notifyEmailError.set(null)
                        successHandler?.invoke()
                    },
                    failureRunnable = {
                        NetworkErrorHelper.handleError(it, null, false, object : NetworkErrorHelper.ErrorMessageHandler {
                            override fun run(message: String?) {
                                notifyEmailError.set(message)
                            }
                        })
                    },
                    endRunnable = { isRequestingEmailVerify = false }
            )
        }
    }

    /**
     * Runs the check first, which posts its own error, then the in-flight guard. On success the
     * returned user replaces user and its name is stored in settings, the session and BrazeSender,
     * with an empty string for a null name.
     */
    fun setNickName(nickName: String?) {
        if (!checkNickNameValidation(nickName) || isChangingName) return
        isChangingName = true
        val body = hashMapOf("name" to nickName)

        request(
                DataRequestService.api().postUrl("users/update", body),
                successRunnable = {
                    (parseData(it.body()) as? User)?.let { user ->
                        this.user = user
                        SettingInfo.getInstance(Global.appContext).nickname = user.name
                        SessionHelper.setUserName(user.name)
                        notifyNickNameChanged.set(null)
                        Global.appContext.showToast(Global.appContext.getString(R.string.nickname_change_complete))
                        BrazeSender.setUserAttributesFirstName(user.name ?: "")
                    }
                },
                failureRunnable = {
                    NetworkErrorHelper.handleError(it, null, false, object : NetworkErrorHelper.ErrorMessageHandler {
                        override fun run(message: String?) {
                            notifyNameError.set(message)
                        }
                    })
                },
                endRunnable = { isChangingName = false }
        )
    }

    /**
     * Sends through NetworkManager.request rather than this model's request and gives no failure
     * handler, so only endRunnable runs on failure. The number is sent as passed in, while
     * setPhoneVerifyCode removes hyphens first.
     */
    fun setPhoneNumber(phoneNumber: String?, verifyCode: String?) {
        if (!phoneNumber.isNullOrEmpty() && !verifyCode.isNullOrEmpty() && !isChangingPhone) {
            isChangingPhone = true
            val body = hashMapOf("type" to "update_phone_number", "phone_number" to phoneNumber, "verification_code" to verifyCode)

            NetworkManager.request(
                    DataRequestService.api().postUrl("users/update", body),
                    successRunnable = {
                        SettingInfo.getInstance(Global.appContext).userPhone = phoneNumber
                        SessionHelper.setUserPhoneNumber(phoneNumber)
                        user?.phoneNumber = phoneNumber
                        notifyPhoneNumberChanged.set(null)
                        Global.appContext.showToast(Global.appContext.getString(R.string.update_complete))
                    },
                    endRunnable = { isChangingPhone = false }
            )
        }
    }

    fun setPhoneVerifyCode(phoneNumber: String?) {
        if (!phoneNumber.isNullOrEmpty() && !isRequestingPhoneVerify) {
            isRequestingPhoneVerify = true
            // Hyphens are removed before sending, so "123-4567" goes out as "1234567".
            val body = hashMapOf("type" to "update_phone_number", "phone_number" to phoneNumber.replace("-", ""))

            request(
                    DataRequestService.api().postUrl("users/verify", body),
                    successRunnable = {
                        notifyPhoneError.set(null)
                        Global.appContext.showToast(Global.appContext.getString(R.string.send_verification_code_complete))
                    },
                    failureRunnable = {
                        NetworkErrorHelper.handleError(it, null, false, object : NetworkErrorHelper.ErrorMessageHandler {
                            override fun run(message: String?) {
                                notifyPhoneError.set(message)
                            }
                        })
                    },
                    endRunnable = { isRequestingPhoneVerify = false }
            )
        }
    }

    /**
     * Builds a multipart "photo" part from the image after it passes through
     * ImageUtil.rotateBitmap and getResizedBitmap. If rotateBitmap gives null, the return leaves
     * setProfileImage at once and nothing is sent.
     */
    fun setProfileImage(path: Uri) {
        val body = try {
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            val bitmap = ImageUtil.rotateBitmap(path) ?: return
            val scaledBitmap = ImageUtil.getResizedBitmap(bitmap, 512)
            val file = File(ImageUtil.getImagePath(Global.appContext, scaledBitmap, path.encodedPath ?: ""))
            // Kept in the field so endRunnable can delete the temporary file after the request,
            // whether it succeeds or fails.
            uploadFile = file
            builder.addFormDataPart("photo", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
            builder.build()
        } catch (e: Exception) {
            e.printStackTrace()
            Global.appContext.showToast(Global.appContext.getString(R.string.send_data_failed))
            uploadFile?.delete()
            return
        }

        request(
                DataRequestService.api().postUrl("users/update", body),
                successRunnable = {
                    (parseData(it.body()) as? User)?.let { user ->
                        this.user = user
                        notifyImageChanged.set(this.user)
                    }
                },
                failureRunnable = {
                    AlertDialogHelper.showDialog(Global.appContext.getString(R.string.upload_failed), Global.appContext.getString(R.string.profile_image_upload_failed), Global.appContext.getString(R.string.dialog_confirm),
                            DialogInterface.OnClickListener { di, _ -> di.dismiss() })
                    NetworkErrorHelper.handleError(it)
                },
                endRunnable = {
                    uploadFile?.delete()
                }
        )
    }

    /**
     * Loads the user's status and copies it into user, userStatus, SettingInfo and the session.
     * callback is handed to runCallback before the response is parsed; endRunnable is passed to
     * request as is.
     */
    fun getUserStatus(callback: Runnable?, endRunnable: Runnable?) {
        request(
                DataRequestService.api().getUrl("status"),
                successRunnable = {
                    runCallback(callback)

                    (parseData(it.body()) as? UserStatus)?.let { status ->
                        userStatus = status
                        // Assigning user fires the observer, even with null when the status holds
                        // no user.
                        user = status.wUser?.user
                        SettingInfo.getInstance(Global.appContext).nickname = user?.name
                        // The email is kept only for the "email" join type; for any other type it
                        // is cleared to null in both stores. The phone number comes from the
                        // status, not from user.
                        SettingInfo.getInstance(Global.appContext).propertyUserEmail = if (status.joinType == "email") user?.email else null
                        SettingInfo.getInstance(Global.appContext).userPhone = status.phoneNumber
                        SessionHelper.setUserName(user?.name)
                        SessionHelper.setUserEmail(if (status.joinType == "email") user?.email else null)
                        SessionHelper.setUserPhoneNumber(status.phoneNumber)
                        // Set last, so observers of dataChanged see every store already updated.
                        dataChanged.set(true)
                    }
                },
                endRunnable = endRunnable
        )
    }
}
