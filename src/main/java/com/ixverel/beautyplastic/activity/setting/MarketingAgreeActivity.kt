/*
 * Shows and edits the user's marketing consent for push, SMS and email. initData asks the view
 * model to load the status, and its callback copies the three flags into the checkboxes, the agree
 * or disagree labels and the formatted update dates. The save button passes the checkbox states to
 * updateStatus, whose callback opens a summary dialog. Closing that dialog returns the three flags
 * as result extras and finishes the screen. The view model's marketingAgreeItem is the shared
 * state that the display, the dialog and the result all read.
 */
package com.ixverel.beautyplastic.activity.setting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityMarketingAgreeBinding
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.SettingInfo
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.DateUtil
import com.ixverel.beautyplastic.viewmodel.etc.MarketingAgreeViewModel
import java.util.Date

/**
 * 마케팅 수신 동의 설정 화면
 * */
class MarketingAgreeActivity :
    BaseBindingActivity<ActivityMarketingAgreeBinding, MarketingAgreeViewModel>() {

    /**
     * These keys name the boolean extras that finishOk puts on the result Intent, so the caller
     * reads each flag back under the same key.
     */
    companion object {
        /** 푸시알림 수신동의여부 */
        const val MODE_EVENT_PUSH = "event_push"

        /** SMS 수신동의 여부 */
        const val MODE_EVENT_SMS = "event_sms"

        /** 이메일 수신동의여부 */
        const val MODE_EVENT_EMAIL = "event_email"
    }

    /**
     * Resolved from the application context on each access rather than stored.
     */
    override val screenName: String get() = Global.appContext.getString(R.string.page_marketing)

    override val ublNavigation: UblNavigation get() {
        return UblNavigation.MARKETING_AGREEMENT
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityMarketingAgreeBinding {
        return ActivityMarketingAgreeBinding.inflate(layoutInflater)
    }

    /**
     * The view model gets the SettingInfo instance for this context.
     */
    override fun createViewModel(savedInstanceState: Bundle?): MarketingAgreeViewModel {
        return MarketingAgreeViewModel(SettingInfo.getInstance(this))
    }

    override fun initData() {
        super.initData()
        // setupMarketingAgree runs only inside the loadStatus callback, so the views are filled
        // from marketingAgreeItem after loading. If viewModel is null, neither loading nor setup
        // happens.
        viewModel?.loadStatus {
            setupMarketingAgree()
        }
    }

    override fun initViews() {
        // The flags sent come from the checkboxes at click time. A missing binding makes each flag
        // false.
        binding?.saveBtn?.setOnClickListener {
            viewModel?.let {
                val checkPushSelected = binding?.checkPush?.isChecked ?: false
                val checkSmsSelected = binding?.checkSms?.isChecked ?: false
                val checkEmailSelected = binding?.checkEmail?.isChecked ?: false

                it.updateStatus(
                    checkPushSelected,
                    checkSmsSelected,
                    checkEmailSelected
                ) {
                    // The dialog reads marketingAgreeItem again inside the updateStatus callback
                    // rather than reusing the checkbox values. It therefore shows whatever the
                    // view model holds when the callback runs.
                    showChangeMarketingStatusResultDialog(
                        viewModel?.marketingAgreeItem?.eventPush ?: false,
                        viewModel?.marketingAgreeItem?.pushUpdatedAt,
                        viewModel?.marketingAgreeItem?.eventSMS ?: false,
                        viewModel?.marketingAgreeItem?.smsUpdatedAt,
                        viewModel?.marketingAgreeItem?.eventEmail ?: false,
                        viewModel?.marketingAgreeItem?.emailUpdatedAt
                    )
                }
            }
        }
    }

    private fun setupMarketingAgree() {
        binding?.let {
            // A null item leaves every box unchecked and, below, every label set to the disagree
            // text.
            it.checkPush.isChecked = viewModel?.marketingAgreeItem?.eventPush ?: false
            it.checkSms.isChecked = viewModel?.marketingAgreeItem?.eventSMS ?: false
            it.checkEmail.isChecked = viewModel?.marketingAgreeItem?.eventEmail ?: false

            it.agreeTextPush.text =
                if (viewModel?.marketingAgreeItem?.eventPush == true) Global.appContext.getString(R.string.agree)
                else Global.appContext.getString(R.string.disagree)
            it.agreeTextSms.text =
                if (viewModel?.marketingAgreeItem?.eventSMS == true) Global.appContext.getString(R.string.agree)
                else Global.appContext.getString(R.string.disagree)
            it.agreeTextEmail.text =
                if (viewModel?.marketingAgreeItem?.eventEmail == true) Global.appContext.getString(R.string.agree)
                else Global.appContext.getString(R.string.disagree)

            // Each of the three dates is formatted with the same date_format_ymd1 pattern taken
            // from resources.
            it.agreeDatePush.text = DateUtil.getFormattedDate(
                resources.getString(R.string.date_format_ymd1),
                viewModel?.marketingAgreeItem?.pushUpdatedAt
            )

            it.agreeDateSms.text = DateUtil.getFormattedDate(
                resources.getString(R.string.date_format_ymd1),
                viewModel?.marketingAgreeItem?.smsUpdatedAt
            )

            it.agreeDateEmail.text = DateUtil.getFormattedDate(
                resources.getString(R.string.date_format_ymd1),
                viewModel?.marketingAgreeItem?.emailUpdatedAt
            )
        }
    }

    /**
     * Every value comes in as a parameter, so the method does not read the view model itself.
     */
    fun showChangeMarketingStatusResultDialog(
        isReceivePushApproved: Boolean,
        pushUpdatedDate: Date?,
        isReceiveSmsApproved: Boolean,
        smsUpdatedDate: Date?,
        isReceiveEmailApproved: Boolean,
        emailUpdatedDate: Date?
    ) {
        // The eleven %s slots are filled in order. They give a header, a blank line, then three
        // lines shaped like "label : agree, date" for push, SMS and email, a blank line, and a
        // closing description.
        val message = String.format(
            "%s\n\n%s : %s, %s\n%s : %s, %s\n%s : %s, %s\n\n%s",
            resources.getString(R.string.dialog_change_marketing_status),
            resources.getString(R.string.check_push_receive),
            if (isReceivePushApproved) resources.getString(R.string.agree)
            else resources.getString(R.string.disagree),
            DateUtil.getFormattedDate(
                resources.getString(R.string.date_format_ymd1),
                pushUpdatedDate
            ),

            resources.getString(R.string.sms_text),
            if (isReceiveSmsApproved) resources.getString(R.string.agree)
            else resources.getString(R.string.disagree),
            DateUtil.getFormattedDate(
                resources.getString(R.string.date_format_ymd1),
                smsUpdatedDate
            ),

            resources.getString(R.string.email_text),
            if (isReceiveEmailApproved) resources.getString(R.string.agree)
            else resources.getString(R.string.disagree),
            DateUtil.getFormattedDate(
                resources.getString(R.string.date_format_ymd1),
                emailUpdatedDate
            ),

            resources.getString(R.string.dialog_desc_marketing)
        )

        // The dialog has only a yes button, labelled with the close string. Pressing it is the
        // only path shown here to finishOk.
        CheckDialogHelper(supportFragmentManager)
            .setTitleText(resources.getString(R.string.dialog_title_agree_marketing))
            .setGuideText(message)
            .setYesButtonAction(getString(R.string.close)) {
                finishOk()
            }.showDialog()
    }

    private fun finishOk() {
        val returnIntent = Intent()
        // Comparing with == true turns a null item or a null viewModel into false, so each extra
        // is always a plain boolean.
        returnIntent.putExtra(MODE_EVENT_SMS, viewModel?.marketingAgreeItem?.eventSMS == true)
        returnIntent.putExtra(MODE_EVENT_EMAIL, viewModel?.marketingAgreeItem?.eventEmail == true)
        returnIntent.putExtra(MODE_EVENT_PUSH, viewModel?.marketingAgreeItem?.eventPush == true)
        // RESULT_OK is set whatever the flag values are, and finish comes after setResult so the
        // caller receives these extras.
        setResult(RESULT_OK, returnIntent)
        finish()
    }
}
