package com.ixverel.beautyplastic.start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.face_scanner.FaceCameraCaptureActivity
import com.ixverel.beautyplastic.activity.face_scanner.FaceScanResultActivity
import com.ixverel.beautyplastic.activity.face_scanner.FaceScanStartActivity
import com.ixverel.beautyplastic.activity.face_scanner.FaceScannerActivity
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.perfect_skin_care.PerfectSkinCareResultActivity
import com.ixverel.beautyplastic.perfect_skin_care.PerfectSkinCareStartActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * AI face scan, one test a job: a signed-in user opens the scan by its link and
 * goes on through the app's screens. The camera and the gallery are the device's: the test hands
 * the scanner a photo file as the picker would.
 */
@RunWith(RobolectricTestRunner::class)
class FaceScanJobsTest {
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

    /** Settles until [shown] holds (the scanning screen stays up at least 3.5 s), at most ten rounds. */

    /** From the scan link, past the start screen, to the photo upload screen and its source sheet. */
    private fun openUploadScreen() {
        host.open("babi://v7/detail/face_scan")
        host.settle()
        assertTrue(host.top() is FaceScanStartActivity)
        host.click("3초 컷으로 얼굴 분석하기")
        host.settle()
        assertTrue(host.top() is FaceScannerActivity)
        host.click("사진 첨부")
        host.settle()
    }

    /** Picks a photo in the gallery, lets the app upload it and asks for its analysis. */
    private fun analysePickedPhoto() {
        openUploadScreen()
        host.click(host.app.getString(R.string.sb_text_channel_input_gallery))
        host.idle(100)
        val scanner = host.top() as Activity
        val pick = shadowOf(scanner).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The device's picker answers it; the host, which starts the app's own screens, leaves it.
        shadowOf(host.app).nextStartedActivity
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo()))
        host.settle()
        assertTrue(host.texts().toString(), "사진 변경" in host.texts())
        host.click("내가 연예인이라면 어떤 포지션일까?")
        host.settle()
        assertTrue(host.top().toString(), host.top() is FaceScanResultActivity)
    }

    /** The scan link opens the start screen, whose button hands over to the scanner. */
    @Test
    fun scanLinkOpensStartThenScanner() {
        openUploadScreen()
        assertTrue(host.texts().toString(), "AI 비주얼 분석을 위해" in host.texts())
    }

    /** Taking a photo opens the camera screen, with the camera permission granted. */
    @Test
    fun cameraOptionOpensCapture() {
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA)
        openUploadScreen()
        host.click(host.app.getString(R.string.sb_text_channel_input_camera))
        host.settle()
        assertTrue(host.top().toString(), host.top() is FaceCameraCaptureActivity)
    }

    /** A picked photo is uploaded and the backend's analysis of it is shown. */
    @Test
    fun pickedPhotoIsAnalysed() {
        analysePickedPhoto()
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().containsAll(listOf("청순한 배우상", "내 얼굴과 87% 매칭")) })
        val asked = synchronized(backend!!.store) { backend!!.store["face_analysis/analyses"]!!.asJsonObject["image_s3_key"].asString }
        assertEquals("face_analysis/2026/face_image.jpg", asked)
    }

    /** On the result, the procedure points are claimed and the backend's award is told. */
    @Test
    fun resultPointsAreClaimed() {
        val (history, promotion) = synchronized(backend!!.store) {
            backend!!.store["points/history"]!!.deepCopy() to backend!!.store["points_promotion/earn?promotion_code=103"]!!.deepCopy()
        }
        try {
            analysePickedPhoto()
            assertTrue(host.texts().toString(), host.settleUntil { "시술 포인트 바로 받기" in host.texts() })
            host.click("시술 포인트 바로 받기")
            host.settle()
            val earned = synchronized(backend!!.store) { backend!!.store["points/history"]!!.asJsonObject["data"].asJsonArray.first().asJsonObject }
            assertEquals("시술 포인트 적립", earned["description"].asString)
            assertTrue(ShadowToast.getTextOfLatestToast().toString(), ShadowToast.getTextOfLatestToast().startsWith("시술 포인트 1,000원 적립 완료!"))
        } finally {
            synchronized(backend!!.store) {
                backend!!.store["points/history"] = history
                backend!!.store["points_promotion/earn?promotion_code=103"] = promotion
            }
        }
    }

    /**
     * The skin-care start screen, opened by its class name (nothing in the app opens it),
     * leads in its ranking mode to the result screen with the backend's analysis result.
     */
    @Test
    fun skinCareStartShowsTheAnalysisResult() {
        host.launch(Intent(host.app, PerfectSkinCareStartActivity::class.java))
        host.settle()
        host.click("인기시술 랭킹 보러가기")
        host.settle()
        assertTrue(host.top().toString(), host.top() is PerfectSkinCareResultActivity)
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().containsAll(listOf("모공", "주름", "모공 고민 1위", "320명 선택")) })
    }

    /** A face photo from the device's gallery, as its picker hands it over. */
    private fun photo(): Uri {
        val bytes = java.io.ByteArrayOutputStream().also {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val uri = Uri.parse("content://gallery.example/images/7")
        shadowOf(host.app.contentResolver).registerInputStream(uri, java.io.ByteArrayInputStream(bytes))
        return uri
    }

    companion object {
        private var backend: BackendStandIn? = null

        /** Before the application is created, so Global reads the stand-in's base URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = AppHost.backend
        }
    }
}
