/*
 * Binds one doctor search result to an image-and-caption row: the photo, the doctor's name and
 * position, the specialties footer, and the hospital name. When searchMatchWord is non-empty,
 * every case-insensitive occurrence in the doctor and hospital names is wrapped in a font tag
 * coloured by HighlightColor, then rendered through toSpanned. A bind hides views whose data is
 * null. clearSubscriptions makes all four visible again, so the next bind starts from a full row.
 */
package app.search

import com.ixverel.beautyplastic.R

import android.graphics.Typeface
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.resources3.ColorRes
import app.resources3.DrawableRes
import app.resources3.ResourceIds2
import app.ui.binding.ImageCaptionBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class DoctorViewHolder(itemView: View) : BindingViewHolder<ImageCaptionBinding>(itemView) {
    /**
     * Each view is looked up lazily from the binding. The roles differ from the binding names:
     * titleText shows the hospital name, not the doctor's name.
     */
    private val imageView: RoundRectImageView by lazy { binding.image }
    private val descriptionText: AppCompatTextView by lazy { binding.subtitleText }
    private val tagText: AppCompatTextView by lazy { binding.footerText }
    private val nameText: AppCompatTextView by lazy { binding.titleText }

    override fun createBinding(itemView: View): ImageCaptionBinding =
        ImageCaptionBinding.bind(itemView)

    /**
     * Resets the image, then undoes any GONE or INVISIBLE set by the previous bindDoctor call.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        imageView.reset()
        showAll()
    }

    /**
     * Any model other than SearchDoctor fails the cast and throws ClassCastException.
     */
    override fun bindItem(model: Model) {
        bindDoctor(model as SearchDoctor)
    }


    private fun showAll() {
        imageView.visibility = View.VISIBLE
        descriptionText.visibility = View.VISIBLE
        nameText.visibility = View.VISIBLE
        tagText.visibility = View.VISIBLE
    }

    private fun hideView(view: View) {
        view.visibility = View.GONE
    }


    /**
     * The match ran on this same name, so the substring equals the matched text in its original
     * casing. If name is null, the caller falls back to it.value.
     */
    private fun highlightDoctorName(doctor: SearchDoctor, it: MatchResult): String? = doctor.name?.substring(it.range)

    private fun highlightHospitalName(hospital: SearchDoctor, it: MatchResult): String? = hospital.hospital?.name?.substring(it.range)


    private fun openDoctor(doctor: SearchDoctor, it: View) = doctor.invokeDetailHandler()


    fun bindDoctor(data: SearchDoctor) {
        itemView.setOnClickListener { openDoctor(data, it) }

        // Regex.escape makes the word literal and (?i) ignores case. Example: word "kim", name
        // "Kim Ann", position "MD" gives "<font color='#…'>Kim</font> Ann MD". With no word it is
        // plain "Kim Ann MD". A null name yields null on both paths.
        val mainDesc = data.searchMatchWord
            ?.takeIf { it.isNotEmpty() }
            ?.let { word ->
                var hi: String? = data.name
                data.name?.let { name ->
                    hi = Regex("(?i)" + Regex.escape(word)).replace(name) {
                        "<font color='${HighlightColor.colorHex}'>${highlightDoctorName(data, it) ?: it.value}</font>"
                    }
                }

                hi?.plus(data.position?.let { " $it" } ?: "")
            }
            ?: data.name?.plus(data.position?.let { " $it" } ?: "")

        // If the word is missing or empty, this uses the separate hospitalName field. It also does
        // so when hospital.name is null, because hi stays null and the elvis applies.
        val hospitalNameHighlighted: String? = data.searchMatchWord
            ?.takeIf { it.isNotEmpty() }
            ?.let { word ->
                var hi: String? = data.hospital?.name
                data.hospital?.name?.let { name ->
                    hi = Regex("(?i)" + Regex.escape(word)).replace(name) {
                        "<font color='${HighlightColor.colorHex}'>${highlightHospitalName(data, it) ?: it.value}</font>"
                    }
                }
                hi
            }
            ?: data.hospitalName

        // A null profilePhoto loads the bundled default profile image instead.
        data.profilePhoto
            ?.takeIf { it != null }
            ?.also { imageView.load(it) }
            ?: imageView.load( R.drawable.default_profile_image)


        mainDesc?.toSpanned()
            ?.also { descriptionText.text=it }
            ?: hideView(descriptionText)

        // Example: specialties "Nose" gives "| Nose " followed by the specialty suffix string.
        data.specialties?.takeIf { it != null }
            ?.let { "| ".plus(it) +" "+ Global.requireAppContext().getString(R.string.specialty_suffix)}
            ?.also { tagText.text=it }
            ?: hideView(tagText)

        hospitalNameHighlighted
            ?.toSpanned()
            ?.also { nameText.text = it }
            ?: hideView(nameText)

        // An id of "-1" hides the hospital line even when a name was set above.
        if ("-1" == data.id) hideView(nameText)

        // NOT_FOUND rows use regular weight and hide the footer with INVISIBLE, so its space is
        // kept. Only clearSubscriptions restores it.
        if (data.viewType == SearchDoctor.ViewType.NOT_FOUND) {
            descriptionText.setTextColor(ContextCompat.getColor(Global.requireAppContext(), R.color.not_found_text))
            descriptionText.typeface = Typeface.DEFAULT
            tagText.visibility = View.INVISIBLE
        } else {
            descriptionText.setTextColor(ContextCompat.getColor(Global.requireAppContext(), R.color.doctor_title_text))
            descriptionText.typeface = Typeface.DEFAULT_BOLD
        }
    }
}
