/*
 * Shows one doctor's details, building its view model from a SearchDoctor parcelable read from the
 * intent extra "searchDoctor". In landscape, when that doctor has a non-empty profile video, it
 * shows a video view driven by a separate SearchDoctorViewModel. Otherwise it shows the detail
 * screen and records tracking events once loading first reports true. A RESULT_OK from a launched
 * screen (through resultLauncher or request code 94) is passed back to the caller and closes this
 * activity. Other launcher results and every restart refresh the view model instead.
 */
package com.ixverel.beautyplastic.activity.hospital

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.doctor_hospital.doctor.SearchDoctorDetailScreen
import com.ixverel.beautyplastic.compose.doctor_hospital.doctor.SearchDoctorProfileVideo
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.hospital.SearchDoctorViewModel
import com.ixverel.beautyplastic.viewmodel.hospital.SearchDoctorViewModel2
import androidx.compose.ui.unit.Dp
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import app.resources3.ResourceIds2
import app.ui.isLandscape
import extensions.registerActivityResult
import app.ui.toggleOrientation

/**
 * Activity that hosts the search doctor detail screen.
 *
 * In landscape, a doctor with a profile video is shown in the profile video view; otherwise the
 * detail screen is shown.
 */
class SearchDoctorDetailActivity : BaseComposeActivity<SearchDoctorViewModel2>() {
    /**
     * Any result other than RESULT_OK, including a cancel, keeps this screen open and refreshes
     * the view model.
     */
    private val resultLauncher =
        registerActivityResult {
            if (it.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // Refresh on return
                viewModel?.refresh()
            }
        }

    public override val pageName: String
        get() =
            Global.getInstance()
                .getString(
                    ResourceIds2.doctor_detail_page_name,
                )

    /**
     * Built again on each read, so doctor_id follows the current ui state; it is null while the
     * view model or its doctor is absent.
     */
    public override val ublNavigation: UblNavigation
        get() =
            UblNavigation.DOCTOR_DETAIL.setNavigationMap(
                mapOf(
                    "doctor_id" to viewModel?.uiState?.value?.pageState?.searchDoctor?.id,
                ),
            )

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        // Android 13 (TIRAMISU) and later use the typed overload, and earlier versions use the
        // deprecated untyped one. A missing extra yields null, which is passed to the view model
        // unchanged.
        val searchDoctor =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("searchDoctor", SearchDoctor::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<SearchDoctor>(
                    "searchDoctor",
                )
            }
        return viewModelFactory {
            initializer {
                SearchDoctorViewModel2(searchDoctor)
            }
        }
    }

    override fun viewModelClass(): KClass<SearchDoctorViewModel2> = SearchDoctorViewModel2::class

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Only request code 94 is handled here, and a non-OK result for it is ignored rather than
        // refreshing. Every other code goes to the superclass.
        if (requestCode == 94) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Reloads whenever the activity returns from the stopped state, whichever screen was on top.
     */
    override fun onRestart() {
        super.onRestart()
        viewModel?.refresh()
    }

    override val contentInsets: Dp? = Dp(0f)

    @Composable
    override fun ComposeContent(seed: Int) {
        // In landscape, back rotates the screen instead of closing the activity. This also swaps
        // the video view back to the detail screen.
        BackHandler {
            if (isLandscape) {
                toggleOrientation()
            } else {
                finish()
            }
        }
        // Nothing else is drawn while the view model is null, but the back handler above stays
        // registered.
        val viewModel = viewModel ?: return
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()
        val searchDoctor = uiState.value.pageState.searchDoctor
        // For example, in landscape a profileVideo of null or "" still shows the detail screen;
        // only a non-empty string selects the video view.
        if (isLandscape && searchDoctor != null && searchDoctor.profileVideo.isNullOrEmpty().not()) {
            enableEdgeToEdge()
            // This shadows the outer view model. The video view gets its own
            // SearchDoctorViewModel, built from the same doctor through Compose's viewModel().
            val viewModel =
                searchDoctor.let {
                    viewModel<SearchDoctorViewModel>(
                        factory = SearchDoctorViewModel.buildInitializer(it),
                    )
                }
            SearchDoctorProfileVideo(viewModel)
        } else {
            SearchDoctorDetailScreen(
                viewModel = viewModel,
                onBackPressed = { finish() },
                onPatientRequestLauncher = resultLauncher,
            )
            // Track views only for the detail screen.
            SearchDoctorEventTracking(viewModel)
        }
    }

    @Composable
    private fun SearchDoctorEventTracking(viewModel: SearchDoctorViewModel2) {
        // The Unit key runs this once while the tracker stays in composition. It suspends until
        // loading first emits true, then reads the doctor at that moment.
        LaunchedEffect(Unit) {
            viewModel.getLoadingStateValue()
                .filter { it }
                .first()
            val searchDoctor = viewModel.uiState.value.pageState.searchDoctor
            // pageEventState receives a deferred lambda that records the doctor when invoked,
            // while recordDoctorView below is called at once, even with a null doctor.
            pageEventState.value = {
                searchDoctor?.let { EventTracker.recordDoctor(it) }
            }
            EventTracker.recordDoctorView(searchDoctor)
        }
    }
}
