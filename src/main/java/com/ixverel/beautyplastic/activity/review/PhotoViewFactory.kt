/*
 * Builds a view for each surgery photo. It passes that photo, together with the layout fixed when
 * the factory was constructed, to the activity's createPhotoView.
 */
package com.ixverel.beautyplastic.activity.review

import android.view.View
import android.widget.LinearLayout

import com.ixverel.beautyplastic.model.content.review.SurgeryPhoto

// 사진 View 를 생성
private class PhotoViewFactory(private val activity: WriteSideEffectReviewActivity, private val layout: LinearLayout) : (SurgeryPhoto) -> View {
	override fun invoke(it: SurgeryPhoto): View {
		return activity.createPhotoView(layout, it)
	}
}
