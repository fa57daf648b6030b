/*
 * Fills a doctor card from a SearchDoctor: the avatar, a name-and-position line, a specialties
 * line, and up to three styled stat lines for career length, review count and answer count.
 * bindItem casts the model and calls bindDoctor, which sets the header views and then calls
 * bindStats. bindStats hides each stat whose value is zero, then hides the whole info box when
 * none is left. bindDoctor can only hide the two text labels, so clearSubscriptions, through
 * showTextViews, is what makes them visible again for the next item.
 */
package app.search

import com.ixverel.beautyplastic.R

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.resources3.ColorRes
import app.resources3.ResourceIds2
import app.ui.binding.UserCardBinding
import app.ui.formatDurationMonths
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class DoctorInfoViewHolder(itemView: View) : BindingViewHolder<UserCardBinding>(itemView) {

    /**
     * Each stat line is shown only when it is non-zero. infoLayout is decided last, from the three
     * visibilities just set, so it must stay after them.
     */
    private fun bindStats(doctor: SearchDoctor) {
        // A null career length counts as 0, so the career line is hidden in both cases.
        val careerMonths = doctor.getCareerMonths() ?: 0
        if (careerMonths > 0) {
            binding.careerText.apply {
                // Builds the label, a space and the formatted duration. The spans below assume the
                // label is exactly two characters: they color indices 0 to 2 and bold from index
                // 3, just past the space, to the end.
                val career = "${Global.requireAppContext().getString(R.string.career_label)} ${
                        formatDurationMonths(careerMonths)
                }"
                text = SpannableString(career).apply {
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(Global.requireAppContext(), R.color.stat_label_text)
                        ), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        StyleSpan(android.graphics.Typeface.BOLD),
                        3, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                visibility = View.VISIBLE
            }
        } else {
            binding.careerText.visibility = View.GONE
        }

        doctor.reviewCountText.let {
            // The count is compared as text, so only the exact string "0" hides the line. Any
            // other value, including an empty string, is shown.
            if (it != "0") {
                binding.reviewText.apply {
                    text = String.format(Global.requireAppContext().getString(R.string.review_count_format), it).let {
                        SpannableString(it).apply {
                            // These offsets assume the formatted string starts with a
                            // four-character label and a space. Color covers 0 to 4, and bold runs
                            // from 5 to the end.
                            setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(Global.requireAppContext(), R.color.stat_label_text)
                                ), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            setSpan(
                                StyleSpan(android.graphics.Typeface.BOLD),
                                5, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    visibility = View.VISIBLE
                }
            } else {
                binding.reviewText.visibility = View.GONE
            }
        }

        doctor.qnaAnswerCountText.let {
            if (it != "0") {
                binding.answerText.apply {
                    text = String.format(Global.requireAppContext().getString(R.string.answer_count_format), it).let {
                        SpannableString(it).apply {
                            // This uses the same layout with a two-character label: color covers 0
                            // to 2, and bold runs from 3. The bold span is inclusive at both ends,
                            // so text inserted at its edges would also be bold.
                            setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(Global.requireAppContext(), R.color.stat_label_text)
                                ), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            setSpan(
                                StyleSpan(android.graphics.Typeface.BOLD),
                                3, length, android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                    }
                }
                showViews(binding.answerText)
            } else {
                goneViews(binding.answerText)
            }
        }

        // The info box is shown only while at least one stat line is visible
        binding.infoLayout.visibility =
            if (binding.careerText.visibility == View.VISIBLE
                || binding.reviewText.visibility == View.VISIBLE
                || binding.answerText.visibility == View.VISIBLE
            ) View.VISIBLE else View.GONE


    }

    /**
     * Makes the avatar and both labels visible again. bindDoctor only ever hides labelTwo and
     * labelThree, so this is the only place they come back.
     */
    private fun showTextViews() {
        showViews(
            binding.avatarView,
            binding.labelTwo,
            binding.labelThree
        )
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        binding.avatarView.reset()
        showTextViews()

    }

    /**
     * Throws ClassCastException if the model is not a SearchDoctor.
     */
    override fun bindItem(model: Model) {
        bindDoctor(model as SearchDoctor)
    }

    fun bindDoctor(data: SearchDoctor) {

        binding.avatarView.load(data.profilePhoto)
        // A non-null name shows "name position", and a null position leaves a trailing space. A
        // null name hides labelTwo without changing its text.
        data.name?.let { name ->
            "$name ${data.position ?: ""}".let {
                binding.labelTwo.text = it
            }
        } ?: goneViews(binding.labelTwo)
        // Only a null specialties hides labelThree. An empty string is still formatted and
        // shown.
        data.specialties?.let { specialties ->
            String.format(Global.requireAppContext().getString(R.string.specialties_format), specialties).let {
                binding.labelThree.text = it
            }
        } ?: goneViews(binding.labelThree)

        // The stats come last. bindStats sets every stat line and the info box visibility from
        // this doctor, whatever the previous item showed.
        bindStats(data)
    }

    override fun createBinding(itemView: View): UserCardBinding {
        return UserCardBinding.bind(itemView)
    }
}
