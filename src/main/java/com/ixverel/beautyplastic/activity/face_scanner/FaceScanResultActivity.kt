/*
 * Runs a face analysis for the image key passed in the intent and shows a scanning screen until a
 * result is ready. A launched effect checks the key, clears any old error, requests the analysis
 * and starts a 3.5-second minimum wait. The view model's UI state then decides which screen
 * renders: the result screen once both the wait and the result are in, otherwise the scanning
 * screen. An error from the view model closes the activity.
 */
package com.ixverel.beautyplastic.activity.face_scanner

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.face_scanner.FaceScanningScreen
import com.ixverel.beautyplastic.compose.face_scanner.FaceScanResultScreen
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.face_scanner.FaceScanViewModel
import kotlinx.coroutines.delay
import kotlin.reflect.KClass
import navigation.navigate
import com.ixverel.beautyplastic.user_tracking.EventTracker

class FaceScanResultActivity : BaseComposeActivity<FaceScanViewModel>() {
    override fun viewModelClass(): KClass<FaceScanViewModel> = FaceScanViewModel::class

    override val ublNavigation get() = UblNavigation.FACE_SCAN_RESULT

    @Composable
    override fun ComposeContent(value: Int) {
        // Only s3_key is required; image_uri is used just as the preview and result image, and
        // persona_key may be null and is forwarded as is.
        val s3Key = intent.getStringExtra("s3_key")
        val base64Image = intent.getStringExtra("image_uri")
        val personaKey = intent.getStringExtra("persona_key")
        val viewModel = getViewModel()!!
        val uiState = viewModel.uiState.collectAsState()
        val delayCompleted = remember { mutableStateOf(false) }

        // Keyed on both extras, so the request runs once per activity and not on every
        // recomposition.
        LaunchedEffect(s3Key, personaKey) {
            if (s3Key == null) {
                Toast.makeText(this@FaceScanResultActivity, "잘못된 접근입니다", Toast.LENGTH_SHORT).show()
                finish()
            } else {
                // Clearing first means the error effect below reacts only to an error raised by
                // this request.
                getViewModel()?.clearError()
                getViewModel()?.requestFaceAnalysis(s3Key, personaKey)
                // Sets a minimum scan time: a result that arrives after 1 s still waits until 3.5
                // s, and one that arrives at 5 s shows at once.
                delay(3500)
                delayCompleted.value = true
            }
        }

        // Reruns whenever the error value changes; a non-null message is toasted and the screen
        // closes.
        LaunchedEffect(uiState.value.error) {
            uiState.value.error?.let {
                Toast.makeText(
                    this@FaceScanResultActivity,
                    it,
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        }

        // sideEffect
        OldScreenSideEffect(getViewModel()) {
            observeSideEffects()
        }

        // An error also counts as data; on failure the error effect above closes the screen.
        val hasData = uiState.value.analysisResult != null || uiState.value.error != null

        // Both flags must hold, so the result screen never shows before the delay ends, even if
        // analysis finished earlier.
        if (delayCompleted.value && hasData && uiState.value.analysisResult != null) {
            // Logs once each time the result branch enters composition, not on recomposition.
            LaunchedEffect(Unit) {
                EventTracker.logEvent("complete face scan")
            }
            FaceScanResultScreen(
                response = uiState.value.analysisResult,
                config = uiState.value.config,
                analyzedImageUri = base64Image,
                canReceivePoint = uiState.value.isCompletionPointsEligible,
                isShareRewardAvailable = uiState.value.isSharePointsEligible,
                onProcedureClick = { procedure ->
                    getViewModel()?.navigate {
                        goSearch(procedure, true)
                    }
                },
                onReceivePointClick = {
                    getViewModel()?.claimCompletionPoints()
                },
                onBackClick = {
                    finish()
                },
                onShareClick = {
                    getViewModel()?.showShareDialog()
                }
            )
        } else {
            // Also covers the case where the delay ended but no result or error has arrived yet.
            FaceScanningScreen(
                previewImageUrl = base64Image,
                onBack = {
                    finish()
                }
            )
        }
    }
}
