/*
 * Tests whether a surgery photo is tagged BEFORE; any other image type gives false.
 */
package com.ixverel.beautyplastic.activity.review

import com.ixverel.beautyplastic.model.content.review.SurgeryPhoto

private object IsBeforePhoto : (SurgeryPhoto) -> Boolean {
	override fun invoke(it: SurgeryPhoto): Boolean = it.imageType == SurgeryPhoto.ImageType.BEFORE
}
