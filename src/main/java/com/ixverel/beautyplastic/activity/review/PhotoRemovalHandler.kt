package com.ixverel.beautyplastic.activity.review

import android.view.View

import com.ixverel.beautyplastic.model.content.review.SurgeryPhoto

private class PhotoRemovalHandler(private val photo: SurgeryPhoto?, private val activity: WriteSideEffectReviewActivity) : (View) -> Unit {
	override fun invoke(view: View) {
		// 해당 사진 View 삭제
		when (photo?.imageType) {
			// Removes the tapped view's parent, the whole photo item; a null photo removes no
			// view.
			SurgeryPhoto.ImageType.BEFORE -> {
				(view.parent as? View)?.let { parent ->
					activity.binding?.reviewBeforePhotoLayout?.removeView(parent)
				}
			}
			SurgeryPhoto.ImageType.AFTER -> {
				(view.parent as? View)?.let { parent ->
					activity.binding?.reviewAfterPhotoLayout?.removeView(parent)
				}
			}
		}
		// 포토 리스트 목록에서도 삭제
		activity.viewModel?.surgeryPhotoList?.remove(photo)
		// list 중 대표 사진이 있는지 확인
		val photoList = activity.viewModel?.surgeryPhotoList ?: listOf()
		// The removed photo may have been the representative, so check again after removal.
		val hasRepresentative = photoList.any { it.typical }
		// 대표 사진이 없다면 기본 대표 사진 지정
		if (hasRepresentative.not()) {
			activity.viewModel?.setDefaultTypical(photoList)
		}
	}
}
