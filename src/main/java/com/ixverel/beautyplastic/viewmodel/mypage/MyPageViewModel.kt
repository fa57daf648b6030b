/*
 * Builds the My Page list from one users/me/menu request. The reply's data object is mapped to a
 * UserMenu, then turned into a profile row followed by one row per visible MyPageMenu entry, and
 * appended to the list. Login-type badges come from SessionHelper, while per-entry counts and
 * subtitles are looked up by enum value. boolState is set true when the request starts and false
 * when it ends, around the caller's own start and end callbacks.
 */
package com.ixverel.beautyplastic.viewmodel.mypage

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.mypage.model.MyPageMenu
import com.ixverel.beautyplastic.activity.mypage.model.MyPageModel
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.user.UserMenu
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class MyPageViewModel : DataListViewModel() {

    /**
     * null and 0 both give null; any other value, negatives included, goes through
     * FormatUtils.formatThousands.
     */
    val countFormatter = { count: Int? -> formatCount(count) }

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        requestMenu(startHandler, successHandler, failureHandler, endHandler)
    }

    private fun formatCount(count: Int?): String? {
        return if (count == null || count == 0) null else FormatUtils.formatThousands(count)
    }

    /**
     * Returns a drawable id and label for the login type. Social logins get their icon and name
     * string, and EMAIL gets 0 with the stored email or an empty string. Any other value, null
     * included, gets -1 with an empty label.
     */
    private fun getLoginBadge(loginType: SessionHelper.LoginType?): Pair<Int, String> {
        return when (loginType) {
            SessionHelper.LoginType.KAKAO -> {
                R.drawable.ic_login_kakao to Global.newImageLoader().getString(R.string.kakao)
            }

            SessionHelper.LoginType.NAVER -> {
                R.drawable.ic_login_naver to Global.newImageLoader().getString(R.string.naver)
            }

            SessionHelper.LoginType.FACEBOOK -> {
                R.drawable.ic_login_facebook to Global.newImageLoader().getString(R.string.facebook)
            }

            SessionHelper.LoginType.EMAIL -> {
                0 to (SessionHelper.userEmail ?: "")
            }

            else -> {
                -1 to ""
            }
        }
    }

    private fun requestMenu(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        val call = ServerUrlConfig.apiService.getUrl("users/me/menu")
        // The start and end callbacks are wrapped so the loading flag is toggled around the
        // caller's own handlers.
        request(
            call,
            startHandler = Runnable { showLoading(startHandler) },
            successHandler = { handleMenuResponse(successHandler, it) },
            failureHandler = { handleMenuFailure(failureHandler, it) },
            endHandler = Runnable { hideLoading(endHandler) }
        )
    }

    private fun showLoading(startHandler: Runnable?) {
        boolState.value = true
        runCallback(startHandler)
    }

    private fun handleMenuResponse(
        successHandler: Runnable?,
        response: retrofit2.Response<String>
    ) {
        // If the body cannot be mapped to a UserMenu, nothing is appended and the success callback
        // is skipped.
        val menu = parseModel(response.body()) as? UserMenu ?: return
        runCallback(successHandler)
        val data = makeSpaceDataList(buildMenuItems(menu))
        appendData(data)
    }

    private fun handleMenuFailure(
        failureHandler: Runnable?,
        response: retrofit2.Response<String>
    ) {
        // The failed response is not inspected; only the caller's callback runs.
        runCallback(failureHandler)
    }

    private fun hideLoading(endHandler: Runnable?) {
        boolState.value = false
        runCallback(endHandler)
    }

    /**
     * Maps each counted menu entry to its formatted count. Entries not listed here, and counts of
     * null or 0, yield null.
     */
    private fun getMenuCount(item: MyPageMenu, menu: UserMenu): String? {
        return when (item) {
            MyPageMenu.MY_POST_ITEM -> {
                countFormatter(menu.userPostCount)
            }

            MyPageMenu.SCRAP_REVIEW_ITEM -> {
                countFormatter(menu.reviewCount)
            }

            MyPageMenu.SCRAP_EVENT_ASK_MEMO_ITEM -> {
                countFormatter(menu.scrapEventAskMemoCount)
            }

            MyPageMenu.SCRAP_TALK_ITEM -> {
                countFormatter(menu.talkCount)
            }

            MyPageMenu.SCRAP_VIDEO_ITEM -> {
                countFormatter(menu.onemindoctorCount)
            }

            MyPageMenu.SCRAP_EVENT_ITEM -> {
                countFormatter(menu.eventCount)
            }

            MyPageMenu.LIKE_HOSPITAL_ITEM -> {
                countFormatter(menu.hospitalCount)
            }

            MyPageMenu.LIKE_DOCTOR_ITEM -> {
                countFormatter(menu.searchDoctorCount)
            }

            MyPageMenu.PREPAYMENT_EVENT_PURCHASED_ITEM -> {
                countFormatter(menu.prepaymentEventPaymentCount)
            }

            MyPageMenu.PREPAYMENT_EVENT_QNA_ITEM -> {
                countFormatter(menu.prepaymentEventQuestionCount)
            }

            MyPageMenu.DOCTOR_ASKED_LIST_ITEM -> {
                countFormatter(menu.askCount)
            }

            MyPageMenu.EVENT_SURVEY_LIST_ITEM -> {
                countFormatter(menu.eventSurveyCount)
            }

            MyPageMenu.ONSITE_PAYMENT_LIST_ITEM -> {
                countFormatter(menu.onsitePaymentCount)
            }


            else -> null
        }
    }

    /**
     * Only EVENT_ASKED_LIST_ITEM has a subtitle. With an eventAskMemoCount of 3, the formatted
     * count fills the %s placeholder, while null or 0 gives no subtitle.
     */
    private fun getMenuSubtitle(item: MyPageMenu, menu: UserMenu): String? {
        return when (item) {
            MyPageMenu.EVENT_ASKED_LIST_ITEM -> {
                if ((menu.eventAskMemoCount ?: 0) == 0) {
                    null
                } else {
                    "작성 가능한 발품후기가 %s개 있어요".format(countFormatter(menu.eventAskMemoCount))
                }
            }

            else -> null
        }
    }

    private fun buildMenuItems(menu: UserMenu): List<Model> {
        val (badgeIcon, badgeLabel) = getLoginBadge(SessionHelper.getLoginType())
        // The server's name comes first and the session's stored name is the fallback; a missing
        // coupon count becomes 0.
        val userName = menu.name ?: SessionHelper.userName
        val couponCount = menu.couponBookCount ?: 0
        val base = listOf<Model>(
            MyPageModel.Profile(
                imageUrl = menu.smallImage,
                nameText = userName,
                loginTypeText = badgeLabel,
                loginTypeLogo = badgeIcon,
                couponBookCount = couponCount,
                userMenu = menu
            )
        )
        // Menu rows follow MyPageMenu declaration order after the profile row, and entries
        // rejected by isMenuHidden are left out.
        val default = MyPageMenu.entries.mapNotNull { item ->
            if (isMenuHidden(item, menu)) return@mapNotNull null
            MyPageModel.Menu(
                item = item,
                optionText = getMenuCount(item, menu),
                subText = getMenuSubtitle(item, menu),
                userMenu = menu
            )
        }
        return base + default
    }

    private fun parseModel(jsonString: String?): Model? {
        return try {
            // Any failure here, such as a non-object body or a missing data key, is caught below
            // and yields null.
            val json = JsonParser.parseString(jsonString).asJsonObject["data"].asJsonObject
            ModelMapper.createModelFromJson(json)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun isMenuHidden(item: MyPageMenu, menu: UserMenu): Boolean {
        return when (item) {
            // The survey entry is hidden only when isEventSurvey is exactly false, so null keeps
            // it. The on-site payment entry is hidden for a null, 0 or negative count.
            MyPageMenu.EVENT_SURVEY_LIST_ITEM -> menu.isEventSurvey == false
            MyPageMenu.ONSITE_PAYMENT_LIST_ITEM -> (menu.onsitePaymentCount ?: 0) <= 0
            else -> false
        }
    }
}
