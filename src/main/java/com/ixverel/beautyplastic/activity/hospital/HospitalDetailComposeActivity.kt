/*
 * Shows a hospital's detail screen in Compose. The hospital and category id from the launch intent
 * build a HospitalDetailViewModel, and a HospitalHomeViewModel for the home sections is built only
 * when a hospital was passed. Three inner binders attach click handlers to section headers, video
 * items and the info cell, and those handlers call back into this activity. onCreate watches
 * uiState to close the screen on a failed request and watches changeFlow to push true into
 * pageEvents. Share, doctor-result, clipboard and map actions run in private methods called from
 * the screen or the binders.
 */
package com.ixverel.beautyplastic.activity.hospital

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.core.ModelBinder
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.activityViewModelDelegate
import com.ixverel.beautyplastic.compose.hospital.HospitalDetailScreen
import com.ixverel.beautyplastic.fragment.search.SectionMoreListener
import com.ixverel.beautyplastic.helper.DialogHelper2
import com.ixverel.beautyplastic.helper.KakaoShareHelper
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.hospital.YoutubeVideoModel
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.hospital.HospitalDetailViewModel
import com.ixverel.beautyplastic.viewmodel.hospital.HospitalHomeViewModel
import extensions.registerActivityResult
import app.ui.showToast
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation.navigate
import com.ixverel.beautyplastic.helper.RedirectHelper
import app.resources3.ResourceIds2

/**
 * Compose 기반 병원 상세 화면.
 *
 * 인텐트로 전달된 병원 정보로 [HospitalDetailViewModel]을 초기화하고,
 * 뷰모델 상태가 종료를 요구하면 화면을 닫는다.
 */
class HospitalDetailComposeActivity : BaseComposeActivity<HospitalDetailViewModel>(), SectionMoreListener {

    // 전달 받은 병원 정보
    private val hospital: Hospital? by lazy {
        // Read lazily, so the extra is first parsed when the view model factory runs its
        // initializer. A missing extra yields null.
        val intent = intent
        // API 33 and later use the typed overload. Older versions use the generic one, and the
        // result is cast to Hospital?.
        intent?.run {
            (if (Build.VERSION.SDK_INT >= 33) {
                getParcelableExtra("hospital", Hospital::class.java)
            } else {
                getParcelableExtra<Parcelable>("hospital")
            }) as Hospital?
        }
    }
    private val categoryId: String? by lazy {
        // Null when the extra is absent. The value is passed straight to the detail view model.
        intent?.getStringExtra("categoryId")
    }

    // 병원 홈 섹션용 뷰모델
    private val viewModelDelegate = activityViewModelDelegate(HospitalHomeViewModel::class, factoryProvider = {
        detailViewModelFactory()
    })

    // 의사 상세 진입 결과 처리
    private val doctorLauncher = registerActivityResult {
        // Only RESULT_OK results with data lead to doctor navigation. See handleDoctorResult.
        handleDoctorResult(it)
    }

    // 페이지 이벤트. 초기값 false로 시작한다.
    override val pageEvents = MutableSharedFlow<Boolean>(1, 1).also { it.tryEmit(false) }

    private val scrollState = 0.dp

    /**
     * scrollState is a constant val, so the insets are always 0.dp.
     */
    override val contentInsets: Dp? get() = scrollState


    override val pageName: String get() = Global.getInstance().getString(ResourceIds2.hospitalDetailPageName)

    /**
     * A getter, so the map is rebuilt on each access. hospital_id is null while the view model or
     * its hospital is null.
     */
    override val ublNavigation get() =
        UblNavigation.HOSPITAL_DETAIL.setNavigationMap(mapOf("hospital_id" to viewModel?.hospital?.id))

    override fun viewModelClass() = HospitalDetailViewModel::class

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        val builder = InitializerViewModelFactoryBuilder()
        builder.addInitializer(HospitalDetailViewModel::class) {
            // The initializer reads the lazy hospital and categoryId when the view model is first
            // created, not when the factory is built.
            HospitalDetailViewModel(hospital, categoryId)
        }
        return builder.build()
    }

    /** 병원 홈 섹션 뷰모델 팩토리 */
    private fun detailViewModelFactory(): ViewModelProvider.Factory {
        val builder = InitializerViewModelFactoryBuilder()
        // When no hospital was passed, no initializer is added, and the built factory holds none
        // for HospitalHomeViewModel.
        hospital?.let { home ->
            builder.addInitializer(HospitalHomeViewModel::class) {
                // These binders are handed to the home view model, and their bind methods attach
                // this activity's handlers to the section models.
                val binders = listOf<ModelBinder<*>>(
                    SectionHeaderBinder(),
                    YoutubeVideoBinder(),
                    HospitalInfoBinder()
                )
                HospitalHomeViewModel(home, binders)
            }
        }
        return builder.build()
    }

    /** 전체보기 클릭 — 섹션 id를 뷰모델에 전달한다 */
    override fun onMoreClick(section: SectionHeader?) {
        // The header id is preferred. Otherwise the scheme's text before the first slash is used,
        // so scheme "reviews/list" gives "reviews", and a scheme without a slash is passed whole.
        // A null section passes null.
        viewModel?.setSectionHeaderId(section?.id ?: section?.scheme?.split("/")?.first())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 상태가 종료를 요구하면 화면을 닫는다.
        viewModel?.uiState?.onEach {
            // Collected in lifecycleScope until the activity is destroyed. Any state with
            // requestFailed closes the screen.
            if (it.requestFailed) {
                finish()
            }
        }?.launchIn(lifecycleScope)
        lifecycleScope.launch {
            // Collection restarts each time the lifecycle reaches CREATED. The filter keeps only
            // true values, and conflate drops values that pile up while a collect is in progress.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel?.changeFlow?.filter { it }?.let { it.conflate() }?.collect {
                    // Each kept change replaces the initial false in pageEvents with true.
                    pageEvents.tryEmit(true)
                }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Runs when the activity comes back from being stopped, for example after returning from
        // another screen, so the data is reloaded.
        viewModel?.refresh()
    }

    @Composable
    override fun ComposeContent(value: Int) {
        // Nothing is drawn while the view model is null.
        val vm = viewModel ?: return
        // The launcher is passed down so doctor screens opened from the UI report back through
        // handleDoctorResult.
        HospitalDetailScreen(
            viewModel = vm,
            childViewModels = viewModelDelegate,
            onShareClick = ::showShareDialog,
            doctorLauncher = doctorLauncher,
            onBackClick = { finish() },
        )
    }

    private fun copyAddress(address: String?) {
        // A null or empty address does nothing, with no clip and no toast.
        if (address.isNullOrEmpty()) return
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText(getString(ResourceIds2.addressLabel), address)
        clipboardManager.setPrimaryClip(clip)
        showToast(getString(ResourceIds2.addressCopied))
    }

    private fun openMap(it: String?) {
        if (it.isNullOrEmpty()) return
        // The map URL is opened as given by any app that handles ACTION_VIEW for that URI.
        val gmmIntentUri = Uri.parse(it)
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        startActivity(mapIntent)
    }

    /** 공유 — 뷰모델에서 병원 정보를 받아 공유 다이얼로그를 표시한다 */
    private fun showShareDialog() {
        // The view model supplies the hospital, which may be null, through the callback, and only
        // then is the dialog shown.
        viewModel?.requestShare { hospital ->
            showShareOptions(hospital)
        }
    }

    private fun showShareOptions(it: Hospital?) {
        val shareOptions = arrayOf(
            getString(ResourceIds2.shareByKakao),
            getString(ResourceIds2.shareByLink),
            getString(ResourceIds2.cancel)
        )
        // Item indices follow the array order: 0 shares by Kakao, 1 shares a link, 2 cancels.
        DialogHelper2.createTitledBuilder(this, getString(ResourceIds2.shareTitle)).setItems(shareOptions) { dialog, which ->
            onShareOptionSelected(it, dialog, which)
        }.show()
    }

    private fun onShareOptionSelected(it: Hospital?, dialog: DialogInterface, which: Int) {
        // Any index other than 0 to 2 is ignored.
        when (which) {
            0 -> KakaoShareHelper().shareHospital(this, it)
            1 -> KakaoShareHelper().shareModel(this, it)
            2 -> dialog.dismiss()
        }
    }

    /** 섹션 헤더 상세 클릭 시 전체보기로 연결한다 */
    inner class SectionHeaderBinder : ModelBinder<SectionHeader> {
        /**
         * Plain item clicks do nothing. The only action is the detail handler set in bind.
         */
        override fun onItemClick(data: SectionHeader, context: Context, viewModel: ActionViewModel) = Unit

        override fun bind(data: SectionHeader, viewModel: ActionViewModel) {
            super.bind(data, viewModel)
            // The header's "more" button reaches onMoreClick, which turns the header's id or
            // scheme into the section id.
            data.detailHandler = { onMoreClick(data) }
        }
    }

    inner class YoutubeVideoBinder : ModelBinder<YoutubeVideoModel> {
        override fun onItemClick(data: YoutubeVideoModel, context: Context, viewModel: ActionViewModel) = Unit

        override fun bind(data: YoutubeVideoModel, viewModel: ActionViewModel) {
            super.bind(data, viewModel)
            // A synthetic header with id "youtubes" is built, so onMoreClick passes exactly
            // "youtubes" to the view model.
            data.detailHandler = {
                val header = SectionHeader()
                header.id = "youtubes"
                onMoreClick(header)
            }
        }
    }

    inner class HospitalInfoBinder : ModelBinder<Hospital> {

        override fun onItemClick(data: Hospital, context: Context, viewModel: ActionViewModel) = Unit

        override fun bind(data: Hospital, viewModel: ActionViewModel) {
            super.bind(data, viewModel)
            // Only models with this type get the copy and map handlers. Other Hospital models keep
            // their handlers unchanged.
            if (data.type == "hospital.info.cell") {
                data.handlers["copy_address"] = { copyAddress(data.address) }
                data.handlers["show_map"] = {
                    openMap(data.locationMapUrl)
                }
            }
        }

    }

    private fun handleDoctorResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val intent: Intent? = result.data
            intent?.let {
                // -1 when the result carries no position.
                val position = intent.getIntExtra("extra_position", -1)
                val doctor = viewModel?.getDoctor(position)
                doctor?.let {
                    // The doctor model receives the hospital's privacy links and commission before
                    // it is passed on.
                    doctor.privacyUrl = viewModel?.hospital?.privacyUrl
                    doctor.privacy3rdUrl = viewModel?.hospital?.privacy3rdUrl
                    doctor.privacyCommission = viewModel?.hospital?.privacyCommission
                }
                // Navigation runs whenever the view model exists, even when no doctor was found.
                viewModel?.let {
                    navigateToDoctor(doctor)
                }
            }
        }
    }

    /**
     * Hands the activity and the possibly null doctor to RedirectHelper.
     */
    private fun navigateToDoctor(doctor: SearchDoctor?) = RedirectHelper.openEventAskPopupWithDoctor(this, doctor)
}
