/*
 * Binds an Asked model into one ask-doctor list row: the doctor photo, name, hospital-and-region
 * line, formatted ask date and a reservation badge. A tap on the row goes to the model's detail
 * handler. bindItem casts the generic Model and hands it to bindAsked. clearSubscriptions empties
 * the same views so a recycled row shows no old image or text before its next bind.
 */
package app.search

import com.ixverel.beautyplastic.R

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.resources3.DrawableRes
import app.resources3.ResourceIds2
import com.ixverel.beautyplastic.databinding.ViewholderAskDoctorCellBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.user.Asked
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class AskedViewHolder(itemView: View) : BindingViewHolder<ViewholderAskDoctorCellBinding>(itemView) {

    /**
     * The binding's profile image, doctor name, hospital name and ask date views hold the photo,
     * name, hospital line and date.
     */
    private val imageView: RoundRectImageView by lazy { binding.imageviewDoctorProfile }
    private val nameView: AppCompatTextView by lazy { binding.textviewDoctorName }
    private val hospitalView: AppCompatTextView by lazy { binding.textviewHospitalName }
    private val dateView: AppCompatTextView by lazy { binding.textviewAskDate }

    /**
     * Runs the base cleanup, then resets the image and empties the three text views. The badge and
     * click listener are left alone because every bindAsked sets both again.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        imageView.reset()
        nameView.text = ""
        hospitalView.text = ""
        dateView.text = ""
    }

    /**
     * Throws ClassCastException if the model is not an Asked.
     */
    override fun bindItem(model: Model) {
        bindAsked(model as Asked)
    }

    fun bindAsked(data: Asked) {
        // The placeholder is set before load, so it is already in place when load runs.
        imageView.setDefaultPlaceHolder(R.drawable.image_placeholder)
        imageView.load(data.image)
        dateView.text =
            String.format(Global.requireAppContext().getString(R.string.asked_at_format), data.askedAt).toSpanned()
        nameView.text = data.name
        // With a hospital name, the line is the name, the separator string and the region joined
        // by single spaces. A null or empty name shows the region alone.
        if (!data.hospitalName.isNullOrEmpty()) {
            hospitalView.text =
                String.format(
                    "%s %s %s",
                    data.hospitalName,
                    Global.requireAppContext().getString(R.string.hospital_region_separator),
                    data.region
                )
        } else {
            hospitalView.text = data.region
        }

        // Only an explicit true shows the badge, so false and null both hide it.
        binding.badgeReservation.visibility =
            if (data.isAppReserved == true) View.VISIBLE else View.GONE

        // The listener is replaced on every bind, so a tap always acts on the item currently bound
        // to this row.
        itemView.setOnClickListener { onItemClick(data, it) }
    }

    private fun onItemClick(asked: Asked, view: View) {
        asked.invokeDetailHandler()
    }

    override fun createBinding(itemView: View): ViewholderAskDoctorCellBinding {
        return ViewholderAskDoctorCellBinding.bind(itemView)
    }
}
