/*
 * Looks up the doctor profile image inside the given view on each call. Nothing is cached, and the
 * return type sets the lookup type.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

import android.view.View
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.view.custom.RoundRectImageView

class SearchDoctorImageViewProvider(private val view: View): () -> RoundRectImageView {
    override fun invoke(): RoundRectImageView =
        view.findViewById(R.id.roundedimageview_doctor_profile)
}
