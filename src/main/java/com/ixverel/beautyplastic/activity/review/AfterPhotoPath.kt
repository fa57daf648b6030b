/*
 * Returns a surgery photo's path Uri, reading only path and never its image type.
 */
package com.ixverel.beautyplastic.activity.review

import android.net.Uri

import com.ixverel.beautyplastic.model.content.review.SurgeryPhoto

private object AfterPhotoPath : (SurgeryPhoto) -> Uri {
	override fun invoke(it: SurgeryPhoto): Uri {
		return it.path
	}
}
