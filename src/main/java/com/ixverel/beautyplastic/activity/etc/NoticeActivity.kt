/*
 * Shows a notice popup described by a JSON string in the "notice" intent extra and returns to the
 * main screen on close, back, a dismiss button or an image click that has a scheme. initData
 * parses the JSON, filling noticeId and schemeUrl and setting the image and button visibility. The
 * click listeners set up in bindViews read those two fields when a click happens. The two dismiss
 * buttons first save a per-notice, per-user preference, and an image click reports a click action
 * and forwards the scheme as a deep link.
 */
package com.ixverel.beautyplastic.activity.etc

import android.view.LayoutInflater
import android.view.View
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityNoticeBinding
import com.ixverel.beautyplastic.helper.DeepLinkHandler
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SettingInfo
import com.ixverel.beautyplastic.manager.PreferencesManager
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NoticeActivity : BaseBindingActivity<ActivityNoticeBinding, ActionViewModel>() {
    /**
     * Stays empty until initData reads notice_id; while empty, the dismiss buttons save nothing
     * and the image click sends no tracking call.
     */
    private var noticeId = ""
    /**
     * An empty value makes the image click do nothing at all.
     */
    private var schemeUrl = ""

    // region define method

    override fun createBinding(layoutInflater: LayoutInflater): ActivityNoticeBinding = ActivityNoticeBinding.inflate(layoutInflater)

    /**
     * Back does not just finish this screen; it sends the user to the main screen like the close
     * button.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        goMain()
    }

    override val screenName: String get() {
        return Global.appContext.getString(R.string.page_notice)
    }

    override fun bindViews() {
        super.bindViews()

        // 닫기 버튼
        binding?.buttonClose?.setOnClickListener { goMain() }

        // 이미지 클릭
        binding?.glideimageviewNoticeImage?.setOnClickListener {
            // The tracking request is only sent when both a scheme and a notice id are known.
            if (schemeUrl.isNotEmpty()) {
                if (noticeId.isNotEmpty()) {
                    DataRequestService.api()
                        .postResourcesTargetAction("notice", noticeId, "click", hashMapOf())
                        .run { NetworkManager.request(this) }
                }

                // The scheme is not opened here; it is placed in DeepLinkHandler's shared
                // linkState, and then the main screen is opened.
                DeepLinkHandler.linkState.value = schemeUrl
                goMain()
            }
        }

        // 다시는 보지 않기 버튼
        binding?.buttonHasNotAnymore?.setOnClickListener {
            neverShown("not_anymore")
        }

        // 오늘 하루 보지 않기 버튼
        binding?.buttonHasNotToday?.setOnClickListener {
            neverShown("not_today")
        }
    }

    override fun initData() {
        // If the extra is missing or empty, the JSON is not an object, or notice_id is absent or
        // null, the chain yields null and the elvis below calls goMain, so the notice is never
        // shown.
        intent.getStringExtra("notice")
            ?.takeIf { it.isNotEmpty() }
            ?.let { noticeString ->

                // 공지사항 데이터 처리
                JsonParser.parseString(noticeString)
                    .takeIf { it.isJsonObject }
                    ?.asJsonObject
                    ?.takeIf { it.has("notice_id") && !it["notice_id"].isJsonNull }
                    ?.run {
                        noticeId = this["notice_id"].asString

                        // 공지사항 이미지 로드
                        if (has("image_url")) {
                            get("image_url")
                                .takeIf { !it.isJsonNull }
                                ?.asString
                                ?.let {
                                    binding?.glideimageviewNoticeImage?.load(it)
                                }
                        }

                        // 오늘 하루 보지 않기 버튼 표시 설정
                        if (has("has_not_today")) {
                            get("has_not_today")
                                .takeIf { !it.isJsonNull }
                                ?.let {
                                    val hasNotToday = it.asBoolean
                                    // Visibility changes only when the key is present and not
                                    // null; otherwise the layout's own setting stays.
                                    binding?.buttonHasNotToday?.visibility = if (hasNotToday) View.VISIBLE else View.GONE
                                }
                        }

                        // 다시는 보지 않기 버튼 표시 설정
                        if (has("has_not_anymore")) {
                            get("has_not_anymore")
                                .takeIf { !it.isJsonNull }
                                ?.let {
                                    val hasNotAnymore = it.asBoolean
                                    binding?.buttonHasNotAnymore?.visibility = if (hasNotAnymore) View.VISIBLE else View.GONE
                                }
                        }

                        // 이미지 클릭 시 이동할 스킴 정보 (없으면 메인으로 이동)
                        if (has("scheme")) {
                            get("scheme")
                                .takeIf { !it.isJsonNull }
                                ?.asString
                                ?.let {
                                    schemeUrl = it
                                }
                        } else {
                            // Without a scheme the image click does nothing, but the notice is
                            // still shown because the run block yields Unit below.
                            null
                        }
                        Unit
                    }
            }
            ?:
            goMain()
    }

    // endregion

    // 메인으로 이동
    private fun goMain() {
        RedirectHelper.goMainOnNewTask(this)
    }

    // 다시 보지 않기 설정
    private fun neverShown(action: String) {
        // Without a notice id no preference key can be built, so the screen just leaves.
        if (noticeId.isEmpty()) {
            goMain()
            return
        }
        // With noticeId "7" and uid "42", "not_today" stores today's date as eight digits
        // (yyyyMMdd) under "notice_not_today_7_42", and "not_anymore" stores true under
        // "notice_not_anymore_7_42"; any other action stores nothing.
        when (action) {
            "not_today" -> SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                .format(Date())
                .also { PreferencesManager.store("notice_not_today_${noticeId}_${SettingInfo.getInstance(this@NoticeActivity).uid}", it) }
            "not_anymore" -> PreferencesManager.store("notice_not_anymore_${noticeId}_${SettingInfo.getInstance(this@NoticeActivity).uid}", true)
        }

        goMain()
    }
}
