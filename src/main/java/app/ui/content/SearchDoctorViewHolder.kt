/*
 * Renders a doctor search result as a header row followed by one card per doctor answer, all
 * children of the binding's root view. The header holds the avatar, the name with its position,
 * the hospital, a rank badge, a subtitle built from career years and specialty, and the subjects.
 * bindDoctor fills the header first and then appends the cards. clearSubscriptions removes every
 * child after the first, so the holder has to be cleared before it is rebound or the cards pile
 * up. Header taps go to the doctor's detail handler, and card taps open the talk's scheme.
 */
package app.ui.content

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import app.resources3.ResourceIds
import app.ui.binding.ProfileCardBinding
import app.ui.binding.ProfileItemBinding
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class SearchDoctorViewHolder(itemView: View) : BindingViewHolder<ProfileItemBinding>(itemView) {

    override fun clearSubscriptions() {
        super.clearSubscriptions()

        // Remove the talk rows added below the doctor header
        if (binding.root.childCount > 1) {
            binding.root.removeViews(1, binding.root.childCount - 1)
        }
    }

    override fun createBinding(itemView: View): ProfileItemBinding {
        return ProfileItemBinding.bind(itemView)
    }

    override fun bindItem(model: Model) {
        bindDoctor(model as SearchDoctor)
    }

    fun bindDoctor(data: SearchDoctor) {
        bindDoctorInfo(data)
        addTalks(data)
    }

    private fun bindDoctorInfo(doctor: SearchDoctor) = with(binding) {
        avatar.loadUrl(doctor.profilePhoto)
        // The position is appended after a space only when it is non-empty: name N with position P
        // gives "N P", and a null or empty position gives just N.
        labelText.text = "${doctor.name}" + "${doctor.position?.takeIf { it.isNotEmpty() }?.let { " $it" }.orEmpty()}"
        countText.text = doctor.hospitalNameOrDefault
        // Only ranks 1 to 3 get a badge; any other or missing rank hides it.
        goneViews(badge)
        // Rank 2 shows the badge with the gradient from gradientFor(2), while rank 5 or a null
        // rank leaves the badge gone.
        doctor.rank?.takeIf { it.toInt() <= 3 }?.toInt()?.let {
            showViews(badge)
            badge.apply {
                gradientColor = gradientFor(it)
                badgeText = itemView.resources.getString(ResourceIds.rankBadgeFormat, it)
                gradientTextColor = Color.WHITE
            }
        }
        // An empty subtitle hides the subtitle text together with its divider, so no separator is
        // left on its own.
        val subtitle = buildSubtitle(doctor)
        if (subtitle.isEmpty()) {
            goneViews(nameText, divider)
        } else {
            nameText.text = subtitle
            showViews(nameText, divider)
        }

        statusText.text = doctor.subject?.joinToString(", ")
        container.setOnClickListener { onDoctorClick(doctor, it) }
    }

    /**
     * Joins up to two parts with a space: the formatted career years when hasSince is set, and the
     * specialty label when specialtiesRaw is non-empty. With neither it returns an empty string.
     */
    private fun buildSubtitle(doctor: SearchDoctor): String = buildList {
        if (doctor.hasSince) {
            // careerYears is truncated with toInt() before it is formatted into the resource
            // string.
            add(itemView.resources.getString(ResourceIds.careerYearsFormat).format(doctor.careerYears.toInt()))
        }
        val specialtiesStr = doctor.specialtiesRaw
        if (!specialtiesStr.isNullOrEmpty()) {
            add(itemView.resources.getString(ResourceIds.specialtyLabel))
        }
    }.joinToString(" ")

    private fun addTalks(data: SearchDoctor) {
        data.doctorAnswers?.forEach { addTalkItem(it) }
    }

    private fun addTalkItem(talk: Talk) {
        val inflater = LayoutInflater.from(itemView.context)
        // attachToRoot is true, so each card becomes a new child of the root after the header;
        // clearSubscriptions relies on this order.
        val talkView = ProfileCardBinding.inflate(inflater, binding.root, true)

        bindTalkImages(talkView, talk)
        talkView.titleView.text = talk.title
        talkView.labelView.text = talk.text

        talkView.valueView.text = talk.doctorAnswer?.text

        // Only the image, title, label and value views stay in use; the other card views are
        // hidden on every card.
        goneViews(talkView.avatarView, talkView.priceView, talkView.footerView, talkView.detailView, talkView.footnoteView)
        goneViews(talkView.subtitleView, talkView.nameView)

        talkView.root.setOnClickListener { openTalk(talk, it) }
    }

    private fun onDoctorClick(doctor: SearchDoctor, view: View) {
        doctor.invokeDetailHandler()
    }

    private fun openTalk(talk: Talk, view: View) {
        val context = itemView.context
        // A context that is not an Activity is passed on as null.
        SchemeHandler.handleScheme(context as? Activity, talk.scheme)
    }

    private fun bindTalkImages(binding: ProfileCardBinding, talk: Talk) {
        val imageGridItemList = talk.images?.imageGridItemList
        // A null or empty list hides the image view; otherwise only the first item's small image
        // is loaded.
        if (imageGridItemList.isNullOrEmpty()) {
            binding.imageView.visibility = View.GONE
        } else {
            binding.imageView.visibility = View.VISIBLE
            val smallImage = imageGridItemList.firstOrNull()?.smallImage
            binding.imageView.loadUrl(smallImage)
        }
    }

    /**
     * Returns a comma-separated pair of colors for ranks 1 to 3, and null for any other rank.
     */
    private fun gradientFor(rank: Int): String? {
        return when (rank) {
            1 -> "#FFA100,#FFD967"
            2 -> "#8C8C9B,#CCCCD2"
            3 -> "#C4796E,#E5B5AD"
            else -> null
        }
    }

}
