package com.ixverel.beautyplastic.start

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.event.ChatAskListActivity
import com.ixverel.beautyplastic.activity.event.EventAskEndActivity
import com.ixverel.beautyplastic.activity.event.KakaoAskHospitalActivity
import com.ixverel.beautyplastic.activity.event.KakaoAskSearchDoctorActivity
import com.ixverel.beautyplastic.activity.event.EventAskCompleteActivity
import com.ixverel.beautyplastic.activity.event.EventAskPopupActivity
import com.ixverel.beautyplastic.activity.event.EventAskReservationActivity
import com.ixverel.beautyplastic.activity.event.PhoneVerifyActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.ReservationActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.ReservationSuccessActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.ReservationSuccessVisitPaymentActivity
import com.ixverel.beautyplastic.activity.reservation.ReservationApplyActivity
import com.ixverel.beautyplastic.activity.reservation.ReservationApplyCompleteActivity
import com.ixverel.beautyplastic.activity.reservation.ReservationDetailActivity
import com.ixverel.beautyplastic.activity.reservation.ReservationListActivity
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.view.custom.TagListView
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.reservation.ReservationDateFormat
import com.ixverel.beautyplastic.utils.ServerClock
import java.util.Calendar
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Event inquiry and reservations, one test a job: a signed-in user on the main
 * screen opens the job's link, as SchemeReceiveActivity/SchemeHandler route it, with the backend
 * stand-in serving and keeping the data.
 */
@RunWith(RobolectricTestRunner::class)
class ReservationJobsTest {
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

    /** A verified user asks the hospital from an event; the stand-in keeps the ask, and the complete screen follows. */
    @Test
    fun askFromEventIsSentAndCompletes() {
        SessionHelper.setUserPhoneNumber("01012345678")
        host.open("babi://events/51/ask/breakaway")
        host.settle()
        assertTrue(host.top() is EventAskReservationActivity)
        host.type("", "홍길동")
        host.click("Event ask reservation contact time always")
        host.click("Event ask reservation submit")
        host.settle()
        val asks = AppHost.backend.store["events/51/asks"] as JsonArray
        assertEquals("홍길동", asks.last().asJsonObject.get("name").asString)
        assertTrue(host.top() is EventAskCompleteActivity)
        assertTrue(host.texts().toString(), host.app.getString(R.string.event_ask_complete_title) in host.texts())
    }

    /** A doctor's ask link opens the consultation request (for a user with no verified name too), with the doctor's subjects to pick. */
    @Test
    fun doctorAskOpensTheRequest() {
        host.open("babi://doctor_events/9401/ask/breakaway")
        host.settle()
        assertTrue(host.top() is EventAskPopupActivity)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("쌍꺼풀", "눈매교정", host.app.getString(R.string.ask_name_input_hint))))
        assertTrue(host.texts().toString(), "김카톡 원장" in host.texts() && "null" !in host.texts())
        // A subject tag's word reads on its fill (contrast 4.5 or more) picked or not.
        val tag = host.roots().asSequence().flatMap { host.views(it) }.filterIsInstance<TextView>().first { it.text == "쌍꺼풀" }
        fun contrast() = ColorUtils.calculateContrast(tag.currentTextColor, (tag.background.current as GradientDrawable).color!!.defaultColor)
        val unpicked = contrast()
        host.click("쌍꺼풀")
        assertTrue("$unpicked ${contrast()}", tag.isSelected && unpicked >= 4.5 && contrast() >= 4.5)
    }

    /**
     * A reservation's link shows its status, event, hospital and applicant from the stand-in.
     * The card's 예약 취소 opens the cancel sheet: its submit word asks for a reason first, then
     * cancels with the one picked, and the detail reads cancelled.
     */
    @Test
    fun reservationDetailShowsTheReservation() {
        host.open("babi://v7/detail/reservations/71")
        host.settle()
        assertTrue(host.top() is ReservationDetailActivity)
        assertTrue("쌍꺼풀 이벤트" in host.texts())
        assertTrue("tester 01012345678" in host.texts())
        host.click(host.app.getString(R.string.reservation_cell_button_cancel))
        host.settle()
        host.click(host.app.getString(R.string.submit_label))
        assertEquals(host.app.getString(R.string.reason_required_message), ShadowToast.getTextOfLatestToast())
        host.click(host.app.getString(R.string.reservation_cancel_reason_hard_to_visit))
        host.click(host.app.getString(R.string.submit_label))
        assertTrue(host.texts().toString(), host.settleUntil { host.app.getString(R.string.reservation_detail_cancel_description) in host.texts() })
        val kept = (AppHost.backend.store["reservations"] as JsonArray).first { it.asJsonObject.get("id").asString == "71" }.asJsonObject
        assertEquals("canceled", kept.get("status").asString)
    }

    /**
     * The reservation-create link opens the apply form with the hospital's open times and terms
     * from the stand-in; the times picked and applied show on the complete screen.
     */
    @Test
    fun reservationApplyShowsTheForm() {
        host.open("babi://v7/detail/reservations/create?reservation_id=71&event_id=51")
        host.settle()
        assertTrue(host.top() is ReservationApplyActivity)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("개인정보 제3자 제공 동의", "10:00")))
        // A day past the first open one (the hospital is off on Sundays) stays picked for a second time.
        val day = Calendar.getInstance().apply {
            time = ServerClock.getCurrentTime()
            add(Calendar.DAY_OF_YEAR, 3)
            if (get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) add(Calendar.DAY_OF_YEAR, 1)
        }
        for (pick in listOf(day.get(Calendar.DAY_OF_MONTH).toString(), "10:00", "11:00")) {
            host.click(pick)
            host.settle()
        }
        val picked = "2. ${day.get(Calendar.MONTH) + 1}/${day.get(Calendar.DAY_OF_MONTH)} 11:00"
        assertTrue(host.texts().toString(), host.texts().any { it.startsWith(picked) })
        host.click(host.app.getString(R.string.reservation_apply_submit))
        assertTrue(host.settleUntil { host.top() is ReservationApplyCompleteActivity })
        day.set(Calendar.HOUR_OF_DAY, 11); day.set(Calendar.MINUTE, 0)
        assertTrue(host.texts().toString(), host.settleUntil { ReservationDateFormat.appointment.format(day.time) in host.texts() })
    }

    /** The chat-ask link lists the events to ask by chat, under the stand-in's categories. */
    @Test
    fun chatAskListShowsCategories() {
        host.open("babi://chat_ask")
        host.settle()
        assertTrue(host.top() is ChatAskListActivity)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("눈", "코")))
        assertTrue(host.texts().toString(), "카톡상담 눈매교정 이벤트" in host.texts())
    }

    /** The My tab's reservations item opens the list of my reservations. */
    @Test
    fun myTabOpensReservationList() {
        host.open("babi://v7/main/my")
        host.settle()
        host.click(host.app.getString(R.string.drawer_tracked))
        host.settle()
        assertTrue(host.top() is ReservationListActivity)
        assertTrue(host.texts().toString(), host.texts().any { "쌍꺼풀 이벤트" in it })
    }

    /**
     * Opened by its class, with the event as goAppReservation hands it, since nothing in the build
     * calls it: the stand-in's free times for today show, the user fills the form, and the
     * reservation it posts is kept; the success screen follows with the stand-in's result for it.
     */
    @Test
    fun reservationFormSubmitsTheReservation() {
        SessionHelper.setUserPhoneNumber("01012345678")
        val event = Event("51").apply { name = "쌍꺼풀 이벤트"; askUserCount = 12 }
        host.launch(Intent(host.app, ReservationActivity::class.java).putExtra("event", event))
        assertTrue(host.texts().toString(), host.settleUntil { "10:00" in host.texts() })
        host.click("10:00")
        host.type("", "홍길동")
        host.click(host.app.getString(R.string.contact_time_first))
        host.settle()
        host.click(host.app.getString(R.string.button_reservation))
        assertTrue(host.settleUntil { host.top() is ReservationSuccessActivity })
        val kept = (AppHost.backend.store["reservation/event"] as JsonObject).getAsJsonObject("data")
        assertEquals("홍길동", kept.get("user_name").asString)
        assertEquals("51", kept.get("event_id").asString)
        assertEquals("10:00", kept.get("reserve_time").asString)
        assertTrue(host.texts().toString(), host.settleUntil { "예약 신청이 완료되었어요" in host.texts() })
    }

    /**
     * Pay at visit (the prepayment detail that opens the ask is out of the build: opened by its
     * class with the prepayment event): the visit-payment request is kept, and its answer shows.
     */
    @Test
    fun visitPaymentAskShowsTheVoucher() {
        SessionHelper.setUserPhoneNumber("01012345678")
        host.launch(Intent(host.app, EventAskPopupActivity::class.java).putExtra("prepayment_event", PrepaymentEvent("301")))
        host.settle()
        host.type("name_input", "홍길동")
        host.click("event_available_every_time_button")
        host.click("submit_button")
        assertTrue(host.texts().toString() + ShadowToast.getTextOfLatestToast(), host.settleUntil { host.top() is ReservationSuccessVisitPaymentActivity })
        val kept = (AppHost.backend.store["reservation/visit_payment"] as JsonObject).getAsJsonObject("data")
        assertEquals("301", kept.get("prepayment_event_id").asString)
        assertTrue(host.texts().toString(), host.texts().any { it.startsWith("강남뷰티의원에") })
    }

    /**
     * Opened by its class, since nothing in the build calls it: the user enters a new number and confirms
     * sending the code to it. Once the SMS retriever starts, the code is requested (users/verify) and
     * the code field opens.
     */
    @Test
    fun phoneVerifyAsksToSendTheCode() {
        SessionHelper.setUserPhoneNumber("01012345678")
        host.launch(Intent(host.app, PhoneVerifyActivity::class.java))
        host.settle()
        host.type("et_phone", "01098765432")
        host.click("tv_verify")
        host.settle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog != null && dialog.isShowing)
        assertTrue(shadowOf(dialog).message.toString().contains("9876"))
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.settle()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(host.app.getString(R.string.post_certified)))
        assertTrue(host.top()!!.findViewById<View>(R.id.et_verify)!!.isEnabled)
    }

    /**
     * A verified user's tap on a Kakao-consulting doctor's Kakao button opens the Kakao ask
     * form; the name and the subject chosen go with the ask the stand-in keeps, and the ask-end
     * screen follows.
     */
    @Test
    fun kakaoAskFromDoctorIsSent() {
        host.open("babi://search_doctors/9113")
        host.settle()
        SessionHelper.setUserPhoneNumber("01012345678")
        SessionHelper.setPassName("홍길동")
        host.click("Doctor kakao button")
        host.settle()
        assertTrue(host.top() is KakaoAskSearchDoctorActivity)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("눈빛 성형외과 김카톡", "눈매교정")))
        host.click("쌍꺼풀")
        host.settle()
        host.click("Purchase top bar next button")
        host.settle()
        val ask = (AppHost.backend.store["doctor_events/9401/asks"] as JsonArray).last().asJsonObject
        assertEquals("홍길동", ask.get("name").asString)
        assertEquals("쌍꺼풀", ask.get("body_parts").asString)
        assertTrue(host.top() is EventAskEndActivity)
    }

    /** A phone number shorter than ten digits keeps the doctor's Kakao ask form open and sends nothing. */
    @Test
    fun kakaoAskRefusesShortPhone() {
        host.open("babi://search_doctors/9113")
        host.settle()
        SessionHelper.setUserPhoneNumber("01012345678")
        SessionHelper.setPassName("홍길동")
        host.click("Doctor kakao button")
        host.settle()
        val sent = (AppHost.backend.store["doctor_events/9401/asks"] as? JsonArray)?.size() ?: 0
        host.type("010-1234-5678", "0101234")
        host.click("쌍꺼풀")
        host.settle()
        host.click("Purchase top bar next button")
        host.settle()
        assertEquals(sent, (AppHost.backend.store["doctor_events/9401/asks"] as? JsonArray)?.size() ?: 0)
        assertTrue(host.top() is KakaoAskSearchDoctorActivity)
    }

    /**
     * The hospital's Kakao ask form (opened by its class name: nothing in the app starts it)
     * offers the hospital's categories and sends the ask under its hospital event.
     */
    @Test
    fun kakaoAskFromHospitalIsSent() {
        SessionHelper.setUserPhoneNumber("01012345678")
        SessionHelper.setPassName("홍길동")
        val hospital = Hospital().apply {
            id = "9101"; name = "눈빛 성형외과"; hospitalEventId = "9501"
            categoryList = mutableListOf(TagListView.TagViewItem(text = "쌍꺼풀"))
        }
        host.launch(Intent(host.app, KakaoAskHospitalActivity::class.java).putExtra("hospital", hospital))
        host.settle()
        assertTrue("눈빛 성형외과" in host.texts())
        host.click("쌍꺼풀")
        host.settle()
        host.click("Submit")
        host.settle()
        val ask = (AppHost.backend.store["hospital_events/9501/asks"] as JsonArray).last().asJsonObject
        assertEquals("쌍꺼풀", ask.get("body_parts").asString)
        assertTrue(host.top() is EventAskEndActivity)
    }

    /** An ask sent to a doctor shows afterwards, in my asks and among the doctors I asked. */
    @Test
    fun doctorAskShowsInMyAsks() {
        host.open("babi://search_doctors/9113")
        host.settle()
        SessionHelper.setUserPhoneNumber("01012345678")
        SessionHelper.setPassName("홍길동")
        host.click("Doctor kakao button")
        host.settle()
        host.click("쌍꺼풀")
        host.settle()
        host.click("Purchase top bar next button")
        host.settle()
        host.open("babi://users/me/asks")
        assertTrue(host.texts().toString(), host.settleUntil { "김카톡" in host.texts() })
        host.open("babi://users/me/ask")
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().any { "김카톡" in it } })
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
