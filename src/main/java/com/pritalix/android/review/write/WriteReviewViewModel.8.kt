package com.pritalix.android.review.write

import android.net.Uri
import com.pritalix.android.data.model.Doctor
import com.pritalix.android.data.model.ReviewTag
import com.pritalix.android.review.write.model.EventInfo
import com.pritalix.android.review.write.model.ProcedureArea
import com.pritalix.android.ui.ViewEvent
import com.pritalix.android.ui.ViewModel

class WriteReviewViewModel : ViewModel<WriteReviewViewModel.Event>() {

    // 별점 단계
    data class RatingStepState(
        val eventInfo: EventInfo? = null,
        val selectedRating: Int = 0,
    )

    // 태그 단계 (병원 이용 이유 / 좋은 점 / 아쉬운 점)
    data class TagsState(
        val hospitalReasons: List<ReviewTag> = emptyList(),
        val goodPoints: List<ReviewTag> = emptyList(),
        val badPoints: List<ReviewTag> = emptyList(),
    )

    // 사진 단계
    data class PhotosStepState(
        val beforeImages: List<Uri> = emptyList(),
        val afterImages: List<Uri> = emptyList(),
        val mainImageUri: Uri? = null,
        val isBeforeMainImage: Boolean = false,
    ) {
        /**
         * True when either list holds an image. mainImageUri and isBeforeMainImage are not
         * checked, so a main image alone does not count.
         */
        val hasPhotos: Boolean get() = beforeImages.isNotEmpty() || afterImages.isNotEmpty()
    }

    // 시술 상세 단계
    data class DetailStepState(
        val procedureArea: ProcedureArea? = null,
        val hasAdditionalProcedure: Boolean = false,
        val additionalProcedureAreas: List<ProcedureArea> = emptyList(), // 추가 시술
        val procedureDate: String? = null,
        val procedureDateUnknown: Boolean = false,
        val doctor: Doctor? = null,
        val doctorUnknown: Boolean = false,
        val totalPrice: String = "",
        val priceError: Boolean = false,
        val procedureAreas: List<ProcedureArea> = emptyList(),
    )

    /**
     * These are the events this view model emits. Both error variants carry only a message string.
     */
    interface Event : ViewEvent {
        object Finish : Event
        data class FinishWithError(val message: String) : Event
        data class ShowError(val message: String) : Event
        /**
         * The scheme is nullable, so whoever handles this event must cope with receiving null.
         */
        data class FinishWithScheme(val scheme: String?) : Event
    }
}
