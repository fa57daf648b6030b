/*
 * Loads the signed-in user's my-page menu and turns it into a list of display models. getDataList
 * starts getUserMenu, which clears the list and requests users/me/menu inside viewModelScope. It
 * then parses the response's "data" object through ModelMapper and, when the result is a UserMenu,
 * appends one profile model followed by a menu model for each MyPageMenu entry that is not hidden.
 * Count badges and sub texts come from the UserMenu counts, and the profile's login badge comes
 * from the session login type.
 */
package com.ixverel.beautyplastic.viewmodel.mypage

import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.mypage.model.MyPageMenu
import com.ixverel.beautyplastic.activity.mypage.model.MyPageModel
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.user.UserMenu
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.launch

class ComposeExample2ViewModel : DataListViewModel() {

    /**
     * Null or zero gives null so no count is shown; any other value is formatted by
     * StringUtil.toDefaultNumFormat, for example 1234.
     */
    val countText:(Int?) -> String? = {
        when {
            it == null || it == 0 -> null
            else -> StringUtil.toDefaultNumFormat(it)
        }
    }

    /**
     * Maps the session login type to a drawable id and label; EMAIL uses drawable id 0 with the
     * stored email or an empty string, and a null or unlisted type gives -1 with an empty string.
     */
    private fun getLoginTypeDrawableAndText(type : SessionHelper.LoginType?) : Pair<Int, String>  = when(type) {
        SessionHelper.LoginType.KAKAO -> Pair(R.drawable.kakaotalk_logo, Global.appContext.getString(R.string.kakao_login))
        SessionHelper.LoginType.NAVER -> Pair(R.drawable.naver_logo, Global.appContext.getString(R.string.naver_login))
        SessionHelper.LoginType.FACEBOOK -> Pair(R.drawable.facebook_logo, Global.appContext.getString(R.string.facebook_login))
        SessionHelper.LoginType.EMAIL -> Pair(kotlin.run { 0 }, SessionHelper.userEmail ?: "")
        else -> Pair(-1, "")
    }

    private fun getUserMenu() {
        // The list is cleared before the request starts, so a reload replaces the rows instead of
        // appending to them.
        clearList()
        viewModelScope.launch {
            DataRequestService.api()
                .getResourcesTargetAction("users", "me", "menu")
                .also {
                    request(it,
                        null,
                        { response ->
                            val parseModel = parseData(response.body())
                            val userMenu: UserMenu? = parseModel as? UserMenu
                            // If parsing failed or the model is not a UserMenu, nothing is
                            // appended and the list stays empty after the earlier clear.
                            userMenu ?: return@request
                            appendDataList(makeUserMenuList(userMenu).toMutableList())
                        })
                }
        }
    }

    /**
     * Picks the count shown beside each menu entry; entries not listed here get no count.
     */
    private fun makeOptionText(myPageMenu: MyPageMenu, userMenu: UserMenu) : String? =
        when (myPageMenu) {
            MyPageMenu.MY_POST_ITEM -> countText(userMenu.userPostCount)
            MyPageMenu.SCRAP_REVIEW_ITEM -> countText(userMenu.reviewCount)
            MyPageMenu.SCRAP_EVENT_ASK_MEMO_ITEM -> countText(userMenu.scrapEventAskMemoCount)
            MyPageMenu.SCRAP_TALK_ITEM -> countText(userMenu.talkCount)
            MyPageMenu.SCRAP_VIDEO_ITEM -> countText(userMenu.onemindoctorCount)
            MyPageMenu.SCRAP_EVENT_ITEM -> countText(userMenu.eventCount)
            MyPageMenu.LIKE_HOSPITAL_ITEM -> countText(userMenu.hospitalCount)
            MyPageMenu.LIKE_DOCTOR_ITEM -> countText(userMenu.searchDoctorCount)
            MyPageMenu.PREPAYMENT_EVENT_PURCHASED_ITEM -> countText(userMenu.prepaymentEventPaymentCount)
            MyPageMenu.PREPAYMENT_EVENT_QNA_ITEM -> countText(userMenu.prepaymentEventQuestionCount)
            MyPageMenu.DOCTOR_ASKED_LIST_ITEM -> countText(userMenu.askCount)
            MyPageMenu.EVENT_SURVEY_LIST_ITEM -> countText(userMenu.eventSurveyCount)
            else -> null
        }

    private fun makeSubText(myPageMenu: MyPageMenu, userMenu: UserMenu) : String? =
        when (myPageMenu) {
            MyPageMenu.EVENT_ASKED_LIST_ITEM -> {
                // A null count is treated as 0 and yields no sub text; a count of 3 fills the
                // sentence with the formatted "3".
                when (userMenu.eventAskMemoCount ?: 0) {
                    0 -> null
                    else -> String.format("작성 가능한 발품 메모가 %s개 있어요", countText(userMenu.eventAskMemoCount))
                }
            }
            else -> null
        }

    private fun makeUserMenuList(userMenu : UserMenu): List<Model> {
        val (drawableId, text) = getLoginTypeDrawableAndText(SessionHelper.getLoginType())

        // The server name falls back to the session user name, and a missing coupon count becomes
        // 0.
        val profile = MyPageModel.Profile(
            userMenu.smallImage,
            userMenu.name ?: SessionHelper.userName,
            text,
            drawableId,
            userMenu.couponBookCount ?: 0,
            userMenu)

        val list : MutableList<Model> = arrayListOf(
            profile
        )

        // Walks every MyPageMenu value in declaration order; hidden entries become null and are
        // dropped by filterNotNull below, so the profile always stays first.
        val menuList : List<MyPageModel.Menu?> = MyPageMenu.values().map { menu ->
            when(menu.visibleCondition(userMenu)) {
                true -> null
                else -> MyPageModel.Menu(menu, makeOptionText(menu, userMenu), makeSubText(menu, userMenu), userMenu)
            }
        }

        list.addAll(menuList.filterNotNull())
        return list
    }

    // Returns true when the menu item should be hidden.
    private fun MyPageMenu.visibleCondition(userMenu: UserMenu): Boolean =
        when (this) {
            // The survey entry is hidden only when isEventSurvey is explicitly false; a null flag
            // keeps it shown.
            MyPageMenu.EVENT_SURVEY_LIST_ITEM -> userMenu.isEventSurvey == false
            else -> false
        }

    /**
     * Any exception, such as a null body, a missing "data" key or a non-object value, is printed
     * and turned into null.
     */
    private fun parseData(body: String?): Model? = try {
        ModelMapper.map(JsonParser.parseString(body).asJsonObject.get("data").asJsonObject)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    override fun getDataList(
        callback: Runnable?,
        procedure: Runnable?,
        onFailure: Runnable?,
        onlyHeaderProcedure: Runnable?
    ) {
        getUserMenu()
    }
}
