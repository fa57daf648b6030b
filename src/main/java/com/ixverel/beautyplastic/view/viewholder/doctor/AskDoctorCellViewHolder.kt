/*
 * Binds an Asked record into a doctor question row. It fills the profile image, doctor name, a
 * hospital and region line, the asked date and a reservation badge, and a click opens the detail.
 * clearSubscriptions blanks the image and texts so a recycled row starts empty before the next
 * bindByModel.
 */
package com.ixverel.beautyplastic.view.viewholder.doctor

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderAskDoctorCellBinding
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.model.content.user.Asked
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class AskDoctorCellViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderAskDoctorCellBinding, Asked>(itemView) {

    private val doctorProfileImageView: RoundRectImageView by lazy {
        binding.imageviewDoctorProfile
    }

    private val doctorNameTextView: AppCompatTextView by lazy {
        binding.textviewDoctorName
    }

    private val hospitalNameTextView: AppCompatTextView by lazy {
        binding.textviewHospitalName
    }

    private val askDateTextView: AppCompatTextView by lazy {
        binding.textviewAskDate
    }

    override fun createBinding(itemView: View): ViewholderAskDoctorCellBinding {
        return ViewholderAskDoctorCellBinding.bind(itemView)
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        // The image is reset along with the texts so a recycled row shows no leftover doctor.
        doctorProfileImageView.reset()
        doctorNameTextView.text = ""
        hospitalNameTextView.text = ""
        askDateTextView.text = ""
    }

    override fun bindByModel(data: Asked) {
        // The placeholder is set before load is called for the image.
        doctorProfileImageView.setDefaultPlaceHolder(R.drawable.img_doctor_default)
        doctorProfileImageView.load(data.image)
        // The asked_day string resource is filled with askedAt and then parsed as HTML.
        askDateTextView.text = String.format(Global.appContext.getString(R.string.asked_day), data.askedAt).fromHtml()

        with (doctorNameTextView) {
            text = data.name
        }

        with (hospitalNameTextView) {
            // A null or empty hospital shows only the region. Otherwise hospital "A" and region
            // "B" become "A", the dot string and "B", joined by spaces.
            if (data.hospitalName.isNullOrEmpty()) {
                text = data.region
            } else {
                text = "%s %s %s".format(data.hospitalName, Global.appContext.getString(R.string.dot), data.region)
            }
        }

        // Comparing with == true treats a null flag as not reserved, which hides the badge.
        binding.badgeReservation.isVisible = data.isAppReserved == true

        // The listener is replaced on every bind, so a click runs the current item's runDetail.
        itemView.setOnClickListener {
            data.runDetail()
        }
    }
}
