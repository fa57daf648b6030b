/*
 * Holds the face-scan camera screen state. FaceGuideEvaluator scores each analyzed frame into a
 * guide state that gates capture, onBitmapCaptured holds the shot, and confirmCapture sends it out
 * as a one-shot event on eventFlow. resetState2 returns everything to its defaults.
 */
package com.ixverel.beautyplastic.viewmodel.face_scanner

import android.graphics.Bitmap
import com.ixverel.beautyplastic.activity.face_scanner.FaceGuideEvaluator
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.google.mlkit.vision.face.Face
import faceguide.FaceGuideState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class FaceScannerViewModel2 : ActionViewModel() {
    private val uiStateFlow = MutableStateFlow(CameraUIState())
    val uiState = uiStateFlow.asStateFlow()
    /**
     * There is no replay, so a ConfirmCapture emitted while nothing collects eventFlow is dropped;
     * the single extra buffer slot lets tryEmit succeed without suspending.
     */
    private val events = MutableSharedFlow<UiEvent2>(extraBufferCapacity = 1)
    val eventFlow = events.asSharedFlow()


    fun updateFaceState(
        face: Face?,
        imageWidth: Int,
        imageHeight: Int,
        luminance: Float
    ) {
        val guideState = FaceGuideEvaluator.evaluate(
            face,
            imageWidth,
            imageHeight,
            luminance
        )
        // isCaptureEnabled is recomputed on every frame, so it can turn off again as soon as one
        // frame fails the evaluation.
        uiStateFlow.update {
            it.copy(
                faceGuideState = guideState,
                isCaptureEnabled = guideState.isCaptureAllowed
            )
        }
    }


    /**
     * 촬영 이미지 처리
     */
    fun onBitmapCaptured(bitmap: Bitmap) {
        // The next updateFaceState call sets isCaptureEnabled again from the guide state, while
        // isCaptured stays true until resetState2.
        uiStateFlow.update {
            it.copy(
                isCaptured = true,
                capturedBitmap = bitmap,
                isCaptureEnabled = false
            )
        }
    }


    fun confirmCapture() {
        // Does nothing until onBitmapCaptured has stored a bitmap.
        val bitmap = uiStateFlow.value.capturedBitmap ?: return
        events.tryEmit(
            UiEvent2.ConfirmCapture(bitmap)
        )
    }



    /**
     * 초기화
     */
    fun resetState2() {
        uiStateFlow.update {
            CameraUIState()
        }
    }

    data class CameraUIState(
        val isCaptured: Boolean = false,
        val capturedBitmap: Bitmap? = null,

        // 얼굴
        val faceGuideState: FaceGuideState = FaceGuideState(),
        val isCaptureEnabled: Boolean = false
    )
    sealed class UiEvent2 {
        data class ConfirmCapture(val bitmap: Bitmap) : UiEvent2()

    }
}
