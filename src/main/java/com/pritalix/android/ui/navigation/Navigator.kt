/*
 * Declares the app's navigation destinations as one interface, so screens can ask for a
 * destination without knowing how it is opened. Every method returns a ValueCallback2 rather than
 * returning nothing, and what that value does is left to the implementation. Parameters that
 * default to null, false or empty let callers pass only what a destination needs.
 */
package com.pritalix.android.ui.navigation

import com.pritalix.android.data.model.review.ReviewGettable
import com.pritalix.android.data.user.UserGettable
import callback.ValueCallback2

interface Navigator {
    fun goPublicWebView(title: String? = null, url: String, canGoBack: Boolean = false): ValueCallback2

    fun goUserSessionWebView(title: String? = null, url: String, canGoBack: Boolean = false): ValueCallback2

    fun goActionView(address: String): ValueCallback2

    fun goDrawerNavigation(): ValueCallback2

    fun goReviewDetail(review: ReviewGettable, isKeyBoardShow: Boolean): ValueCallback2

    fun goEmailLogin(): ValueCallback2

    fun goEmailJoin(): ValueCallback2

    fun goPhoneCall(phoneNumber: String): ValueCallback2

    fun goDropDownSheet(list: ArrayList<String>): ValueCallback2

    /**
     * isMultiple is an Int, not a Boolean, so the implementation decides which values it accepts.
     */
    fun goAddVote(
        texts: ArrayList<String>,
        images: ArrayList<String>,
        isMultiple: Int,
    ): ValueCallback2

    fun goOneDoctor(categoryId: String? = null): ValueCallback2

    fun goMyPageActivity(): ValueCallback2

    fun goNotification(): ValueCallback2

    fun goSettings(): ValueCallback2

    fun goLeave(): ValueCallback2

    /**
     * The query defaults to an empty string rather than null, unlike goSearch, so implementations
     * always receive a non-null query.
     */
    fun goOneDoctorSearch(query: String = ""): ValueCallback2

    fun goProfile(user: UserGettable, tab: String? = null): ValueCallback2

    fun goSystemSettingForPermission(): ValueCallback2

    fun goDoctorAskedList(userId: String): ValueCallback2

    fun goRecentEvents(): ValueCallback2

    fun goEventAskEnd(viewType: String, data: String): ValueCallback2

    /**
     * Only viewCount may be null here. The coupon id, name, usage time and button text must all be
     * supplied.
     */
    fun goPrepaymentReviewGatewayPopup(
        couponId: String,
        couponName: String,
        usedAt: String,
        viewCount: Int?,
        buttonText: String,
    ): ValueCallback2

    fun goPrepaymentEventQnaWrite(
        prepaymentEventId: String? = null,
        prepaymentEventQnaId: String? = null,
        presetCategory: String? = null,
        presetTitle: String? = null,
        presetQuestion: String? = null,
    ): ValueCallback2

    fun goPrepaymentMyCouponBooks(): ValueCallback2

    fun goSearch(
        query: String? = null,
        backToFinish: Boolean = false,
        openKeyboard: Boolean = false,
    ): ValueCallback2

    fun goBaseServiceTypeSelect(goToMain: Boolean = false, canGoBack: Boolean = false): ValueCallback2

    /**
     * isFinishAfterAction is the only flag that defaults to true. A caller that omits it gets the
     * finishing behavior, while the other three flags default to false.
     */
    fun goUnwrittenEventAskMemo(
        scheme: String? = null,
        isFinishAfterAction: Boolean = true,
        isShowUploadedPopup: Boolean = false,
        hasSelectedEvent: Boolean = false,
    ): ValueCallback2

    /**
     * Only scheme and title are required, and backToHome defaults to true. Kotlin evaluates
     * default arguments on each call, so every call that omits amplitudeParams gets its own new
     * empty HashMap.
     */
    fun goSchemeList(
        scheme:String,
        title:String,
        noResultTitle:String? = null,
        noResultMessage:String? = null,
        noResultButtonText:String?=null,
        noResultScheme:String? = null,
        screenName: String? = null,
        backToHome: Boolean = true,
        amplitudeViewName: String? = null,
        amplitudeParams: HashMap<String, String> = hashMapOf(),
        root: String? = null,
    ): ValueCallback2

    /**
     * Every parameter is optional, so goDiscountVoucherList() with no arguments is a valid call.
     * Any filtering by price, issued id, type or voucher happens only when those values are given.
     */
    fun goDiscountVoucherList(
        minimumPrice: Int? = null,
        discountVoucherIssuedId: String? = null,
        type: String? = null,
        voucherId: String? = null,
    ): ValueCallback2

    fun goTalkListDetail(boardId: String): ValueCallback2
}
