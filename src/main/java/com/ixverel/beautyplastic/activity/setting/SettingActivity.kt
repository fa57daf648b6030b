/*
 * Shows and edits the signed-in user's settings: notification switches, marketing consent boxes,
 * base service type, policy links, logout, leave and version/update. Listeners are attached in
 * bindViews and stay inert until initViews has seeded every control from SessionHelper and set
 * isOpen to true. Each user change goes to SettingViewModel with a callback that restyles the
 * control and writes the new value back to SessionHelper. The three marketing checkboxes and the
 * event switch are kept consistent: the switch is on when at least one box is checked, and
 * unchecking the last box asks for confirmation first. After a marketing change, a dialog reports
 * the server-side state and re-syncs the boxes from it.
 */
package com.ixverel.beautyplastic.activity.setting

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.facebook.login.LoginManager
import com.kakao.sdk.user.UserApiClient
import com.kyleduo.switchbutton.SwitchButton
import com.navercorp.nid.NaverIdLoginSDK
import app.navigation2.AppNavigator
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivitySettingBinding
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.UpdateHelper
import com.ixverel.beautyplastic.helper.UrlConstants
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.AppUtil
import com.ixverel.beautyplastic.utils.ContextUtil
import com.ixverel.beautyplastic.utils.DateUtil
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.viewmodel.setting.SettingViewModel
import com.trello.rxlifecycle.android.ActivityEvent

class SettingActivity : BaseBindingActivity<ActivitySettingBinding, SettingViewModel>() {
    override val pageName: String get() = Global.appContext.getString(R.string.page_setting)

    override val ublNavigation: UblNavigation get() = UblNavigation.SETTING

    override fun createBinding(layoutInflater: LayoutInflater) =
        ActivitySettingBinding.inflate(layoutInflater)

    override fun createViewModel(savedInstanceState: Bundle?) = SettingViewModel()

    /**
     * Maps the session's login type to a start drawable and a label for the logout dialog. The
     * EMAIL case uses 0, meaning no icon, plus the stored email. Every other type, including null,
     * gives -1 and an empty string, and the caller hides the account row on that pair. An EMAIL
     * login with a null email gives (0, ""), which still shows the row, but with empty text and no
     * icon.
     */
    private fun getLoginTypeDrawableAndText(loginType: SessionHelper.LoginType?): Pair<Int, String> {
        return when (loginType) {
            SessionHelper.LoginType.KAKAO -> {
                R.drawable.kakaotalk_logo to Global.appContext.getString(R.string.kakao_login)
            }

            SessionHelper.LoginType.NAVER -> {
                R.drawable.naver_logo to Global.appContext.getString(R.string.naver_login)
            }

            SessionHelper.LoginType.FACEBOOK -> {
                R.drawable.facebook_logo to Global.appContext.getString(R.string.facebook_login)
            }

            SessionHelper.LoginType.EMAIL -> {
                0 to (SessionHelper.userEmail ?: "")
            }

            else -> {
                -1 to ""
            }
        }
    }

    /**
     * Checkboxes have already toggled by the time their click listener runs, so true here means
     * the current click cleared the last checked box. A null binding returns false, which skips
     * the confirmation dialog.
     */
    private fun isAllAlertCheckDisabled(): Boolean {
        return binding?.run {
            !smsAlertCheckbox.isChecked && !emailAlertCheckbox.isChecked && !pushAlertCheckbox.isChecked
        } ?: false
    }

    /**
     * Stays false until initViews has finished setting the initial states. Every listener returns
     * early while it is false, so seeding the controls programmatically never sends an update to
     * the view model.
     */
    private var isOpen = false

    override fun bindViews() {
        super.bindViews()

        // filterNotNull and distinctUntilChanged drop repeats, and skip(1) drops the first value
        // that reaches the chain. The badge refresh and toast therefore come only from later
        // values that differ, such as the one set on the screen opened below.
        AppServiceType.baseServiceType.asObservable().compose(bindUntilEvent(ActivityEvent.DESTROY))
            .filterNotNull().distinctUntilChanged().skip(1)
            .subscribe {
                setupChangeBaseServiceTypeView()
                showToast("메뉴 순서를 변경했어요")
            }

        // viewmodel listener
        viewModel?.dataChanged?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { it }
            ?.subscribe {
                // The three consent flags from the view model's current user are mirrored into the
                // session. A missing user stores false for all three.
                with(SessionHelper) {
                    setEventPushAgreed(viewModel?.currentUser?.eventPush ?: false)
                    setEventSmsAgreed(viewModel?.currentUser?.eventSms ?: false)
                    setEventEmailAgreed(viewModel?.currentUser?.eventEmail ?: false)
                }
            }

        binding?.changeBaseServiceType?.setOnClickListener {
            startActivity(AppNavigator.goBaseServiceTypeSelect(false, true)(this))
        }

        // switch listener
        binding?.pushCommentSwitch?.setOnCheckedChangeListener { _, isChecked ->
            if (!isOpen) return@setOnCheckedChangeListener
            // The switch is restyled and the session updated only inside the success callback
            // passed to the view model, not at the moment of the toggle.
            viewModel?.updateCommentPush(
                {
                    setCheckSwitch(binding?.pushCommentSwitch, isChecked)
                    SessionHelper.pushCommentEnabled = isChecked
                },
                isChecked = isChecked
            )
        }

        binding?.pushMessageSwitch?.setOnCheckedChangeListener { _, isChecked ->
            if (!isOpen) return@setOnCheckedChangeListener
            viewModel?.updateMessagePush(
                {
                    setCheckSwitch(binding?.pushMessageSwitch, isChecked)
                    SessionHelper.setPushMessageEnabled(isChecked)
                },
                isChecked = isChecked
            )
        }

        // This uses a click listener rather than a checked-change listener, so it reacts only to
        // user taps. The switch's state after the tap chooses the path.
        binding?.eventAlertSwitch?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                if (!isOpen) return
                // Turning the switch off needs confirmation. Yes clears the switch and sends
                // false; No puts the switch back on. Turning it on sends true at once.
                if (binding?.eventAlertSwitch?.isChecked != true) {
                    showDisablePushSwitchAlertDialog({
                        setCheckSwitch(binding?.eventAlertSwitch, false)
                        viewModel?.setAlertEventCheck(
                            {
                                this@SettingActivity.showChangeMarketingStatusResultDialog(
                                    viewModel?.currentUser
                                )
                            },
                            isChecked = false
                        )
                    }, {
                        setCheckSwitch(binding?.eventAlertSwitch, true)
                    })
                } else {
                    setCheckSwitch(binding?.eventAlertSwitch, true)
                    viewModel?.setAlertEventCheck(
                        {
                            this@SettingActivity.showChangeMarketingStatusResultDialog(
                                viewModel?.currentUser
                            )
                        },
                        isChecked = true
                    )
                }
            }
        })

        binding?.locationBasedServiceSwitch?.setOnCheckedChangeListener { _, isChecked ->
            if (!isOpen) return@setOnCheckedChangeListener
            viewModel?.updateLocationAgreement(
                {
                    setCheckSwitch(binding?.locationBasedServiceSwitch, isChecked)
                    SessionHelper.setLocationAccessAgreed(isChecked)
                },
                isChecked = isChecked
            )
        }

        // check box listener
        binding?.pushAlertCheckbox?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                if (!isOpen) return
                // Example: only push is checked and the user unchecks it, so all three boxes are
                // clear and the confirmation dialog appears. Answering No re-checks this box.
                if (isAllAlertCheckDisabled()) {
                    showDisableAllPushCheckAlertDialog(v as CheckBox)
                } else {
                    // When the binding exists and the branch above was not taken, at least one box
                    // is checked, so this evaluates to true and the event switch is shown on.
                    val hasSomeAllowAlert = binding?.pushAlertCheckbox?.isChecked == true
                            || binding?.emailAlertCheckbox?.isChecked == true
                            || binding?.smsAlertCheckbox?.isChecked == true
                    setCheckSwitch(binding?.eventAlertSwitch, hasSomeAllowAlert)
                    // Only the push flag is sent here. The SMS and email boxes have their own
                    // handlers below with the same structure.
                    viewModel?.updateEventPush(
                        {
                            this@SettingActivity.showChangeMarketingStatusResultDialog(
                                viewModel?.currentUser
                            )
                        },
                        isChecked = binding?.pushAlertCheckbox?.isChecked == true
                    )
                }
            }
        })

        binding?.smsAlertCheckbox?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                if (!isOpen) return
                if (isAllAlertCheckDisabled()) {
                    showDisableAllPushCheckAlertDialog(v as CheckBox)
                } else {
                    val hasSomeAllowAlert = binding?.pushAlertCheckbox?.isChecked == true
                            || binding?.emailAlertCheckbox?.isChecked == true
                            || binding?.smsAlertCheckbox?.isChecked == true
                    setCheckSwitch(binding?.eventAlertSwitch, hasSomeAllowAlert)
                    viewModel?.updateSms(
                        {
                            this@SettingActivity.showChangeMarketingStatusResultDialog(
                                viewModel?.currentUser
                            )
                        },
                        isChecked = binding?.smsAlertCheckbox?.isChecked == true
                    )
                }
            }
        })

        binding?.emailAlertCheckbox?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                if (!isOpen) return
                if (isAllAlertCheckDisabled()) {
                    showDisableAllPushCheckAlertDialog(v as CheckBox)
                } else {
                    val hasSomeAllowAlert = binding?.pushAlertCheckbox?.isChecked == true
                            || binding?.emailAlertCheckbox?.isChecked == true
                            || binding?.smsAlertCheckbox?.isChecked == true
                    setCheckSwitch(binding?.eventAlertSwitch, hasSomeAllowAlert)
                    viewModel?.updateEmail(
                        {
                            this@SettingActivity.showChangeMarketingStatusResultDialog(viewModel?.currentUser)
                        },
                        isChecked = binding?.emailAlertCheckbox?.isChecked == true
                    )
                }
            }
        })

        binding?.marketingAgreeText?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                RedirectHelper.goMarketingAgree(this@SettingActivity)
            }
        })

        binding?.provisionText?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                RedirectHelper.goWebView(
                    this@SettingActivity,
                    "",
                    UrlConstants.INSTANCE.policyTermsUrl
                )
            }
        })

        binding?.privacyText?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                RedirectHelper.goWebView(
                    this@SettingActivity,
                    "",
                    UrlConstants.INSTANCE.policyPrivacyUrl
                )
            }
        })

        binding?.locationBasedServiceText?.setOnClickListener {
            RedirectHelper.goWebView(
                this,
                "",
                UrlConstants.INSTANCE.policyLocationUrl
            )
        }

        binding?.levelMapText?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                RedirectHelper.goWebView(
                    this@SettingActivity,
                    "",
                    "https://app-api.service.example/static/level.html"
                )
            }
        })

        binding?.logoutText?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                val dialogView =
                    layoutInflater.inflate(R.layout.dialog_logout, null)

                val loginAccount = dialogView.findViewById<TextView>(R.id.notify_login_account)
                val yesBtn = dialogView.findViewById<View>(R.id.yes_button)
                val noBtn = dialogView.findViewById<View>(R.id.no_button)
                val alertDialog = AlertDialog.Builder(this@SettingActivity, R.style.Theme_Transparent_Dialog)
                    .setView(dialogView)
                    .create()

                // Example: a KAKAO login gives the Kakao logo and the Kakao label. A login type
                // with no match gives (-1, ""), which hides the row.
                val loginTypeDrawableAndText = getLoginTypeDrawableAndText(
                    loginType = SessionHelper.getLoginType(),
                )
                val loginDrawable = loginTypeDrawableAndText.first
                val loginText = loginTypeDrawableAndText.second
                if (loginDrawable == -1 && loginText.isEmpty()) {
                    loginAccount.isVisible = false
                } else {
                    loginAccount.isVisible = true
                    loginAccount.text = loginText
                    // The drawable goes in the start slot. A value of 0 leaves the text with no
                    // icon.
                    loginAccount.setCompoundDrawablesWithIntrinsicBounds(loginDrawable, 0, 0, 0)
                }

                yesBtn.setOnClickListener {
                    // These steps run only from the view model's logout callback. SNS sessions,
                    // the chat manager and saved tooltips are cleared before the login screen
                    // opens. The dialog is dismissed before finish() so it does not outlive the
                    // activity window.
                    viewModel?.logout({
                        logoutAllSns()
                        Global.appContext.showToast(getString(R.string.text_logout_complete))
                        RealTimeTalkManager.logout()
                        PreferencesHelper.clearTooltips()
                        RedirectHelper.goLogin(this@SettingActivity)
                        alertDialog.dismiss()
                        finish()
                    })
                }

                noBtn.setOnClickListener {
                    alertDialog.dismiss()
                }
                alertDialog.show()
            }
        })

        binding?.leaveText?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                startActivity(AppNavigator.goLeave()(this@SettingActivity))
            }
        })

        // In non-release builds only, a long press on the version row copies the session access
        // token to the clipboard, labelled with the app name. Returning false leaves the long
        // click unconsumed.
        if (!AppUtil.isRelease()) {
            binding?.versionLayout?.setOnLongClickListener {
                val clipboard =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData
                    .newPlainText(getString(R.string.app_name), SessionHelper.getAccessToken())
                clipboard.setPrimaryClip(clip)
                showToast("복사 완료!!")
                false
            }
        }
    }

    override fun initData() {
        super.initData()

        // The callback shows the alert marker and makes the version row clickable to start a
        // normal update flow. The isFinishing check skips the update flow when the activity is
        // closing.
        UpdateHelper.requestUpdateCheck {
            binding?.alertImage?.visibility = View.VISIBLE
            binding?.versionLayout?.setOnClickListener {
                if (!isFinishing) {
                    UpdateHelper.checkForUpdate(this, UpdateHelper.UpdateType.NORMAL) {}
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()

        setupChangeBaseServiceTypeView()

        // Null session values count as not agreed. Kotlin's elvis binds tighter than ||, so the
        // event switch expression reads as (push ?: false) || (sms ?: false) || (email ?: false).
        with(SessionHelper) {
            binding?.pushAlertCheckbox?.isChecked = getEventPushAgreed() ?: false
            setCheckSwitch(binding?.pushCommentSwitch, pushCommentEnabled ?: false)
            binding?.smsAlertCheckbox?.isChecked = getEventSmsAgreed() ?: false
            setCheckSwitch(binding?.pushMessageSwitch, getPushMessageEnabled() ?: false)
            binding?.emailAlertCheckbox?.isChecked = getEventEmailAgreed() ?: false
            setCheckSwitch(
                binding?.eventAlertSwitch,
                getEventPushAgreed() ?: false || getEventSmsAgreed() ?: false || getEventEmailAgreed() ?: false
            )
            setCheckSwitch(binding?.locationBasedServiceSwitch, getLocationAccessAgreed() ?: false)
        }

        binding?.alertImage?.visibility = View.GONE

        // Shows the version name followed by the code in parentheses, for example "3.2.1 (321)".
        binding?.versionText?.text =
            "${ContextUtil.getVersion(this)} (${ContextUtil.getVersionCode(this)})"

        // Set last, after every control has its initial state, so that the seeding above never
        // reaches the view model.
        isOpen = true
    }

    private fun setupChangeBaseServiceTypeView() {
        // Reads the current value directly. Null and any type other than the two handled here
        // leave the row's colour and badge unchanged.
        val baseServiceType = AppServiceType.baseServiceType.value
        when (baseServiceType) {
            AppServiceType.Type.SURGERY -> {
                binding?.changeBaseServiceType?.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.primary_100
                    )
                )
                binding?.badgeBaseServidceType?.badgeText = ("성형 먼저")
                binding?.badgeBaseServidceType?.textBadgeColor = (BadgeTextView.BadgeTextViewColor.PRIMARY_600)
            }

            AppServiceType.Type.TREATMENTS -> {
                binding?.changeBaseServiceType?.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.treatment_100
                    )
                )
                binding?.badgeBaseServidceType?.badgeText = ("쁘띠/피부 먼저")
                binding?.badgeBaseServidceType?.textBadgeColor = (BadgeTextView.BadgeTextViewColor.TREATMENT_800)
            }

            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 9009 with RESULT_OK, the boxes and switch are reloaded from the
        // session. Setting isChecked in code does not fire the click listeners, so nothing is sent
        // back to the server.
        if (requestCode == 9009 && resultCode == Activity.RESULT_OK) {
            binding?.pushAlertCheckbox?.isChecked = with(SessionHelper) {
                getEventPushAgreed() ?: false
            }
            binding?.smsAlertCheckbox?.isChecked = with(SessionHelper) {
                getEventSmsAgreed() ?: false
            }
            binding?.emailAlertCheckbox?.isChecked = with(SessionHelper) {
                getEventEmailAgreed() ?: false
            }
            // The event switch is on if any of the three flags is true; null counts as false.
            val isEnabledMarketingSwitch =
                SessionHelper.getEventPushAgreed() ?: false || SessionHelper.getEventSmsAgreed()
                ?: false || SessionHelper.getEventEmailAgreed() ?: false
            setCheckSwitch(binding?.eventAlertSwitch, isEnabledMarketingSwitch)
        }
    }

    // 마케팅 정보 수신 동의 off 표시
    private fun showDisableAllPushCheckAlertDialog(checkbox: CheckBox) {
        // Yes treats the change as turning off all marketing: it clears the event switch, sends
        // false, then shows the result dialog. No re-checks the box that was just cleared, so at
        // least one box stays on.
        showDisablePushSwitchAlertDialog({
            setCheckSwitch(binding?.eventAlertSwitch, false)
            viewModel?.setAlertEventCheck(
                {
                    this@SettingActivity.showChangeMarketingStatusResultDialog(viewModel?.currentUser)
                },
                isChecked = false
            )
        }, {
            checkbox.isChecked = true
        })
    }

    // 마케팅 정보 수신 동의 off 표시
    private fun showDisablePushSwitchAlertDialog(
        yesAction: Runnable,
        noAction: Runnable
    ) {
        // Only builds and shows the confirmation dialog. The caller decides what Yes and No do
        // through the two runnables.
        CheckDialogHelper(supportFragmentManager)
            .setCancelable(true)
            .setTitleText(getString(R.string.dialog_push_setting))
            .setGuideText(resources.getString(R.string.dialog_push_title3))
            .setNoButtonAction(getString(R.string.no), noAction)
            .setYesButtonAction(getString(R.string.yes), yesAction)
            .showDialog()
    }

    // 마케팅 푸시/sms/email on/off 알림
    fun showChangeMarketingStatusResultDialog(user: User?) {
        // Nothing is shown when there is no user, so the checkboxes keep whatever state the click
        // left them in.
        if (user == null) return

        // Fills ten %s slots: a heading, three lines in the form "channel : agree/disagree, date"
        // for push, SMS and email, and a closing description. Each date comes from that channel's
        // own updated-at value, formatted with the same pattern.
        val dialogMessage = String.format(
            "%s\n\n%s : %s, %s\n%s : %s, %s\n%s : %s, %s\n\n%s",
            getString(R.string.dialog_change_marketing_status),
            getString(R.string.check_push_receive),
            if (user.eventPush) getString(R.string.agree) else getString(R.string.disagree),
            DateUtil.getFormattedDate(
                getString(R.string.date_format_ymd1),
                user.pushUpdatedAt
            ),
            getString(R.string.sms_text),
            if (user.eventSms) getString(R.string.agree) else getString(R.string.disagree),
            DateUtil.getFormattedDate(
                getString(R.string.date_format_ymd1),
                user.smsUpdatedAt
            ),
            getString(R.string.email_text),
            if (user.eventEmail) getString(R.string.agree) else getString(R.string.disagree),
            DateUtil.getFormattedDate(
                getString(R.string.date_format_ymd1),
                user.emailUpdatedAt
            ),
            getString(R.string.dialog_desc_marketing)
        )

        CheckDialogHelper(supportFragmentManager)
            .setCancelable(true)
            .setTitleText(getString(R.string.dialog_title_agree_marketing))
            .setGuideText(dialogMessage)
            .setYesButtonAction(getString(R.string.close)) {
                // On close, the boxes take the user's stored flags, which overrides any local
                // state left by the click. The event switch is then set on if any box is on.
                // Example: all three flags are false, so the switch turns off.
                binding?.pushAlertCheckbox?.isChecked = user.eventPush
                binding?.smsAlertCheckbox?.isChecked = user.eventSms
                binding?.emailAlertCheckbox?.isChecked = user.eventEmail
                val hasSomeAllowAlert = binding?.pushAlertCheckbox?.isChecked == true
                        || binding?.emailAlertCheckbox?.isChecked == true
                        || binding?.smsAlertCheckbox?.isChecked == true
                setCheckSwitch(binding?.eventAlertSwitch, hasSomeAllowAlert)
            }.showDialog()
    }

    private fun logoutAllSns() {
        // The Kakao logout result is ignored.
        UserApiClient.instance.logout { _ -> }
        // The Naver SDK is initialised first when it is not yet, so the logout call that follows
        // runs on an initialised SDK.
        if (!NaverIdLoginSDK.isInitialized()) {
            NaverIdLoginSDK.init(this)
        }
        NaverIdLoginSDK.logout()
        LoginManager.getInstance().logOut()
    }

    /**
     * The background colour is set before the checked state, so the switch's colour follows the
     * new value: aqua_marine_2 when on, pale_grey when off. A null switch makes both calls no-ops.
     */
    fun setCheckSwitch(switch: SwitchButton?, isChecked: Boolean) {
        switch?.setBackColorRes(if (isChecked) R.color.aqua_marine_2 else R.color.pale_grey)
        switch?.isChecked = isChecked
    }
}
