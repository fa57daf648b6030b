/*
 * Builds navigation targets as functions from Context to Intent, so a caller can describe a
 * destination without holding a Context and let the view model's navigate call produce the Intent
 * later. Most NavHelper methods only capture their arguments in a small callable class or lambda,
 * and a few forward to AppNavigator. goRealTimeTalkDetail is the exception: it returns nothing and
 * drives the flow itself. It either shows a verification dialog, navigates directly, or fetches
 * the talk and hands it to RealTimeTalkDetailFetch. The Intent-building classes at the bottom
 * write their fields as extras under string keys, which receiving screens must read back under the
 * same names.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher

import com.sendbird.uikit.activities.ChannelActivity
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.etc.DrawerNavigationActivity
import com.ixverel.beautyplastic.activity.etc.SchemeWebViewActivity
import com.ixverel.beautyplastic.activity.profile.UserProfileActivity
import com.ixverel.beautyplastic.activity.studio.BabiStudioDetailActivity
import com.ixverel.beautyplastic.activity.talk.RealTimeTalkActivity
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.model.content.video.Video
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.navigation2.AppNavigator

import java.util.ArrayList
import java.util.HashMap
import com.ixverel.beautyplastic.activity.review.EXTRA_REVIEW_SCHEME_LIST_SCHEME
import com.ixverel.beautyplastic.activity.review.EXTRA_REVIEW_SCHEME_LIST_TITLE
import com.ixverel.beautyplastic.activity.review.ReviewSchemeListActivity
import com.ixverel.beautyplastic.activity.hospital.SubCategoryDoctorListActivity
import com.ixverel.beautyplastic.activity.hospital.SubCategoryHospitalListActivity
import com.ixverel.beautyplastic.activity.event.SubCategoryEventListSurgeryActivity
import com.ixverel.beautyplastic.activity.event.SubCategoryEventListTreatmentsActivity
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk

/**
 * 네비게이션을 위한 객체나 함수 등을 모아놓은 객체입니다.
 * viewModel.navigate(destination = "", action = NavHelper.gotoXXXX) 같은식으로 사용합니다.
 */
object NavHelper {

    /**
     * Nothing is built until the returned function is invoked with a Context. url has no default
     * but sits after the defaulted title, so a positional call must supply both.
     */
    fun goUserSessionWebView(
        title: String? = null,
        url: String?,
        canGoBack: Boolean = false
    ): (Context) -> Intent = UserSessionWebViewIntent(title, url, canGoBack)

    /**
     * 권한 설정을 위한 시스템 설정 화면으로 이동
     */
    fun goSystemSettingForPermission(): (Context) -> Intent = AppNavigator.goSystemSettingForPermission()

    /**
     * 스킴 WebView Activity 이동 함수입니다.
     */
    fun goSchemeWebView(
        urlIncludeScheme: String?,
        title: String? = "",
        screenType: SchemeWebViewActivity.ScreenType?= SchemeWebViewActivity.ScreenType.DEFAULT
    ): (Context) -> Intent = SchemeWebViewNavigation(urlIncludeScheme, title, screenType)

    /**
     * Each invocation creates a new Intent with no extras or flags.
     */
    fun goDrawerNavigation(): (Context) -> Intent = { context ->
        Intent(context, DrawerNavigationActivity::class.java)
    }

    /**
     * Both user and tab may be null; they are passed unchanged to ProfileIntent.
     */
    fun goProfile(
        user: User?,
        tab: UserProfileActivity.Tab? = null
    ): (Context) -> Intent = ProfileIntent(user, tab)

    /**
     * Kotlin evaluates the default arrayListOf() on every call, so callers that omit
     * selectedImages each get their own empty list rather than a shared one.
     */
    fun goGallery(maxPickerCount: Int = 1, selectedImages: ArrayList<Uri> = arrayListOf()): (Context) -> Intent = GalleryIntent(maxPickerCount, selectedImages)

    /**
     * This method takes scheme before title, but ReviewSchemeListNavigation's constructor takes
     * title first, so the call swaps them back; changing either signature means updating this call
     * too.
     */
    fun goReviewSchemeList(scheme: String?, title: String?): (Context) -> Intent = ReviewSchemeListNavigation(title, scheme)

    /**
     * 채팅방 진입
     */
    fun goEnterRealTimeTalk(viewModel: ActionViewModel, channelUrl: String): (Context) -> Intent = EnterRealTimeTalkIntent(viewModel, channelUrl)


    /**
     * 병원 채팅방 진입
     */
    fun goEnterHospitalRealTimeTalk(viewModel: ActionViewModel, channelUrl: String, hospitalId: String?): (Context) -> Intent = EnterHospitalRealTimeTalkIntent(viewModel, channelUrl, hospitalId)
    /**
     * 채팅방 진입. 인증되지 않은 사용자는 인증 다이얼로그를 먼저 띄웁니다.
     * @param channelUrl  바로 액티비티로 이동하는 경우 채팅방 데이터를 받기위한 채팅방의 channelUrl 을 전달합니다.
     * @param withoutQuery (선택) true 경우 로딩 없이 바로 진행합니다.
     */
    fun goRealTimeTalkDetail(viewModel: ActionViewModel, channelUrl: String, withoutQuery: Boolean = false, hospitalId: String? = null) {
        // Any exception thrown by the three branches is caught and discarded, and the method then
        // ends without navigating.
        try {
            // Verification is checked first, so an unverified user reaches neither the direct
            // navigate nor the fetch here. Instead, all four parameters are packed into
            // RealTimeTalkDetailAction and handed to the dialog as its next handler.
            if (!SessionHelper.isUserVerified()) {
                viewModel.apply {
                    // Inside apply, this is the view model, so RealTimeTalkDetailAction gets the
                    // same view model that shows the dialog.
                    showDialog(SideEffect.Dialog.UserVerification(nextHandler = RealTimeTalkDetailAction(this, channelUrl, withoutQuery, hospitalId)))
                }
            }
            else if (withoutQuery) {
                // The trailing parentheses invoke the constructed object at once, so navigate
                // receives what that call returns, with a null destination.
                viewModel.navigate(null, RealTimeTalkDetailChannelActivity(channelUrl, hospitalId)())
            }
            else {
                // On the default path, the talk is fetched by channelUrl. The callback gets only
                // the view model and hospitalId, not channelUrl, and works from the fetched talk.
                RealTimeTalkManager.fetchRealTimeTalk(channelUrl, RealTimeTalkDetailFetch(viewModel, hospitalId))
            }
        }
        catch (ignored: Exception) {
        }
    }

    /**
     * Unlike goEventAskWriteMemo, this requires a non-null memo.
     */
    fun goEventAskMemoDetail(eventAskMemo: EventAskMemo): (Context) -> Intent = EventAskMemoDetailIntent(eventAskMemo)

    /**
     * isShowUploadedPopup defaults to true here, whereas goUnwrittenEventAskMemo defaults its flag
     * of the same name to false.
     */
    fun goEventAskWriteMemo(
        eventAskMemo: EventAskMemo?,
        askedId: String? = null,
        isShowUploadedPopup: Boolean = true
    ): (Context) -> Intent = EventAskWriteMemoIntent(eventAskMemo, askedId, isShowUploadedPopup)

    /**
     * A null categoryId is passed through as is.
     */
    fun goOneDoctor(categoryId: String? = null): (Context) -> Intent = OneDoctorIntent(categoryId)

    /**
     * With no argument, query is an empty string rather than null, unlike goSearch, whose default
     * is null.
     */
    fun goOneDoctorSearch(query: String? = ""): (Context) -> Intent = OneDoctorSearchIntent(query)

    fun goSearch(query: String? = null, backToFinish: Boolean = false): (Context) -> Intent = AppNavigator.goSearch(query, backToFinish)

    /**
     * 최근 이벤트 화면으로 가기
     */
    fun goRecentEvents(): (Context) -> Intent = AppNavigator.goRecentEvents()
    /**
     * 알림함 화면으로 가기
     */
    fun goNotification(): (Context) -> Intent = NotificationIntent

    /**
     * currentIndex is not checked against the size of imageUrlList here; it is forwarded
     * unchanged.
     */
    fun goImageDetail(
        imageUrlList: ArrayList<String>,
        currentIndex: Int,
        imageGrid: ImageGrid? = null,
        review: Review? = null
    ): (Context) -> Intent = ImageDetailIntent(imageUrlList, currentIndex, imageGrid, review)

    /**
     * isKeyBoardShow has no default, so every caller must decide it explicitly.
     */
    fun goReviewDetail(review: Review?, isKeyBoardShow: Boolean): (Context) -> Intent = ReviewDetailNavigation(review, isKeyBoardShow)

    /**
     * The produced function's return type is Intent?, so whoever invokes it must allow for a null
     * result.
     */
    fun goWriteSideEffectReview(viewModel: ActionViewModel): (Context) -> Intent? = WriteSideEffectReviewIntent(viewModel)

    /**
     * Like goWriteSideEffectReview, the produced function may yield null. The optional launcher is
     * forwarded so the target can be started for a result.
     */
    fun goWriteReviewEventList(
        viewModel: ActionViewModel,
        activityResultLauncher: ActivityResultLauncher<Intent>? = null,
        hasSelectedEvent: Boolean = false,
        isSearchMode: Boolean = false,
        data: String? = null
    ): (Context) -> Intent? = WriteReviewEventListIntent(viewModel, activityResultLauncher, hasSelectedEvent, isSearchMode, data)

    /**
     * Arguments go to AppNavigator in the same order they are declared here.
     */
    fun goUnwrittenEventAskMemo(
        scheme: String? = null,
        isFinishAfterAction: Boolean = true,
        isShowUploadedPopup: Boolean = false,
        hasSelectedEvent: Boolean = false
    ): (Context) -> Intent = AppNavigator.goUnwrittenEventAskMemo(
        scheme,
        isFinishAfterAction,
        isShowUploadedPopup,
        hasSelectedEvent
    )

    /**
     * The constructor's argument order differs from this signature: root goes before
     * amplitudeViewName and amplitudeParams, though it is declared last here. amplitudeParams
     * defaults to a new empty map per call, not null, though null may be passed.
     */
    fun goSchemeList(
        scheme: String?,
        title: String?,
        noResultTitle: String? = null,
        noResultMessage: String? = null,
        noResultButtonText: String? = null,
        noResultScheme: String? = null,
        screenName: String? = null,
        backToHome: Boolean = true,
        amplitudeViewName: String? = null,
        amplitudeParams: HashMap<String?, String?>? = HashMap<String?, String?>(),
        root: String? = null
    ): (Context) -> Intent = SchemeListNavigation((scheme), (title), noResultTitle, noResultMessage, noResultButtonText,
        noResultScheme, screenName, backToHome, root, amplitudeViewName, amplitudeParams)

    /**
     * paymentOption is non-null here and is captured as is.
     */
    fun goRefundDetail(paymentOption: PaymentOption): (Context) -> Intent = RefundDetailNavigation(paymentOption)

    /**
     * The produced function may yield null, as the other write-screen helpers do. isRestoreReview
     * defaults to false.
     */
    fun goWriteReview(viewModel: ActionViewModel, isRestoreReview: Boolean = false, asked: String? = null): (Context) -> Intent? = WriteReviewIntent(viewModel, isRestoreReview, asked)
    /**
     * goSubCategoryDoctor and goSubCategoryHospital take identical parameters; only the class the
     * Intent targets differs.
     */
    fun goSubCategoryDoctor(type: AppServiceType.Type?, category: Category?, parentCategoryId: String?, subCategoryId: String? = null, sort: String? = null): (Context) -> Intent = SubCategoryDoctorNavigation(type, category, parentCategoryId, subCategoryId, sort)
    fun goSubCategoryHospital(type: AppServiceType.Type?, category: Category?, parentCategoryId: String?, subCategoryId: String? = null, sort: String? = null): (Context) -> Intent = SubCategoryHospitalNavigation(type, category, parentCategoryId, subCategoryId, sort)

    /**
     * The arguments are reordered to match the constructor: categoryId moves first, and region
     * moves after referrerType.
     */
    fun goSubCategoryTreatmentsEvents(
        category: Category?,
        subCategoryId: String? = null,
        sort: String? = null,
        categoryId: String? = null,
        baseFilters: List<FilterDataV6> = listOf(),
        region: Region? = null,
        referrerType: String? = null,
        eventActivity: String? = null
    ): (Context) -> Intent = SubCategoryTreatmentsEventsNavigation(
        categoryId,
        category,
        subCategoryId,
        sort,
        baseFilters,
        referrerType,
        region,
        eventActivity
    )
    /**
     * The surgery variant takes a plain region name string instead of a Region, and has no
     * referrerType.
     */
    fun goSubCategorySurgeryEvents(
        category: Category?,
        subCategoryId: String? = null,
        sort: String? = null,
        categoryId: String? = null,
        baseFilters: List<FilterDataV6> = listOf(),
        regionName: String? = null,
        eventActivity: String? = null
    ): (Context) -> Intent = SubCategorySurgeryEventsNavigation(categoryId, category, subCategoryId, sort, baseFilters, regionName, eventActivity)
    /**
     * Every parameter is nullable and defaults to null. A call with no arguments is allowed and
     * passes five nulls.
     */
    fun goPrepaymentEventQnaWrite(
        prepaymentEventId: String? = null,
        prepaymentEventQnaId: String? = null,
        presetCategory: String? = null,
        presetTitle: String? = null,
        presetQuestion : String? = null
    ): (Context) -> Intent = PrepaymentEventQnaWriteIntent(prepaymentEventId, prepaymentEventQnaId, presetCategory, presetTitle, presetQuestion)

    /**
     * category is the second parameter here but the third in WriteTalkIntent, after the launcher.
     * mode defaults to an empty string, not null.
     */
    fun goWriteTalk(
        viewModel: ActionViewModel,
        category: String?,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
        title: String? = null,
        consultingType: String? = null,
        qnaCategory: Category? = null,
        mode: String = "",
    ): (Context) -> Intent? = WriteTalkIntent(viewModel, activityResultLauncher, category, title, consultingType, qnaCategory, mode)


    /**
     * 채팅방 액티비티로 이동
     * @param channelUrl 채팅방 아이디를 전달받아 만들어진 채팅방으로 이동
     * @param hospitalId (Optional) 상담받을 병원의 id
     */
    fun goChannelActivity(channelUrl: String, hospitalId: String? = null): (Context) -> Intent = { context ->
        ChannelActivity.newIntentFromCustomActivity(context, RealTimeTalkActivity::class.java, channelUrl).apply {
            // A Bundle is always attached. When hospitalId is null or empty it has no entries, so
            // the receiving screen must treat a missing hospital_id as no hospital.
            putExtras(Bundle().apply {
                if (!hospitalId.isNullOrEmpty()) {
                    putString("hospital_id", hospitalId)
                }
            })
        }
    }

    /**
     * 액션뷰
     */
    fun goActionView(address: String): (Context) -> Intent = { _ ->
        Intent(Intent.ACTION_VIEW, Uri.parse(address))
    }

    /**
     * 아기스튜디오 상세로 이동
     */
    fun goBabiStudioDetail(video: Video?): (Context) -> Intent = { context ->
        Intent(context, BabiStudioDetailActivity::class.java).apply {
            // A null video still writes the key, so the extra is present with a null value.
            putExtra("video", video)
        }
    }

    /**
     * 전달받은 인텐트로 이동
     */
    fun goToActivity(intent: Intent): (Context) -> Intent = ToActivityNavigation(intent)

}

/**
 * Keeps title and scheme and builds a new Intent on every invoke, so one instance can be invoked
 * more than once.
 */
internal class ReviewSchemeListNavigation(
    private val title: String?,
    private val scheme: String?
) : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        return Intent(context, ReviewSchemeListActivity::class.java).apply {
            putExtra(EXTRA_REVIEW_SCHEME_LIST_TITLE, title)
            // The qualifier is needed because inside apply a bare scheme would resolve to the
            // Intent's own scheme property, not this field.
            putExtra(EXTRA_REVIEW_SCHEME_LIST_SCHEME, this@ReviewSchemeListNavigation.scheme)
        }
    }
}

/**
 * The service type goes by its enum name, which SubCategoryDoctorListActivity turns back with valueOf.
 */
internal class SubCategoryDoctorNavigation(
    private val type: AppServiceType.Type?,
    private val category: Category?,
    private val parentCategoryId: String?,
    private val subCategoryId: String?,
    private val sort: String?
) : (Context) -> Intent {
    /**
     * Each invoke returns a new Intent carrying all five values, nulls included.
     */
    override fun invoke(context: Context): Intent {
        return Intent(context, SubCategoryDoctorListActivity::class.java).apply {
            // The type is qualified because a bare type inside apply would resolve to Intent's
            // type. A null type writes a null String.
            putExtra("service_type", this@SubCategoryDoctorNavigation.type?.name)
            putExtra("category", category)
            putExtra("parent_category_id", parentCategoryId)
            putExtra("sub_category_id", subCategoryId)
            putExtra("sort", sort)
        }
    }
}

/**
 * The service type goes by its enum name, which SubCategoryHospitalListActivity turns back with valueOf.
 */
internal class SubCategoryHospitalNavigation(
    private val type: AppServiceType.Type?,
    private val category: Category?,
    private val parentCategoryId: String?,
    private val subCategoryId: String?,
    private val sort: String?
) : (Context) -> Intent {
    /**
     * Same keys as the doctor navigation, so both list screens can read the extras identically.
     */
    override fun invoke(context: Context): Intent {
        return Intent(context, SubCategoryHospitalListActivity::class.java).apply {
            // As in the doctor navigation, the qualifier keeps Intent's own type property from
            // being read instead.
            putExtra("service_type", this@SubCategoryHospitalNavigation.type?.name)
            putExtra("category", category)
            putExtra("parent_category_id", parentCategoryId)
            putExtra("sub_category_id", subCategoryId)
            putExtra("sort", sort)
        }
    }
}

internal class SubCategorySurgeryEventsNavigation(
    private val categoryId: String?,
    private val category: Category?,
    private val subCategoryId: String?,
    private val sort: String?,
    private val baseFilters: List<FilterDataV6>,
    private val regionName: String?,
    private val eventActivity: String?
) : (Context) -> Intent {
    /**
     * Each invoke returns a new Intent. The category object and its id go under different keys.
     */
    override fun invoke(context: Context): Intent {
        return Intent(context, SubCategoryEventListSurgeryActivity::class.java).apply {
            putExtra("category_id", categoryId)
            // The category object is stored under midCategory, while its id goes under
            // category_id.
            putExtra("midCategory", category)
            putExtra("sub_category_id", subCategoryId)
            putExtra("sort", sort)
            // The list is copied into an ArrayList because putParcelableArrayListExtra only
            // accepts that type. An empty baseFilters still writes an empty list rather than
            // leaving the key absent.
            putParcelableArrayListExtra("base_filters", ArrayList(baseFilters))
            putExtra("region_name", regionName)
            putExtra("event_activity", eventActivity)
        }
    }
}

internal class SubCategoryTreatmentsEventsNavigation(
    private val categoryId: String?,
    private val category: Category?,
    private val subCategoryId: String?,
    private val sort: String?,
    private val baseFilters: List<FilterDataV6>,
    private val referrerType: String?,
    private val region: Region?,
    private val eventActivity: String?
) : (Context) -> Intent {
    /**
     * Same keys as the surgery navigation for the shared fields, plus referrer_type and a region
     * object in place of region_name.
     */
    override fun invoke(context: Context): Intent {
        return Intent(context, SubCategoryEventListTreatmentsActivity::class.java).apply {
            putExtra("category_id", categoryId)
            putExtra("midCategory", category)
            putExtra("sub_category_id", subCategoryId)
            putExtra("sort", sort)
            // The copy is made for the same reason as in the surgery navigation: the extra must be
            // an ArrayList of Parcelable items.
            putParcelableArrayListExtra("base_filters", ArrayList(baseFilters))
            putExtra("referrer_type", referrerType)
            // Unlike the surgery screen, which receives a name string, this screen receives the
            // whole Region object under region.
            putExtra("region", region)
            putExtra("event_activity", eventActivity)
        }
    }
}

/**
 * Once the talk is fetched, looks it up among the joined public channels and opens the matching one
 * through the view model, with the hospital id for the chat.
 */
internal class RealTimeTalkDetailFetch(
    private val model: ActionViewModel,
    private val hospitalId: String?
) : (RealTimeTalk) -> Unit {
    /**
     * Runs as the fetch callback from goRealTimeTalkDetail and keeps no result of its own.
     */
    override fun invoke(talk: RealTimeTalk) {
        // The query is built from the fetched talk, so its filter depends only on that talk, not
        // on the channelUrl used for the fetch.
        val query = RealTimeTalkManager.createPublicChannelQuery(PublicChannelQueryFilter(talk))
        // The list result goes to MatchedTalkChannelSelector, along with the view model, the
        // fetched talk and hospitalId.
        RealTimeTalkManager.fetchRealTimeTalkList(query, null, MatchedTalkChannelSelector(model, talk, hospitalId))
    }
}
