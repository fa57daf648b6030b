/*
 * Binds a doctor's answer to a Q&A question into a profile card. bindItem casts the model to
 * QnaDoctorAnswer and calls bind, which fills the doctor section first and then the answer's
 * title, profile and body. The doctor section reads the nested doctor and, through bindHospital,
 * that doctor's hospital. Each of those steps clears or hides its views when its data is null, so
 * a reused holder shows no leftover values.
 */
package app.ui.content

import com.ixverel.beautyplastic.R

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.card.MaterialCardView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.view.custom.CircleImageView
import com.ixverel.beautyplastic.view.custom.ProfileView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

import app.ui.binding.ProfileCardBinding4
import app.resources3.ResourceIds

class QnaAnswerViewHolder(itemView: View) :
    BindingViewHolder<ProfileCardBinding4>(itemView) {

    /**
     * Each view below is looked up from the binding on its first use and then cached for the
     * holder's lifetime.
     */
    private val titleView: AppCompatTextView by lazy { binding.statusText }

    private val profileView: ProfileView by lazy { binding.profileView }

    private val contentView: AppCompatTextView by lazy { binding.countText }

    private val cardView: MaterialCardView by lazy { binding.card }

    private val avatarView: CircleImageView by lazy { binding.avatar }

    private val doctorNameView: AppCompatTextView by lazy { binding.nameText }

    private val infoView: AppCompatTextView by lazy { binding.bioText }

    private val hospitalView: AppCompatTextView by lazy { binding.followText }

    private val badgeView: AppCompatImageView by lazy { binding.badgeImage }

    private val iconView: AppCompatImageView by lazy { binding.avatarRight }

    private fun bindDoctor(data: SearchDoctor?) {
        // With no doctor, every doctor view is cleared and the card click is removed.
        if (data == null) {
            avatarView.reset()
            doctorNameView.text = null
            infoView.text = null
            hospitalView.text = null
            goneViews(badgeView)
            goneViews(iconView)
            cardView.setOnClickListener(null)
            return
        }
        avatarView.load(data.profilePhoto)
        // When position is null, the text is the name followed by a single trailing space.
        doctorNameView.text = String.format("%s %s", data.name, data.position ?: "")
        val rawCareer =
            Global.requireAppContext().getString(R.string.career_years_format)
        // The career year count goes through toInt, so the career format string receives an Int.
        val career = String.format(rawCareer, data.getCareerYears().toInt())
        // The specialist label is added only when specialties is non-null, even if that collection
        // is empty.
        infoView.text =
            career + if (data.specialties != null) " " + Global.requireAppContext()
                .getString(R.string.specialist_label) else ""
        // askBadge is compared with true, so a null value hides the badge just as false does.
        if (data.askBadge == true) showViews(badgeView) else goneViews(badgeView)
        if (data.videoCount > 0) showViews(iconView) else goneViews(iconView)
        // The hospital line comes from the doctor's own hospital, and bindHospital clears it when
        // that hospital is null.
        bindHospital(data.hospital)
        // The listener is replaced on every bind, so a reused card opens the doctor it now shows.
        cardView.setOnClickListener { onDoctorClicked(data, it) }
    }

    private fun onDoctorClicked(data: SearchDoctor, view: View) {
        data.invokeDetailHandler()
    }

    private fun bindHospital(data: Hospital?) {
        if (data == null) {
            hospitalView.text = null
            return
        }
        // With region "A" and a null name, the text is "A", a space, the separator string, a
        // space, then the fallback name. An empty or null region leaves only the name part.
        hospitalView.text = buildString {
            if (data.region?.isNotEmpty() == true) {
                append(data.region)
                append(" ")
                append(Global.requireAppContext().getString(R.string.hospital_region_separator))
                append(" ")
            }
            append(data.name ?: Global.requireAppContext().getString(R.string.hospital_name_fallback))
        }
    }

    private fun bindAnswer(data: QnaDoctorAnswer) {
        titleView.text = data.title
        profileView.setProfile(data)
        contentView.text = data.text
    }

    /**
     * The doctor section is bound before the answer views, and the two steps write to separate
     * views.
     */
    fun bind(data: QnaDoctorAnswer) {
        bindDoctor(data.searchDoctor)
        bindAnswer(data)
    }

    override fun createBinding(itemView: View): ProfileCardBinding4 =
        ProfileCardBinding4.bind(itemView)

    override fun bindItem(item: Model) {
        // Any model that is not a QnaDoctorAnswer makes this cast throw ClassCastException.
        val data = item as QnaDoctorAnswer
        bind(data = data)
    }
}
