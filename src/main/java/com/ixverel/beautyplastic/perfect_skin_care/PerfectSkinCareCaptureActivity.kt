/*
 * Runs a skin-capture screen: it initializes PerfectLib, creates a SkinCare session, shows a live
 * camera preview whose frames feed SkinCare's quality check, and lets the user capture a photo for
 * analysis. Control passes from onCreate through the library init and SkinCare.create callbacks
 * into PageRootFragment. That fragment builds one shared Instances object, wires the SurfaceView
 * to CameraHandler and shows Page1Fragment. CameraHandler does every camera operation serially on
 * its own HandlerThread, driven by messages from the surface callbacks and the capture page.
 * CameraPreviewCallback streams frames to SkinCare, and CaptureCallback turns the taken JPEG into
 * a scaled, oriented Bitmap. Page2Fragment hands that Bitmap, and the wrinkle, whitening and
 * moisture images SkinCare returns, to the view model, whose upload-complete handler closes the
 * screen and opens the result page.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.IdRes
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.renvivel.perfectlib.CameraFrame
import com.renvivel.perfectlib.Configuration
import com.renvivel.perfectlib.Functionality
import com.renvivel.perfectlib.PerfectLib
import com.renvivel.perfectlib.SkinCare
import com.renvivel.perfectlib.SkinCareQualityCheck
import com.renvivel.perfectlib.SkinCareQualityCheck.FaceAreaQuality
import com.renvivel.perfectlib.SkinCareQualityCheck.FaceFrontalQuality
import com.renvivel.perfectlib.SkinCareQualityCheck.LightingQuality
import com.renvivel.perfectlib.SkinCareResult
import io.reactivex.functions.Consumer
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityPerfectSkincareBinding
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.custom.RoundRectTextView

import java.io.ByteArrayInputStream

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

/**
 * Hosts the capture flow. The system back, the toolbar back and the error dialog all route through
 * onBack, and the view model's error state and upload completion drive the error dialog and the
 * jump to the result page.
 */
class PerfectSkinCareCaptureActivity() :
    BaseBindingActivity<ActivityPerfectSkincareBinding, PerfectSkinCareCaptureViewModel>() {

    companion object {
        /**
         * Intent extra keys read lazily below. A missing extra, or one of another type, falls
         * through the as? cast to CAMERA_2 and FRONT.
         */
        const val INTENT_KEY_CAMERA_LIBRARY = "INTENT_KEY_CAMERA_LIBRARY"
        const val INTENT_KEY_CAMERA_FACING = "INTENT_KEY_CAMERA_FACING"
        private const val TAG = "SkinCareCaptureActivity"
    }

    /**
     * Set only by SkinCare.create's success callback, before PageRootFragment is added. Instances
     * copies it once at construction, so it must already be set by then.
     */
    var skinCare: SkinCare? = null
    /**
     * Inflated in onCreate without being attached; PageRootFragment adds it to
     * rootFragmentContainer and removes it again in onDestroyView.
     */
    var rootView: View? = null

    private val perfectCameraLibrary: PerfectCameraLibrary by lazy {
        intent.getSerializableExtra(INTENT_KEY_CAMERA_LIBRARY) as? PerfectCameraLibrary
            ?: PerfectCameraLibrary.CAMERA_2
    }

    private val perfectCameraFacing: PerfectCameraFacing by lazy {
        intent.getSerializableExtra(INTENT_KEY_CAMERA_FACING) as? PerfectCameraFacing
            ?: PerfectCameraFacing.FRONT
    }

    /**
     * Fixed tracking value for this screen, returned on every read.
     */
    override val ublNavigation: UblNavigation get() {
        return UblNavigation.SKINCARE_CAPTURE
    }

    /**
     * Routes the system back key into the same logic as the toolbar back action.
     */
    override fun onBackPressed() {
        onBack()
    }

    /**
     * When a page is on the back stack (Page2 over Page1), this resets the view model's states and
     * pops that page. On the bare first page it asks before finishing instead.
     */
    fun onBack() {
        if(supportFragmentManager.backStackEntryCount > 0) {
            viewModel?.resetStates()
            super.onBackPressed()
        } else {
            showExitDialog()
        }
    }

    /**
     * Only the confirm button is given an action, and it finishes the activity; the cancel button
     * gets no action here.
     */
    private fun showExitDialog() {
        CheckDialogHelper(supportFragmentManager)
            .setTitleText("피부 진단을 그만하시겠어요?")
            .setGuideText("피부를 촬영하면 피부 점수와 추천 시술까지\n확인할 수 있어요. 그래도 취소하시겠어요?")
            .setNoButtonAction(getString(R.string.cancel))
            .setYesButtonAction(getString(R.string.confirm)) {
                finish()
            }
            .showDialog()
    }

    /**
     * Shown when PerfectLib init fails and whenever the view model's error state emits true. Its
     * single button runs onBack, so on the first page it leads to the exit dialog and on the
     * capture page it returns to Page1.
     */
    fun showErrorDialog() {
        CheckDialogHelper(supportFragmentManager)
            .setTitleText("앗! 일시적인 오류가 발생했어요")
            .setGuideText("잠시 후 다시 실행해주세요.\n서비스 이용에 불편을 드려 죄송합니다.")
            .setYesButtonAction("다시 시도") { onBack() }
            .showDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The camera library and facing go into CameraHandler's companion fields before any
        // fragment or surface exists, because SurfaceHolderCallback reads them when the surface is
        // created.
        CameraHandler.perfectCameraLibrary = perfectCameraLibrary
        CameraHandler.perfectCameraFacing = perfectCameraFacing

        // status and navigation bar colors
        val fullScreenColor = ContextCompat.getColor(this, R.color.grey_900)
        val whiteColor = ContextCompat.getColor(this, R.color.white)

        window.statusBarColor = fullScreenColor
        // Turning off the light status bar appearance keeps the status bar icons light against the
        // dark grey bar.
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false

        window.navigationBarColor = fullScreenColor
        //toolbar setting
        binding?.navigationBar?.setNavigationBackButtonColor(whiteColor)
        // The toolbar back action shares onBack with the system back key, so both behave the same
        // on every page.
        binding?.navigationBar?.setBackAction {
            onBack()
        }

        // root view
        val rootViewId = R.layout.fragment_perfect_page_root_skin_care_surface_view
        // attachToRoot is false, so the container only supplies layout params; the view is
        // attached later by PageRootFragment, once SkinCare exists.
        rootView = LayoutInflater.from(this).inflate(rootViewId, findViewById(R.id.rootFragmentContainer), false)

        // init PerfectLib
        val configuration = Configuration.builder()
            .setModelPath(PerfectLib.ModelPath.assets("model"))
            .build()
        // The locale and country are set only after initialization succeeds, and SkinCare is
        // created after that. An init failure is logged and shows the error dialog.
        PerfectLib.init(applicationContext, configuration, object : PerfectLib.InitialCallback {
            override fun onInitialized(
                functionalities: Set<Functionality>?,
                errors: Map<String, Throwable>?
            ) {
                PerfectLib.setLocaleCode("ko_KR")
                PerfectLib.setCountryCode("kr")

                SkinCare.create(object : SkinCare.CreateCallback {
                    override fun onSuccess(skinCare: SkinCare) {
                        this@PerfectSkinCareCaptureActivity.skinCare = skinCare
                        // commitAllowingStateLoss lets the page be added even when this callback
                        // arrives after the activity has saved its state.
                        supportFragmentManager.beginTransaction()
                            .add(PageRootFragment(), PageRootFragment.TAG)
                            .commitAllowingStateLoss()
                    }

                    // A create failure is only logged: no page is added and no dialog is shown.
                    override fun onFailure(throwable: Throwable) {
                        Log.e(TAG, "SkinCare.create failed.", throwable)
                    }
                })
            }

            override fun onFailure(throwable: Throwable, errors: Map<String, Throwable>?) {
                Log.e(TAG, "PerfectLib.init failed. errors=$errors", throwable)
                // Posted with runOnUiThread because the dialog needs the main thread, and this
                // code does not fix which thread the callback runs on.
                runOnUiThread { showErrorDialog() }
            }
        })

        // The two subscriptions and the error-state collection start at once, whether or not
        // PerfectLib init has finished.
        viewModel?.subscribeUiState()
        viewModel?.subscribeImageUploadState()
        lifecycleScope.launch {
            // filter { it } drops false values, so only a true emission opens the dialog.
            // collectLatest cancels an unfinished collector body when a newer true arrives.
            viewModel?.errorState?.filter { it }?.collectLatest {
                showErrorDialog()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy, so the library is released last.
        PerfectLib.release {}
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityPerfectSkincareBinding {
        return ActivityPerfectSkincareBinding.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): PerfectSkinCareCaptureViewModel {
        return PerfectSkinCareCaptureViewModel()
            .apply {
                // Runs when the view model signals the upload is complete: this screen finishes
                // and the skin-care result page opens in SKIN_CARE mode.
                uploadCompleteHandler = {
                    finish()
                    RedirectHelper.goPerfectSkinCareResult(this@PerfectSkinCareCaptureActivity, PerfectSkinCareMode.SKIN_CARE)
                }
            }
    }

    /**
     * Has no view of its own. It owns the shared Instances object and forwards each of its
     * lifecycle steps to SkinCare through it.
     */
    class PageRootFragment : Fragment() {
        companion object {
            const val TAG = "PageRootFragment"
        }

        private var instances: Instances? = null

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)

            val activity = requireActivity() as PerfectSkinCareCaptureActivity
            // The root view must be attached before Instances is built, because Instances looks up
            // cameraContainer through the activity's views at construction.
            activity.findViewById<ViewGroup>(R.id.rootFragmentContainer).addView(activity.rootView)

            instances = Instances(activity)
            // Registering this callback is what starts the camera: surfaceCreated sends
            // START_CAMERA and START_PREVIEW to the camera thread.
            instances!!.cameraSurfaceView.holder?.addCallback(SurfaceHolderCallback(instances!!))

            instances?.onCreated()
            // Page1 gets the same Instances object, so every page and the camera thread share one
            // SkinCare and one CameraHandler.
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, Page1Fragment().withInstances(instances))
                .commitAllowingStateLoss()

        }

        override fun onDestroyView() {
            // Removes the root view added in onActivityCreated; removeAllViews clears every child
            // of that container.
            requireActivity().findViewById<ViewGroup>(R.id.rootFragmentContainer).removeAllViews()
            super.onDestroyView()
        }

        override fun onStart() {
            super.onStart()
            // Start and resume are forwarded after the fragment's own super call, while pause and
            // stop below are forwarded before it.
            instances!!.onStarted()
        }

        override fun onResume() {
            super.onResume()
            instances!!.onResumed()
        }

        override fun onPause() {
            instances!!.onPaused()
            super.onPause()
        }

        override fun onStop() {
            instances!!.onStopped()
            super.onStop()
        }

        override fun onDestroy() {
            // Calls SkinCare.onDestroyed and quits the camera looper. Messages still queued on
            // that looper are dropped by quit and never handled.
            instances!!.destroy()
            super.onDestroy()
        }
    }

    /**
     * Base for the pages. withInstances is called right after construction so the page can reach
     * the shared Instances object.
     */
    open class BasePageFragment : Fragment() {
        var instances: Instances? = null

        /**
         * Resolves against the fragment's own view, so it works only after onCreateView has
         * returned a view; requireView throws before that.
         */
        fun <V : View> findViewById(@IdRes id: Int): V {
            return requireView().findViewById(id)
        }

        fun withInstances(instances: Instances?): BasePageFragment {
            this.instances = instances
            return this
        }
    }

    /**
     * Property initializers run in declaration order. cameraContainer needs rootView already
     * attached, the init block needs previewSize, and cameraHandler is built last so it sees every
     * other field set.
     */
    class Instances(val activity: PerfectSkinCareCaptureActivity) {
        val applicationContext: Context = activity.applicationContext
        val cameraContainer = activity.findViewById<View>(R.id.cameraContainer)
        val cameraSurfaceView = cameraContainer.findViewById<SurfaceView>(R.id.cameraSurfaceView)
        /**
         * Requested preview and picture size. startCamera reads the real preview size from the
         * camera parameters instead of reusing this value.
         */
        val previewSize = Size(1280, 960)

        init {
            // Fixes the surface buffer at 1280x960 whatever size the SurfaceView is laid out at.
            cameraSurfaceView.holder.setFixedSize(previewSize.width, previewSize.height)
        }

        /**
         * Copied once here. If the activity's skinCare were still null at this point, every
         * SkinCare call made through this object would be skipped by the ?. calls.
         */
        val skinCare: SkinCare? = activity.skinCare
        /**
         * A dedicated thread keeps opening the camera, starting the preview and capturing off the
         * main thread; destroy quits its looper.
         */
        private val cameraLooper = run {
            val thread = HandlerThread("CameraHandlerThread")
            thread.start()
            thread.looper
        }

        /**
         * Every camera message goes through this handler and is processed one at a time, in the
         * order sent.
         */
        val cameraHandler = CameraHandler(this, cameraLooper)

        fun onCreated() {
            skinCare?.onCreated()
        }

        fun onStarted() {
            skinCare?.onStarted()
        }

        fun onResumed() {
            skinCare?.onResumed()
        }

        fun onPaused() {
            skinCare?.onPaused()
        }

        fun onStopped() {
            skinCare?.onStopped()
        }

        fun destroy() {
            skinCare?.onDestroyed()
            cameraLooper.quit()
        }

        /**
         * Both log helpers log under the activity's TAG.
         */
        fun logE(message: String?) {
            Log.e(TAG, message!!)
        }

        fun logD(message: String?) {
            Log.d(TAG, message!!)
        }
    }

    class Page1Fragment : BasePageFragment() {
        companion object {
            private const val TAG = "Page1Fragment"

            /**
             * Shared look for the three status chips: white stroke and text when state is true,
             * red_300 when it is false.
             */
            private fun updateStateDesign(
                textView: RoundRectTextView?,
                state: Boolean,
                text: String
            ) {
                textView?.let {
                    it.backgroundStrokeColor = ContextCompat.getColorStateList(
                        Global.appContext,
                        if (state) R.color.white else R.color.red_300
                    )
                }
                val color = R.color.white
                textView?.let {
                    it.setTextColor(
                        ContextCompat.getColorStateList(
                            Global.appContext,
                            if (state) color else R.color.red_300
                        )
                    )
                }
                textView?.text = text
            }

            /**
             * GOOD and NORMAL both count as acceptable. UNEVEN shares the too-dark message with
             * UNDER_EXPOSED, and BACKLIGHTING shares the generic message with UNKNOWN; every case
             * except GOOD and NORMAL is shown in red.
             */
            private fun updateStatus(
                textView: RoundRectTextView?,
                quality: SkinCareQualityCheck.LightingQuality
            ) {
                val state =
                    (LightingQuality.NORMAL == quality || quality == LightingQuality.GOOD)
                var text = ""
                when (quality) {
                    LightingQuality.GOOD, LightingQuality.NORMAL -> {
                        text = "조명이\n적당해요"
                    }

                    LightingQuality.OVER_EXPOSED -> {
                        text = "조명이\n너무 밝아요"
                    }

                    LightingQuality.UNEVEN, LightingQuality.UNDER_EXPOSED -> {
                        text = "조명이\n너무 어두워요"
                    }

                    LightingQuality.BACKLIGHTING, LightingQuality.UNKNOWN -> {
                        text = "밝은 환경을\n유지해주세요"
                    }
                }
                updateStateDesign(textView, state, text)
            }

            /**
             * Only GOOD passes. BAD and UNKNOWN show the same look-straight message in red.
             */
            private fun updateStatus(
                textView: RoundRectTextView?,
                quality: SkinCareQualityCheck.FaceFrontalQuality
            ) {
                val state = (FaceFrontalQuality.GOOD == quality)
                var text = ""
                when (quality) {
                    FaceFrontalQuality.GOOD -> {
                        text = "각도가\n적당해요"
                    }

                    FaceFrontalQuality.BAD, FaceFrontalQuality.UNKNOWN -> {
                        text = "정면을\n봐주세요"
                    }
                }
                updateStateDesign(textView, state, text)
            }

            /**
             * TOO_SMALL is shown as the face being too far, OUT_OF_BOUNDARY as too close, and
             * UNKNOWN as no face found. Only GOOD is drawn white.
             */
            private fun updateStatus(
                textView: RoundRectTextView?,
                quality: SkinCareQualityCheck.FaceAreaQuality
            ) {
                val state = (FaceAreaQuality.GOOD == quality)
                var text = ""
                when (quality) {
                    FaceAreaQuality.GOOD -> {
                        text = "거리가\n적당해요"
                    }

                    FaceAreaQuality.TOO_SMALL -> {
                        text = "얼굴이\n너무 멀어요"
                    }

                    FaceAreaQuality.OUT_OF_BOUNDARY -> {
                        text = "얼굴이\n너무 가까워요"
                    }

                    FaceAreaQuality.UNKNOWN -> {
                        text = "얼굴이\n인식되지 않아요"
                    }
                }
                updateStateDesign(textView, state, text)
            }

            /**
             * Picks the capture prompt when all checks pass, and the prompt to centre the face
             * otherwise.
             */
            private fun getWarningText(qualityCheck: SkinCareQualityCheck): String {
                var text = ""
                text = if (isAnalysisAvailable(qualityCheck)) {
                    "얼굴을 촬영해 주세요!"
                } else {
                    "카메라 중앙에 얼굴을 맞춰주세요"
                }
                return text
            }

            /**
             * The same rule enables the capture button: face area GOOD, frontal GOOD, and lighting
             * GOOD or NORMAL. For example GOOD, GOOD, OVER_EXPOSED gives false, while GOOD, GOOD,
             * NORMAL gives true.
             */
            private fun isAnalysisAvailable(qualityCheck: SkinCareQualityCheck): Boolean {
                return qualityCheck.faceAreaQuality === FaceAreaQuality.GOOD && qualityCheck.faceFrontalQuality === FaceFrontalQuality.GOOD &&
                            (qualityCheck.lightingQuality === LightingQuality.GOOD
                                    || qualityCheck.lightingQuality === LightingQuality.NORMAL)
            }
        }

        /**
         * Looked up in onActivityCreated and null until then; the ?. calls in updateUI skip any
         * view that is still missing.
         */
        var faceWarningText: TextView? = null
        var stateFacingText: RoundRectTextView? = null
        var stateLightText: RoundRectTextView? = null
        var statePositionText: RoundRectTextView? = null
        var captureAndAnalyzeSkinButton: Button? = null

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)

            faceWarningText = requireView().findViewById(R.id.face_center_warning_text)
            stateLightText = requireView().findViewById(R.id.state_light_text)
            stateFacingText = requireView().findViewById(R.id.state_facing_text)
            statePositionText = requireView().findViewById(R.id.state_position_text)

            captureAndAnalyzeSkinButton = requireView().findViewById(R.id.capture_and_analyze_skin_button)
            captureAndAnalyzeSkinButton?.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {
                    (activity as? PerfectSkinCareCaptureActivity)?.viewModel?.pictureCompleteState?.value = true
                    val fragment = Page2Fragment().withInstances(instances)
                    fragment.arguments = Bundle().apply { putInt(ImageCaptureFragment.IMAGE_SOURCE, 0) }
                    parentFragmentManager.beginTransaction()
                        .replace(R.id.fragmentContainer, fragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss()
                }
            })

            // Each quality check SkinCare reports while preview frames flow refreshes this page
            // through updateUI.
            instances?.skinCare?.setSkinAnalysisCallback { qualityCheck ->
                updateUI(qualityCheck)
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View {
            return inflater.inflate(R.layout.fragment_perfect_skincare_page_1, container, false)
        }

        /**
         * Refreshes the warning text, the three chips and the button from one check. The button is
         * enabled exactly when isAnalysisAvailable holds, so capture is only possible while all
         * checks pass.
         */
        @SuppressLint("SetTextI18n")
        fun updateUI(qualityCheck: SkinCareQualityCheck) {

            faceWarningText?.let {
                it.text = getWarningText(qualityCheck)
            }
            updateStatus(stateLightText, qualityCheck.lightingQuality)
            updateStatus(stateFacingText, qualityCheck.faceFrontalQuality)
            updateStatus(statePositionText, qualityCheck.faceAreaQuality)
            captureAndAnalyzeSkinButton?.let {
                it.isEnabled = isAnalysisAvailable(qualityCheck)
            }
        }
    }

    /**
     * Gets a Bitmap either from the camera or from the gallery, as the IMAGE_SOURCE argument
     * chooses, and passes it to the consumer the subclass supplies.
     */
    abstract class ImageCaptureFragment : BasePageFragment() {
        companion object {
            const val IMAGE_SOURCE = "IMAGE_SOURCE"
            const val CAMERA = 0
            const val PHOTO = 1
            private const val TAG = "CameraCaptureFragment"
            private const val PICK_PHOTO_REQUEST_CODE = 123
        }

        /**
         * lateinit: assigned at the start of onActivityCreated, before either capture path can
         * deliver a picture.
         */
        protected lateinit var pictureConsumer: Consumer<Bitmap>

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)

            // The consumer must exist before the capture request is sent, because CaptureCallback
            // takes it at construction.
            pictureConsumer = createPictureConsumer()

            // Page1 creates this page with IMAGE_SOURCE 0, which equals CAMERA, so it takes the
            // camera branch.
            if (requireArguments().getInt(IMAGE_SOURCE) == CAMERA) {
                // The callback in obj receives the JPEG bytes.
                instances?.cameraHandler?.obtainMessage(
                    CameraHandler.TAKE_PICTURE, CaptureCallback(this, pictureConsumer)
                )?.sendToTarget()
            } else {
                // Any value other than CAMERA opens the system picker for images. The result comes
                // back to onActivityResult under PICK_PHOTO_REQUEST_CODE.
                Intent().apply {
                    action = Intent.ACTION_PICK
                    type = "image/*"
                    startActivityForResult(this@apply, PICK_PHOTO_REQUEST_CODE)
                }
            }
        }

        /**
         * Results carrying any other request code are ignored here.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)

            // Only a decoded photo returns early after feeding the consumer. A decode error or a
            // non-OK result falls through to onBackPressed, which from this back-stacked page
            // resets the view model and returns to Page1.
            if (requestCode == PICK_PHOTO_REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    val uri: Uri? = data?.data

                    if (uri == null) {
                        Toast.makeText(
                            requireActivity().applicationContext,
                            "No valid photo path.",
                            Toast.LENGTH_SHORT
                        ).show()
                        Log.e(TAG, "No valid photo path.")
                        return
                    } else {
                        try {
                            val bitmap = PerfectSdkUtility.decodePhoto(requireActivity(), uri)
                            instances?.logD("Pick success.")
                            pictureConsumer.accept(bitmap)
                            return
                        } catch (error: java.lang.Exception) {
                            Toast.makeText(
                                requireActivity().applicationContext,
                                "Decode photo failed.",
                                Toast.LENGTH_SHORT
                            ).show()
                            Log.e(TAG, "Decode photo failed.", error)
                        }
                    }
                } else {
                    Toast.makeText(
                        requireActivity().applicationContext,
                        "Pick photo failed.",
                        Toast.LENGTH_SHORT
                    ).show()
                    Log.e(TAG, "Pick photo failed.")
                }
                requireActivity().onBackPressed()
            }
        }

        override fun onDestroy() {
            // takePicture cleared isPreviewStarted, so this restarts the preview when the capture
            // page goes away.
            instances?.cameraHandler?.obtainMessage(CameraHandler.START_PREVIEW)?.sendToTarget()
            super.onDestroy()
        }

        abstract fun createPictureConsumer(): Consumer<Bitmap>
    }

    /**
     * The capture page: it shows the picture while SkinCare analyses it and stores every image in
     * the view model under a fixed key.
     */
    class Page2Fragment : ImageCaptureFragment() {
        companion object {
            private const val TAG = "Page2Fragment"
        }

        var loadingImage: RoundRectImageView? = null

        /**
         * Both callers run this consumer on the main thread: CaptureCallback through
         * runOnUiThread, and the gallery path from onActivityResult. It stores the picture as
         * "original", shows it, and starts SkinCare analysis on it.
         */
        override fun createPictureConsumer(): Consumer<Bitmap> {
            return object : Consumer<Bitmap> {
                override fun accept(picture: Bitmap) {
                    val model = (activity as? PerfectSkinCareCaptureActivity)?.viewModel
                    model?.setAnalysisImage("original", picture)
                    loadingImage!!.load(picture)
                    instances?.skinCare?.setImage(picture, object : SkinCare.SkinAnalysisImageCallback {
                        override fun onSuccess(result: SkinCareResult?) {
                            val instances = this@Page2Fragment.instances
                            instances?.logD("analyzeSkin.onSuccess()")
                            // The result images are read on the main thread. Each is requested at
                            // 180x240 and stored only if non-null, and any throw is logged instead
                            // of propagating.
                            Handler(Looper.getMainLooper())
                                .post {
                                    try {
                                        model?.let {
                                            result?.getWrinkleImage(180, 240)?.let { originalImage ->
                                                it.setAnalysisImage("wrinkle", originalImage)
                                            }
                                            result?.getWhiteningImage(180, 240)?.let { originalImage ->
                                                it.setAnalysisImage("whitening", originalImage)
                                            }
                                            result?.getMoistureImage(180, 240)?.let { originalImage ->
                                                it.setAnalysisImage("moisture", originalImage)
                                            }
                                        }
                                    } catch (error: Throwable) {
                                        instances?.logE("analyzeSkin.onSuccess throwable=$error")
                                    }
                                }
                        }

                        // A failure only logs and shows a toast; no navigation happens here.
                        override fun onFailed(error: Throwable?) {
                            this@Page2Fragment.instances?.logE("analyzeSkin.onFailed() with error: $error")

                            requireActivity().runOnUiThread {
                                Toast.makeText(
                                    requireActivity().applicationContext,
                                    "Analyze skin failed.",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    })
                }
            }
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            // Set after super has already sent the capture request or started the picker.
            loadingImage = findViewById(R.id.loading_image)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View {
            val view = inflater.inflate(R.layout.fragment_perfect_skincare_page_2, container, false)
            // Show the waiting guide after five seconds.
            Handler(Looper.getMainLooper()).postDelayed({
                view.findViewById<View>(R.id.waiting_guide).visibility = View.VISIBLE
            }, 5000L)
            return view
        }
    }

    /**
     * Ties the camera's life to the surface. Creation opens the camera and starts the preview,
     * each size change asks for the preview again, and destruction stops and releases the camera.
     */
    private class SurfaceHolderCallback(private val instances: Instances) : SurfaceHolder.Callback {

        override fun surfaceChanged(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int,
        ) {
            instances.cameraHandler.sendEmptyMessage(CameraHandler.START_PREVIEW)
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            // Library and facing travel as enum ordinals in arg1 and arg2; handleMessage turns
            // them back into enums with values().
            instances.cameraHandler.obtainMessage(
                CameraHandler.START_CAMERA,
                CameraHandler.perfectCameraLibrary.ordinal,
                CameraHandler.perfectCameraFacing.ordinal
            ).sendToTarget()

            // Queued right after START_CAMERA, so on the single camera thread the preview is only
            // started once the open attempt has finished.
            instances.cameraHandler.sendEmptyMessage(CameraHandler.START_PREVIEW)
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            instances.cameraHandler.sendEmptyMessage(CameraHandler.STOP_CAMERA)
        }
    }


    /**
     * Turns the JPEG bytes from takePicture into a Bitmap whose long side is at most 1600 px,
     * upright and mirrored for the front camera. It then rotates the result a further 90 degrees
     * on the main thread and hands it to the consumer.
     */
    private class CaptureCallback(
        private val fragment: BasePageFragment,
        private val pictureConsumer: Consumer<Bitmap>,
    ) : PerfectCamera.PictureCallback {
        private fun decodeImage(imageData: ByteArray): Bitmap {
            val option = BitmapFactory.Options()
            var originalImage: Bitmap

            option.inPreferredConfig = Bitmap.Config.ARGB_8888
            // A bounds-only pass fills outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before the real decode.
            option.inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(imageData, 0, imageData.size, option)
            option.inJustDecodeBounds = false
            val compressTarget = 1600.0
            // inSampleSize is the floor of longSide / 1600. For example, a 4000x3000 JPEG gives
            // floor(2.5) = 2 and decodes to 2000x1500, while a 1200 px long side gives 0, which
            // BitmapFactory treats as 1.
            option.inSampleSize = kotlin.math.floor(
                1f / (compressTarget /
                        kotlin.math.max(option.outWidth, option.outHeight)
                            .toDouble()).toFloat()
            ).toInt()


            originalImage = BitmapFactory.decodeByteArray(
                imageData,
                0,
                imageData.size,
                option
            )
            val matrix = Matrix()
            try {
                // The EXIF orientation sets the upright rotation. A missing tag reads as
                // UNDEFINED, and both that and any EXIF read error leave a zero rotation.
                when (ExifInterface(ByteArrayInputStream(imageData)).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED
                )) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> {
                        matrix.postRotate(90f)
                    }

                    ExifInterface.ORIENTATION_ROTATE_180 -> {
                        matrix.postRotate(180f)
                    }

                    ExifInterface.ORIENTATION_ROTATE_270 -> {
                        matrix.postRotate(270f)
                    }

                    else -> {
                        matrix.postRotate(0f)
                    }
                }
            } catch (error: Throwable) {
                matrix.postRotate(0f)
            }
            // The final scale brings the long side down to 1600 px and never enlarges. Continuing
            // the example, 1600 / 2000 = 0.8 turns 2000x1500 into 1600x1200, while a 1200 px image
            // gets 1.33, which is capped to 1.
            var scale = (compressTarget /
                    kotlin.math.max(originalImage.width, originalImage.height).toDouble()).toFloat()
            if (scale > 1f) {
                scale = 1f
            }
            // The scale is post-applied after the rotation, so a negative x scale mirrors the
            // already upright image. If the fragment's activity is gone, the as? cast yields null,
            // which is not BACK, so the image is mirrored.
            if ((fragment.activity as? PerfectSkinCareCaptureActivity)?.perfectCameraFacing == PerfectCameraFacing.BACK) { // for back camera.
                matrix.postScale(scale, scale)
            } else { // for front camera. Use the mirror mode for it.
                matrix.postScale(-scale, scale)
            }


            // filter true smooths while scaling; rotation, scale and mirroring are applied
            // together in this single createBitmap.
            return Bitmap.createBitmap(
                originalImage,
                0,
                0,
                originalImage.width,
                originalImage.height,
                matrix,
                true
            )
        }

        /**
         * A null buffer is ignored, so the consumer is never called for that capture.
         */
        override fun onPictureTaken(data: ByteArray?) {
            if (data == null) {
                return
            }
            val original = decodeImage(data)
            // Decoding runs on the calling thread; only the extra 90 degree rotation and the
            // consumer call are posted to the main thread, and a throw there is logged through
            // Instances.
            fragment.requireActivity().runOnUiThread {
                try {
                    val matrix = Matrix()
                    matrix.postRotate(90f)
                    val final = Bitmap.createBitmap(
                        original,
                        0,
                        0,
                        original.width,
                        original.height,
                        matrix,
                        true
                    )

                    pictureConsumer.accept(final)
                } catch (error: Throwable) {
                    fragment.instances!!.logE("pictureConsumer.accept() throwable=$error")
                }
            }

        }
    }

    /**
     * A new instance is created on each camera open. It sizes the camera container to the
     * preview's aspect ratio once and forwards every preview buffer to SkinCare.
     */
    private class CameraPreviewCallback(
        private val instances: Instances,
        camera: PerfectCamera,
    ) : PerfectCamera.PreviewCallback {
        private val previewWidth: Int
        private val previewHeight: Int
        /**
         * True only for the first frame after this callback is created. Because startCamera builds
         * a new callback on each open, every reopen flags its first frame again.
         */
        private var isFirstFrame = true

        companion object {
            @MainThread
            private fun updateCameraContainerToFitAspectRatio(
                cameraContainer: View,
                previewWidth: Int,
                previewHeight: Int,
            ) {
                var previewWidth1 = previewWidth
                var previewHeight1 = previewHeight
                // The padding is computed against the container's parent, whose size must already
                // be laid out, which is why this runs as a main-thread post.
                val resolutionParentView = cameraContainer.parent as View
                val resolutionParentViewWidth = resolutionParentView.width
                val resolutionParentViewHeight = resolutionParentView.height
                // Swaps the values so previewWidth1 is the longer side, whichever way the camera
                // reports it.
                if (previewWidth1 <= previewHeight1) {
                    val temp = previewHeight1
                    previewHeight1 = previewWidth1
                    previewWidth1 = temp
                }
                // The longer preview side becomes the container height, scaled to the parent's
                // width. For example, a 1280x960 preview in a 1080x2200 parent gives 1280 * 1080 /
                // 960 = 1440, so the bottom padding is 2200 - 1440 = 760.
                val containerHeight =
                    previewWidth1 * resolutionParentViewWidth / previewHeight1
                cameraContainer.setPadding(
                    0,
                    0,
                    0,
                    resolutionParentViewHeight - containerHeight
                )
            }
        }

        init {
            // Reads the size the camera actually uses rather than the requested previewSize in
            // Instances.
            val previewSize = camera.parameters.previewSize
            previewWidth = previewSize.width
            previewHeight = previewSize.height

            // Resize the camera container on the main thread.
            Handler(Looper.getMainLooper()).post {
                updateCameraContainerToFitAspectRatio(
                    instances.cameraContainer,
                    previewWidth,
                    previewHeight
                )
            }
        }

        override fun onPreviewFrame(buffer: ByteArray?, camera: PerfectCamera?) {
            if (buffer == null) {
                return
            }
            // The buffer is passed on as is, together with the preview size read at construction.
            val cameraFrame = CameraFrame(buffer, previewWidth, previewHeight, isFirstFrame)
            instances.skinCare?.sendCameraBuffer(cameraFrame)
            isFirstFrame = false
        }
    }

    /**
     * All camera work happens in handleMessage on the looper given here, so camera and
     * isPreviewStarted are touched only from that thread, in message order.
     */
    class CameraHandler constructor(
        private val instances: Instances,
        looper: Looper?,
    ) : Handler(looper!!) {

        companion object {
            const val START_CAMERA = 1
            const val STOP_CAMERA = 2
            const val START_PREVIEW = 3
            const val TAKE_PICTURE = 4
            /**
             * Companion fields, so they are shared by every activity instance. onCreate writes
             * them on the main thread and surfaceCreated reads them there later; the defaults here
             * apply only if onCreate has not set them.
             */
            @Volatile
            var perfectCameraLibrary =
                PerfectCameraLibrary.CAMERA_1
            @Volatile
            var perfectCameraFacing =
                PerfectCameraFacing.FRONT
            /**
             * Prefers continuous-picture focus, then plain auto focus. setParameters is still
             * called when neither is supported, with the parameters unchanged.
             */
            private fun tryToSetAutoFocus(camera: PerfectCamera) {
                val params = camera.parameters
                val supportFocusModes = params.supportedFocusModes
                if (supportFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) ) {
                    params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                    Log.d(
                        "[tryToSetAutoFocus]",
                        "set focus mode: Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE"
                    )
                } else if (supportFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    params.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                    Log.d(
                        "[tryToSetAutoFocus]",
                        "set focus mode: Camera.Parameters.FOCUS_MODE_AUTO"
                    )
                } else {
                    Log.d("[tryToSetAutoFocus]", "not supported.")
                }
                camera.setParameters(params)
            }
        }

        private var isPreviewStarted = false
        @Volatile
        private var camera: PerfectCamera? = null
        /**
         * These volatile fields are written by startCamera on the camera thread, so reads from
         * other threads see the latest values.
         */
        @Volatile
        var cameraOrientation = 0

        @Volatile
        var isFrontCamera = false

        @Volatile
        var previewWidth = 0

        @Volatile
        var previewHeight = 0
        /**
         * No-op callback: autoFocus is requested on each preview start, but its result is ignored.
         */
        private val autoFocusCallback: PerfectCamera.AutoFocusCallback =
            PerfectCamera.AutoFocusCallback { _, _ -> }

        private fun startCamera(
            perfectCameraLibrary: PerfectCameraLibrary,
            perfectCameraFacing: PerfectCameraFacing,
        ) {
            Log.d(TAG, "[startCamera]")
            try {
                // isPreviewStarted is reset for the newly opened camera, so the START_PREVIEW that
                // follows actually starts it.
                camera = PerfectCamera.open(instances.applicationContext, perfectCameraLibrary, perfectCameraFacing)
                isPreviewStarted = false
                if (camera != null) {
                    camera!!.tryToSetPreviewAndPictureSize(instances.previewSize.width, instances.previewSize.height)
                    val cameraInfo = camera!!.cameraInfo!!
                    camera!!.setPreviewCallback(CameraPreviewCallback(instances, camera!!))
                    camera!!.setPreviewDisplay(instances.cameraSurfaceView.holder)
                    camera!!.setDisplayOrientation(cameraInfo, instances.activity)
                    // Reads back the size the camera settled on; this value, not the requested
                    // 1280x960, is what SkinCare receives.
                    val previewSize = camera!!.parameters.previewSize
                    previewWidth = previewSize.width
                    previewHeight = previewSize.height
                    val skinCare = instances.skinCare!!
                    isFrontCamera = cameraInfo.facing === PerfectCameraFacing.FRONT
                    cameraOrientation = cameraInfo.orientation
                    // SkinCare receives the facing, sensor orientation and preview size before the
                    // preview is started by the next START_PREVIEW.
                    skinCare.onCameraOpened(isFrontCamera,
                        cameraOrientation, previewSize.width, previewSize.height)

                    tryToSetAutoFocus(camera!!)
                }
            } catch (error: Throwable) {
                // Any failure, including a null cameraInfo or skinCare, releases a half-opened
                // camera and clears it, so later START_PREVIEW and TAKE_PICTURE messages do
                // nothing.
                Log.e(TAG, "[startCamera] with error.", error)
                if (camera != null) {
                    camera!!.release()
                }
                camera = null
            }
        }

        private fun startPreview() {
            Log.d(TAG, "[startPreview]")
            if (camera != null) {
                // This guard means repeated START_PREVIEW messages, from surfaceCreated,
                // surfaceChanged and the capture page's onDestroy, start the preview only once
                // until something clears the flag.
                if (!isPreviewStarted) {
                    try {
                        camera!!.startPreview()
                        isPreviewStarted = true
                        Log.d(TAG, "[startPreview] start preview done")
                        camera!!.autoFocus(autoFocusCallback)
                        Log.d(TAG, "[startPreview] auto focus done")
                    } catch (error: Throwable) {
                        Log.e(TAG, "[startPreview]", error)
                    }
                }
            }
        }

        private fun stopCamera() {
            Log.d(TAG, "[stopCamera]")
            if (camera != null) {
                // The preview callback is cleared before release, so no more frames reach SkinCare
                // from a released camera.
                camera!!.stopPreview()
                isPreviewStarted = false
                camera!!.setPreviewCallback(null)
                camera!!.release()
                camera = null
            }
        }

        private fun takePicture(pictureCallback: PerfectCamera.PictureCallback) {
            Log.d(TAG, "[takePicture]")
            if (camera != null) {
                try {
                    camera!!.takePicture(pictureCallback)
                    // The flag is cleared only when takePicture does not throw; the next
                    // START_PREVIEW then restarts the preview.
                    isPreviewStarted = false
                } catch (error: Throwable) {
                    Log.e(TAG, "[takePicture]", error)
                }
            }
        }

        /**
         * Unknown message codes are ignored. TAKE_PICTURE expects a PictureCallback in obj, and
         * START_CAMERA expects enum ordinals in arg1 and arg2.
         */
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                START_CAMERA -> startCamera(
                    PerfectCameraLibrary.values()[msg.arg1],
                    PerfectCameraFacing.values()[msg.arg2]
                )

                STOP_CAMERA -> stopCamera()
                START_PREVIEW -> startPreview()

                TAKE_PICTURE -> takePicture(msg.obj as PerfectCamera.PictureCallback)
            }
        }
    }
}
