/*
 * Undoes the error state that DoctorInputErrorShower sets on the doctor search input. The stroke
 * goes back to grey_200 and the error label is hidden, so the two classes must be used as a pair
 * around each validation.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.FragmentPrepaymentEventWriteReviewBinding

class ResetSearchInputError(
    private val binding: FragmentPrepaymentEventWriteReviewBinding
) : () -> Unit {
    override fun invoke() {
        binding.inputSearchDoctorOfTreatment.run {
            changeStrokeColor(
                ContextCompat.getColor(
                    Global.appContext,
                    R.color.grey_200
                )
            )
            // GONE rather than INVISIBLE, so the label gives up its layout space while no error is
            // shown.
            binding.errorInputSearchDoctorOfTreatment.visibility = View.GONE
        }
    }
}
