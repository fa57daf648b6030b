/*
 * Keeps surgery photos whose image type equals the one type fixed when the filter was built.
 */
package com.ixverel.beautyplastic.activity.review

import com.ixverel.beautyplastic.model.content.review.SurgeryPhoto

private class SameImageTypeFilter(private val type: SurgeryPhoto.ImageType) : (SurgeryPhoto) -> Boolean {
	override fun invoke(it: SurgeryPhoto): Boolean {
		return it.imageType == type
	}
}
