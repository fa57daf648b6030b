/*
 * Opens WriteReviewActivity for one hospital, putting the id under the "hospitalId" extra; a null
 * id is still stored under that key with a null value.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.review.WriteReviewActivity
import kotlin.jvm.functions.Function0

class WriteReviewForHospitalAction(
    private val context: Context,
    private val hospitalId: String?
) : Function0<Unit> {

    override fun invoke() {
        val intent = Intent(context, WriteReviewActivity::class.java)
        intent.putExtra("hospitalId", hospitalId)
        RedirectHelper.goToActivity(context, intent)
    }
}
