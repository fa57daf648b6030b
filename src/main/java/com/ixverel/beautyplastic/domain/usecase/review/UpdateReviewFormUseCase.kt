/*
 * Makes an updated copy of a review form. Every argument defaults to the current form's value, so
 * callers pass only the fields that change. The category label is rebuilt from the selected
 * categories, and the copy keeps the form's concrete subtype.
 */
package com.ixverel.beautyplastic.domain.usecase.review

import android.net.Uri
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.review.DoctorReviewForm
import com.ixverel.beautyplastic.model.content.review.EventReviewForm
import com.ixverel.beautyplastic.model.content.review.HospitalReviewForm
import com.ixverel.beautyplastic.model.content.review.ReviewForm

/**
 * Holds no state; each call returns a new form and leaves current unchanged.
 */
class UpdateReviewFormUseCase {

    // 리뷰 form값 변경
    operator fun invoke(
        current: ReviewForm,
        eventId: String? = current.eventId,
        askId: String? = current.askId,
        doctor: SearchDoctor? = null,
        counselingNames: ArrayList<String>? = current.counselingNames,
        counselingIds: List<String> = current.counselingIds,
        selectedCategories: List<FavoriteCategory.HierarchyCategory> = current.selectedCategories,
        selectedCategoryText: String = current.selectedCategoryText,
        eventPrice: Int? = null,
        price: String = current.price,
        date: String = current.date,
        wannerBe: String = current.wannerBe,
        implant: String = current.implant,
        text: String = current.text,
        rate: Int = current.rate,
        beforeImages: List<Uri> = current.beforeImages,
        afterImages: List<Uri> = current.afterImages
    ): ReviewForm {
        // When categories are selected, the label is their deepest category names joined with ",
        // ", with a null name becoming an empty entry. For example, hierarchies ending in "Nose"
        // and "Eyes" give "Nose, Eyes". With an empty selection, the label falls back to the
        // selectedCategoryText argument.
        val selectedCategoryTextTmp =
            selectedCategories.takeIf { it.isNotEmpty() }?.joinToString { categoryHierarchy ->
                categoryHierarchy.categories.last()?.name ?: ""
            } ?: selectedCategoryText
        // The when is an expression with no else branch, so these three subtypes must cover every
        // ReviewForm. doctor and eventPrice fall back to the current value when they are null, so
        // passing null cannot clear them. DoctorReviewForm's copy takes no doctor, so the doctor
        // argument is ignored for that subtype, and eventPrice only applies to EventReviewForm.
        return when (current) {
            is HospitalReviewForm -> current.copy(
                eventId = eventId,
                askId = askId,
                doctor = doctor ?: current.doctor,
                counselingNames = counselingNames,
                counselingIds = counselingIds,
                selectedCategories = selectedCategories,
                selectedCategoryText = selectedCategoryTextTmp,
                price = price,
                date = date,
                wannerBe = wannerBe,
                implant = implant,
                text = text,
                rate = rate,
                beforeImages = beforeImages,
                afterImages = afterImages
            )

            is DoctorReviewForm -> current.copy(
                eventId = eventId,
                askId = askId,
                counselingNames = counselingNames,
                counselingIds = counselingIds,
                selectedCategories = selectedCategories,
                selectedCategoryText = selectedCategoryTextTmp,
                price = price,
                date = date,
                wannerBe = wannerBe,
                implant = implant,
                text = text,
                rate = rate,
                beforeImages = beforeImages,
                afterImages = afterImages
            )

            is EventReviewForm -> current.copy(
                eventId = eventId,
                askId = askId,
                doctor = doctor ?: current.doctor,
                counselingNames = counselingNames,
                counselingIds = counselingIds,
                selectedCategories = selectedCategories,
                selectedCategoryText = selectedCategoryTextTmp,
                eventPrice = eventPrice ?: current.eventPrice,
                price = price,
                date = date,
                wannerBe = wannerBe,
                implant = implant,
                text = text,
                rate = rate,
                beforeImages = beforeImages,
                afterImages = afterImages
            )
        }
    }
}
