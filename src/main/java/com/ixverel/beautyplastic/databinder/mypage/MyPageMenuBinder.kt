/*
 * Turns a my-page menu row into a tap action: detailHandler switches on the row's MyPageMenu item
 * and opens the matching screen through RedirectHelper, sometimes also sending an EventTracker
 * event. All the scrap and like items share one integrated scrap screen and differ only in the
 * ScrapedListTab they pass. Items without a branch get a handler that does nothing.
 */
package com.ixverel.beautyplastic.databinder.mypage

import android.app.Activity
import android.content.Context

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.mypage.model.MyPageMenu
import com.ixverel.beautyplastic.activity.mypage.model.MyPageModel
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.fragment.mypage.ScrapedListTab
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.manager.ChannelTalkManager
import com.ixverel.beautyplastic.helper.WebUrlHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class MyPageMenuBinder : DataBinder<MyPageModel.Menu> {
    override fun bind(data: MyPageModel.Menu, context: Context, viewModel: ActionViewModel) {
        // When the context is not an Activity, the binder returns before assigning detailHandler,
        // so any handler already on the data stays untouched.
        val activity = context as? Activity ?: return

        data.detailHandler = {
            when (data.item) {
                // For this item the tracking event is sent after the redirect call, whereas the
                // SCRAP_EVENT and LIKE_HOSPITAL branches send theirs first.
                MyPageMenu.MY_POST_ITEM -> {
                    RedirectHelper.openUserContents(activity, data.userMenu)
                    EventTracker.shared.sendViewCreatedPost()
                }
                MyPageMenu.SCRAP_REVIEW_ITEM -> {
                    // The tab argument chooses which list the shared scrap screen shows. The
                    // review, event-ask-memo, talk, video, event, hospital and doctor items each
                    // map to the ScrapedListTab of the same name.
                    RedirectHelper.openIntegratedScrap(
                        activity,
                        ScrapedListTab.SCRAP_REVIEW_ITEM
                    )
                }
                MyPageMenu.SCRAP_EVENT_ASK_MEMO_ITEM -> {
                    RedirectHelper.openIntegratedScrap(
                        activity,
                        ScrapedListTab.SCRAP_EVENT_ASK_MEMO_ITEM
                    )
                }
                MyPageMenu.SCRAP_TALK_ITEM -> {
                    RedirectHelper.openIntegratedScrap(
                        activity,
                        ScrapedListTab.SCRAP_TALK_ITEM
                    )
                }
                MyPageMenu.SCRAP_VIDEO_ITEM -> {
                    RedirectHelper.openIntegratedScrap(
                        activity,
                        ScrapedListTab.SCRAP_VIDEO_ITEM
                    )
                }
                MyPageMenu.SCRAP_EVENT_ITEM -> {
                    EventTracker.shared.sendFunnelMypageScrapEvent()
                    RedirectHelper.openIntegratedScrap(
                        activity,
                        ScrapedListTab.SCRAP_EVENT_ITEM
                    )
                }
                MyPageMenu.LIKE_HOSPITAL_ITEM -> {
                    EventTracker.shared.sendFunnelMypageScrapHospital()
                    RedirectHelper.openIntegratedScrap(
                        activity,
                        ScrapedListTab.LIKE_HOSPITAL_ITEM
                    )
                }
                MyPageMenu.LIKE_DOCTOR_ITEM -> {
                    RedirectHelper.openIntegratedScrap(
                        activity,
                        ScrapedListTab.LIKE_DOCTOR_ITEM
                    )
                }
                MyPageMenu.PREPAYMENT_EVENT_PURCHASED_ITEM -> {
                    RedirectHelper.openMyPaymentList(activity)
                    EventTracker.shared.sendViewPaidPrepayment()
                }
                MyPageMenu.PREPAYMENT_EVENT_QNA_ITEM -> {
                    // Passes the list's scheme URI, then the title, empty-state and go-to-list
                    // strings named by their resource ids, then a second URI for the prepayment
                    // event category; the last argument is null.
                    RedirectHelper.goSchemeList(
                        activity,
                        "babi://users/me/prepayment_events/questions",
                        activity.getString(R.string.title_prepayment_event_my_qna),
                        activity.getString(R.string.empty_prepayment_event_my_qna_title),
                        activity.getString(R.string.empty_prepayment_event_my_qna),
                        activity.getString(R.string.go_prepayment_event_list),
                        "babi://v6/main/event/treatments?category_id=prepayment_event",
                        null
                    )
                    EventTracker.shared.sendViewAskedPrepaymentQuestion()
                }
                MyPageMenu.ONSITE_PAYMENT_LIST_ITEM -> {
                    RedirectHelper.goOnsitePaymentList(activity)
                }
                MyPageMenu.EVENT_ASKED_LIST_ITEM -> {
                    RedirectHelper.goEventAskedMemoList(activity, "my_page")
                }
                MyPageMenu.DOCTOR_ASKED_LIST_ITEM -> {
                    // This takes only the user's id, while openUserContents and goEditProfile receive the
                    // whole userMenu.
                    RedirectHelper.openAskedDoctorList(activity, data.userMenu.id)
                    // A missing askCount is reported as 0, so the event is always sent even when
                    // the count is unknown.
                    EventTracker.shared.sendViewAskedDoctorList(data.userMenu.askCount ?: 0)
                }
                MyPageMenu.EVENT_SURVEY_LIST_ITEM -> {
                    RedirectHelper.goEventSurvey(activity)
                }
                MyPageMenu.SUBSCRIBE_PRITALIX_ITEM -> {
                    RedirectHelper.openChannels(activity)
                }
                MyPageMenu.SETTINGS_NOTICE -> {
                    // No title is passed; the page comes from the notice list URL in WebUrlHelper.
                    RedirectHelper.goPublicWebView(activity, null, WebUrlHelper.noticeList)
                }
                MyPageMenu.SETTINGS_ITEM -> {
                    RedirectHelper.goSetting(activity)
                }
                MyPageMenu.HELP_ITEM -> {
                    // Help boots the Channel Talk messenger instead of opening a RedirectHelper
                    // screen.
                    ChannelTalkManager.bootChannelTalk(activity)
                }
                else -> Unit
            }
        }
    }
}
