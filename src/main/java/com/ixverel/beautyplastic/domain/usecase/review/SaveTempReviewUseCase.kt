/*
 * Keeps a single draft review in Realm: one asynchronous transaction deletes every stored
 * TempReviewV6 and inserts a new one built from the current form and its related selections.
 * Optional values that are null, empty or zero are skipped, so those fields keep TempReviewV6's
 * defaults.
 */
package com.ixverel.beautyplastic.domain.usecase.review

import com.ixverel.beautyplastic.activity.review.TempReviewV6
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.review.AskedReviewModel
import com.ixverel.beautyplastic.model.content.review.ReviewForm
import com.ixverel.beautyplastic.utils.GsonUtil
import io.realm.Realm

/**
 * 리뷰 작성 중 임시 저장하는 UseCase
 */
class SaveTempReviewUseCase {
    /**
     * Returns before the write finishes, because the transaction runs asynchronously.
     */
    operator fun invoke(
        realm: Realm,
        form: ReviewForm,
        asked: AskedReviewModel?,
        selectedCategories: List<FavoriteCategory.HierarchyCategory>,
        doctor: SearchDoctor?,
        eventId: String?,
        beforeKeyImageIndex: Int,
        afterKeyImageIndex: Int
    ) {
        // The lambda's it is the transaction's Realm, so the delete and the insert commit or fail
        // together.
        realm.executeTransactionAsync {
            // Clearing all rows first means that, after this transaction, it leaves exactly one
            // draft.
            it.where(TempReviewV6::class.java)
                .findAll().deleteAllFromRealm()

            val tempReview = TempReviewV6().apply {
                asked?.let {
                    // The asked model is stored as a JSON string through a date-converting Gson;
                    // if serialization throws, an empty string is stored instead.
                    this.asked = try {
                        GsonUtil.getDateConvertGson().toJson(asked)
                    } catch (e: Exception) {
                        ""
                    }
                }
                // 시술분류
                selectedCategoryText = form.selectedCategoryText
                // Each selected hierarchy contributes the id of its first (top) category;
                // mapNotNull drops null ids, so this list can be shorter than selectedCategories.
                selectedCategoryFirstIds.addAll(selectedCategories.mapNotNull {
                    it.categories.first()?.id
                })
                // Same as above, but with the last (deepest) category of each hierarchy.
                selectedCategoryLastIds.addAll(selectedCategories.mapNotNull {
                    it.categories.last()?.id
                })
                if (form.price.isNotEmpty()) {
                    surgeryCost = form.price
                }
                // Builds the label as name, a space, position, then " (hospital)" when the
                // hospital's name is non-empty; for example, name N, position P and hospital H
                // give "N P (H)".
                doctor?.let { doctor ->
                    var doctorHospitalString = ""
                    if ((doctor.hospital?.name?.isNotEmpty() == true)) {
                        doctorHospitalString = String.format(" (%s)", doctor.hospitalName)
                    }
                    val doctorDetailString = StringBuilder()
                    doctorDetailString.append(doctor.name)
                        .append(" ")
                        .append(doctor.position)
                        .append(doctorHospitalString)
                    // A doctor without an id is stored with an empty doctorId, but its label is
                    // still saved.
                    doctorId = doctor.id ?: ""
                    doctorText = doctorDetailString.toString()
                }
                form.date.ifEmpty { null }?.let {
                    surgeryDate = it
                }
                // A rate of 0 or less counts as "not rated" and leaves the default score.
                form.rate.takeIf { 0 < it }?.let {
                    satisfactionScore = it
                }
                form.implant.ifEmpty { null }?.let {
                    prothesisName = it
                }
                form.wannerBe.ifEmpty { null }?.let {
                    wannerbe = it
                }
                text = form.text
                // URIs are stored as their string form so the draft can hold them.
                beforeImageUriList.addAll(form.beforeImages.map { it.toString() })
                afterImageUriList.addAll(form.afterImages.map { it.toString() })
                this.beforeKeyImageIndex = beforeKeyImageIndex
                this.afterKeyImageIndex = afterKeyImageIndex
                eventId?.let {
                    this.eventId = it
                }
                form.askId?.let {
                    this.askId = it
                }
                // counselingIds is always copied, but counselingNames is only added when the form
                // has a non-null list.
                counselingIds.addAll(form.counselingIds.toList())
                form.counselingNames?.toList()?.let {
                    counselingNames.addAll(it)
                }
            }

            it.insert(tempReview)
        }


    }
}
