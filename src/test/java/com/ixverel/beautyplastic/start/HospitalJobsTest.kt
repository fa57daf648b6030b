package com.ixverel.beautyplastic.start

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.webkit.WebView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.AppServiceType as ServiceType
import com.ixverel.beautyplastic.activity.etc.UserSessionWebViewActivity
import com.ixverel.beautyplastic.activity.etc.SchemeListComposeActivity
import com.ixverel.beautyplastic.activity.hospital.BlindDetailActivity
import com.ixverel.beautyplastic.activity.hospital.HospitalDetailComposeActivity
import com.ixverel.beautyplastic.activity.hospital.PromotionDetailActivity
import com.ixverel.beautyplastic.activity.event.EventAskPopupActivity
import com.ixverel.beautyplastic.activity.hospital.SearchDoctorDetailActivity
import com.ixverel.beautyplastic.activity.hospital.SearchDoctorSelectActivity
import com.ixverel.beautyplastic.activity.hospital.SubCategoryDoctorListActivity
import com.ixverel.beautyplastic.activity.hospital.SubCategoryHospitalListActivity
import com.ixverel.beautyplastic.activity.searchdoctor.DoctorCounselingChoiceActivity
import com.ixverel.beautyplastic.activity.searchdoctor.DoctorCounselingListActivity
import com.ixverel.beautyplastic.activity.searchdoctor.SearchDoctorFilterActivity
import com.ixverel.beautyplastic.activity.hospital.YoutubeVideoActivity
import com.ixverel.beautyplastic.compose.doctor_hospital.hospital.HospitalListActivity
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.review.ReviewCategory
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.activity.mypage.AskedDoctorListComposeActivity
import com.ixverel.beautyplastic.compose.doctor_hospital.doctor.DoctorListActivity
import app.filter2.FilterSelectionCalculator
import app.filter4.FilterCategoryUiModel
import com.pritalix.android.ui.filter.model.FilterItemStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Doctors and hospitals, one test a job: a signed-in user on the main screen
 * opens the job's link, as SchemeReceiveActivity/SchemeHandler route it, and the backend
 * stand-in's data shows.
 */
@RunWith(RobolectricTestRunner::class)
class HospitalJobsTest {
    private lateinit var host: AppHost

    @Before
    fun startHost() {
        SessionHelper.clearSession()
        MainActivity.isActive = false
        host = AppHost()
        SessionHelper.saveAccessToken("token")
        AppServiceType.setSelectedType(AppServiceType.Type.SURGERY)
        host.launchApp()
        host.settle()
        assertTrue(host.top() is MainActivity)
    }

    @After
    fun closeHost() = host.close()

    /** The surgery hospital list shows the hospitals of the first category. */
    @Test
    fun hospitalListShowsCategoryHospitals() {
        host.open("babi://v7/detail/hospital/surgery")
        host.settle()
        assertTrue(host.top() is HospitalListActivity)
        val texts = host.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("눈성형", "눈빛 성형외과")))
        // A chip keeps the hospitals of its category: 눈빛 성형외과 is a 쌍꺼풀 one.
        host.click("눈매교정")
        assertTrue(host.texts().toString(), host.settleUntil { host.app.getString(R.string.hospital_list_empty) in host.texts() } && "눈빛 성형외과" !in host.texts())
        host.click("쌍꺼풀")
        assertTrue(host.texts().toString(), host.settleUntil { "눈빛 성형외과" in host.texts() })
        // The treatments list's chips are its own category's.
        host.open("babi://v7/detail/hospital/treatments")
        assertTrue(host.texts().toString(), host.settleUntil { "울쎄라 전문 의원" in host.texts() } && "울쎄라" in host.texts() && "쌍꺼풀" !in host.texts())
    }

    /** The surgery doctor list shows the doctors of the first category. */
    @Test
    fun doctorListShowsCategoryDoctors() {
        host.open("babi://v7/detail/doctor/surgery")
        host.settle()
        assertTrue(host.top() is DoctorListActivity)
        assertTrue(host.texts().toString(), host.texts().any { "박눈매" in it })
        // A chip keeps the doctors of its category: 박눈매 is a 눈매교정 one.
        host.click("쌍꺼풀")
        assertTrue(host.texts().toString(), host.settleUntil { host.app.getString(R.string.empty_doctor_list) in host.texts() } && host.texts().none { "박눈매" in it })
        host.click("눈매교정")
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().any { "박눈매" in it } })
    }

    /** The link to the doctors I asked lists them. */
    @Test
    fun askedDoctorsAreListed() {
        host.open("babi://users/me/ask")
        host.settle()
        assertTrue(host.top() is AskedDoctorListComposeActivity)
        assertTrue(host.texts().toString(), host.texts().any { "최상담" in it })
    }

    /** A hospital's link opens its detail with its tabs and address. */
    @Test
    fun hospitalDetailShowsItsInfo() {
        host.open("babi://hospitals/9101")
        host.settle()
        assertTrue(host.top() is HospitalDetailComposeActivity)
        val texts = host.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("눈빛 성형외과", "이벤트", "서울 강남구 신사동")))
        // A hospital only a list holds opens from what the list holds of it.
        host.open("babi://hospitals/9151")
        host.settle()
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("울쎄라 전문 의원", "이벤트", "서울 강남구 청담동")))
    }

    /** A hospital's tabs after its home list that hospital's events and doctors. */
    @Test
    fun hospitalTabListsItsScheme() {
        host.open("babi://hospitals/61")
        host.settle()
        assertEquals(1, host.texts().count { it == "홈" })
        host.click("이벤트")
        assertTrue(host.texts().toString(), host.settleUntil { "쌍꺼풀 이벤트" in host.texts() })
        host.click("의사")
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().any { "김의사" in it } })
    }

    /** A hospital's events link lists that hospital's events. */
    @Test
    fun hospitalEventsLinkListsItsEvents() {
        host.open("babi://hospitals/9101/events")
        host.settle()
        assertTrue(host.top() is SchemeListComposeActivity)
        assertTrue(host.texts().toString(), "눈매교정 랭킹 1위 이벤트" in host.texts())
    }

    /** The map link opens the hospital map page. */
    @Test
    fun mapLinkOpensHospitalMap() {
        host.open("babi://hospitals/map")
        host.settle()
        assertTrue(host.top() is UserSessionWebViewActivity)
        val url = host.top()!!.intent.getStringExtra("extra_web_view_url").orEmpty()
        assertTrue(url, "map.html" in url && "entry=scheme" in url)
    }

    /** A hospital's defamation link shows its report notice and the ranking; its guide button shows the blind notice's popup. */
    @Test
    fun defamationLinkShowsNoticeAndRanking() {
        host.open("babi://hospitals/9101/defamation")
        host.settle()
        assertTrue(host.top() is BlindDetailActivity)
        val texts = host.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("허위 게시물 신고가 접수된 병원이에요.", "다른 의원")))
        host.click("안내 보기")
        assertTrue(host.texts().toString(), host.settleUntil { "블라인드 안내" in host.texts() })
    }

    /** A hospital's blind link opens its defamation notice. */
    @Test
    fun blindLinkShowsHospitalNotice() {
        host.open("babi://blind/hospitals/9101")
        host.settle()
        assertTrue(host.top() is BlindDetailActivity)
        assertTrue(host.texts().toString(), "허위 게시물 신고가 접수된 병원이에요." in host.texts())
    }

    /** A doctor's link opens the doctor's detail with its tabs. */
    @Test
    fun doctorDetailShowsTheDoctor() {
        host.open("babi://search_doctors/9111")
        host.settle()
        assertTrue(host.top() is SearchDoctorDetailActivity)
        val texts = host.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("박눈매", "후기")))
    }

    /** A hospital's YouTube video cell opens the video screen, which hands the video to the embedded player and hears its play. */
    @Test
    fun youtubeCellOpensVideoPlayer() {
        host.open("babi://hospitals/9101/youtubes")
        host.settle()
        assertTrue("눈빛 쌍꺼풀 수술 과정" in host.texts())
        host.click("눈빛 쌍꺼풀 수술 과정")
        host.settle()
        assertTrue(host.top() is YoutubeVideoActivity)
        val web = host.roots().flatMap { host.views(it).toList() }.filterIsInstance<WebView>().first()
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("https://www.youtube.com/embed/ytNunbit01"))
        // The page reports its play through the screen's bridge when it plays, not while it is built.
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("Android.sendHospitalYoutubePlay();"))
        assertTrue(shadowOf(web).getJavascriptInterface("Android") === host.top())
    }

    /**
     * A hospital's share link fetches the hospital and offers the ways to share it on the screen that stays; sharing the
     * hospital without KakaoTalk or a browser ends quietly; with a browser, a hospital only a list holds goes to the web
     * sharer with its location.
     */
    @Test
    fun shareLinkOffersShareOptions() {
        host.open("babi://hospitals/9101/share")
        host.settle()
        assertTrue(host.texts().toString(), host.settleUntil { host.app.getString(R.string.share_hospital_option) in host.texts() })
        host.click(host.app.getString(R.string.share_hospital_option))
        host.settle()
        val browser = ComponentName("com.example.browser", "Browser")
        shadowOf(host.app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(host.app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("data") })
        host.open("babi://hospitals/9151/share")
        assertTrue(host.texts().toString(), host.settleUntil { host.app.getString(R.string.share_hospital_option) in host.texts() })
        host.click(host.app.getString(R.string.share_hospital_option))
        val shared = shadowOf(host.app).nextStartedActivity?.data?.schemeSpecificPart.orEmpty()
        assertTrue(shared, "\"address\":\"서울 강남구 청담동\"" in shared)
    }

    /**
     * The category pages' sub-category call (NavHelper, as their tabs make it) opens that
     * sub-category's hospital list with its tabs and hospitals, and its doctors.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    fun subCategoryListsShowTheirHospitalsAndDoctors() {
        val lifting = FavoriteCategory("1020101").apply { name = "울쎄라" }
        host.launch(NavHelper.goSubCategoryHospital(ServiceType.Type.TREATMENTS, lifting, "1020100")(host.app))
        host.settle()
        assertTrue(host.top() is SubCategoryHospitalListActivity)
        assertTrue(host.texts().toString(), "울쎄라" in host.texts())
        assertTrue(host.texts().toString(), host.settleUntil { "울쎄라 전문 의원" in host.texts() })

        val eyes = FavoriteCategory("1010100").apply { name = "눈성형" }
        host.launch(NavHelper.goSubCategoryDoctor(ServiceType.Type.SURGERY, eyes, "1010000")(host.app))
        host.settle()
        assertTrue(host.top() is SubCategoryDoctorListActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "김쌍꺼풀" in host.texts() })
    }

    /**
     * The hospital's doctor picker (RedirectHelper's call) lists the doctors and hands back the
     * one tapped; the doctor filter lists the subjects and hands back the one chosen.
     */
    @Test
    fun doctorPickersHandBackTheChoice() {
        RedirectHelper.goSearchDoctorHospital(host.top(), "9101")
        host.settle()
        val picker = host.top() as SearchDoctorSelectActivity
        assertTrue(host.texts().toString(), host.settleUntil { "박눈매" in host.texts() })
        host.click("박눈매")
        host.settle()
        assertEquals("박눈매", shadowOf(picker).resultIntent.getParcelableExtra<SearchDoctor>("search_doctor")?.name)

        host.launch(Intent(host.app, SearchDoctorFilterActivity::class.java))
        host.settle()
        val filter = host.top() as SearchDoctorFilterActivity
        host.click("성형외과")
        host.click("card_view_apply")
        host.settle()
        assertEquals(listOf("51"), shadowOf(filter).resultIntent.getStringArrayListExtra(SearchDoctorFilterActivity.EXTRA_SELECTED_SUBJECTS))
    }

    /** The counselling list of a type lists its doctors, and asking one opens the ask form. */
    @Test
    fun counselingListAsksADoctor() {
        val type = ReviewCategory("61").apply { name = "눈" }
        host.launch(Intent(host.app, DoctorCounselingListActivity::class.java).putExtra("category", type).putExtra("memo", "쌍꺼풀 상담"))
        host.settle()
        assertTrue(host.texts().toString(), host.settleUntil { "한상담" in host.texts() })
        host.click("scrap_button")
        host.settle()
        assertTrue(host.top() is EventAskPopupActivity)
    }

    /**
     * A promotion cell's link (with the category and region the cell adds) opens the
     * promotion's detail, fetched from the stand-in: its type and name, category and hospital.
     */
    @Test
    fun promotionLinkShowsPromotion() {
        host.open("babi://promotions/9201?category_id=901&region_id=7")
        host.settle()
        assertTrue(host.top() is PromotionDetailActivity)
        val texts = host.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("[할인] 신사역 리프팅 프로모션", "리프팅", "샘플 피부과", "병원 정보")))
    }

    /**
     * Choosing a consultation type and writing a memo opens the counselling list of that
     * type with the memo (the choice is opened by its class name: nothing in the app starts it).
     */
    @Test
    fun counselingChoiceOpensTheList() {
        host.launch(Intent(host.app, DoctorCounselingChoiceActivity::class.java))
        host.settle()
        host.click("피부과")
        host.type("memo_text", "리프팅 상담")
        host.click("next_button")
        host.settle()
        val list = host.top() as DoctorCounselingListActivity
        assertEquals("피부과", list.intent.getParcelableExtra<ReviewCategory>("category")?.name)
        assertEquals("리프팅 상담", list.intent.getStringExtra("memo"))
    }

    /** 9.x: a filter opened with a parent category already chosen marks its children as covered by it, as choosing the parent does. */
    @Test
    fun initialParentSelectionCoversChildren() {
        val tree = listOf(FilterCategoryUiModel("R", "R", listOf(FilterCategoryUiModel("A", "A", emptyList()), FilterCategoryUiModel("B", "B", emptyList()))))
        val map = FilterSelectionCalculator().initializeSelection(listOf("R"), tree)
        assertEquals(mapOf("R" to FilterItemStatus.ACTIVE, "A" to FilterItemStatus.DEPENDED, "B" to FilterItemStatus.DEPENDED), map)
    }

    companion object {
        /** Before the application is created, so Global reads the stand-in's base URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppHost.backend
        }
    }
}
