/*
 * Keeps surgery photos whose image type differs from the view model's imageType. That imageType is
 * read again on every call, so a change in the model affects later checks.
 */
package com.ixverel.beautyplastic.activity.review

import com.ixverel.beautyplastic.model.content.review.SurgeryPhoto
import com.ixverel.beautyplastic.viewmodel.review.WriteSideEffectReviewViewModel

private class DifferentImageTypeFilter(private val model: WriteSideEffectReviewViewModel) : (SurgeryPhoto) -> Boolean {
	override fun invoke(photo: SurgeryPhoto): Boolean {
		return photo.imageType != model.imageType
	}
}
