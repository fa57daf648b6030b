/*
 * Binds a hospital card. It covers the ad and safety badges, a photo sized by cell type, the name,
 * region and shortened address, up to three tags with an overflow chip, and counts for rating,
 * consultation, event and doctor. Each section sets its children first, then shows or hides its
 * container depending on whether any child is visible. The like button and the card pass their
 * clicks to the hospital model.
 */
package app.hospital.view

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.resources3.R
import app.ui.binding.BadgeItemBinding2
import app.ui.dpIntToPx
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.view.custom.RoundRectTextView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import java.util.Locale

class HospitalViewHolder (itemView:View) : BindingViewHolder<BadgeItemBinding2>(itemView) {

    override fun createBinding(itemView: View): BadgeItemBinding2 {
        return BadgeItemBinding2.bind(itemView)
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        binding.imageView.reset()
        goneViews(binding.leftLayout)
    }

    override fun bindItem(model: Model) {
        bindData(model as Hospital)
    }

    fun bindData(data: Hospital) {
        // Inside apply, isLikedStatus resolves on the hospital, while isChecked inside with refers
        // to the check button. Both click lambdas capture data.
        data.apply {
            showBadges(this)
            updateImage(this)
            setName(this)
            showLocation(this)
            showTags(this)
            showStats(this)
            with(binding.checkButton) {
                isChecked = isLikedStatus()
                setOnClickListener { onBookClick(data, it) }
            }
            binding.root.setOnClickListener { onItemClick(data, it) }
        }
    }


    private fun setName(hospital: Hospital) {
        binding.hintText.text = hospital.name
    }

    private fun updateImage(hospital: Hospital) {
        // The cast assumes the image view sits in a LinearLayout. A type other than the three
        // handled keeps whatever size the last bind left on this reused view.
        val params = binding.imageView.layoutParams as LinearLayout.LayoutParams
        when (hospital.type) {
            "hospital.cell.lg" -> {
                // Width is the screen width minus 36dp, and the height multiplies before dividing.
                // If the screen is 1080px and 36dp comes to 108px, width is 972 and height is
                // 972*490/760 = 626 for lg and a. For b, height is 972*250/760 = 319.
                params.width = ViewUtils.getScreenWidth() - ViewUtils.dpToPxInt(36)
                params.height = (ViewUtils.getScreenWidth() - ViewUtils.dpToPxInt(36)) * 490 / 760
            }
            "hospital.cell.a" -> {
                params.width = ViewUtils.getScreenWidth() - ViewUtils.dpToPxInt(36)
                params.height = (ViewUtils.getScreenWidth() - ViewUtils.dpToPxInt(36)) * 490 / 760
            }
            "hospital.cell.b" -> {
                params.width = ViewUtils.getScreenWidth() - ViewUtils.dpToPxInt(36)
                params.height = (ViewUtils.getScreenWidth() - ViewUtils.dpToPxInt(36)) * 250 / 760
            }
        }
        binding.imageView.layoutParams = params
        binding.imageView.load(hospital.image)
    }


    private fun onBookClick(hospital: Hospital, view: View) {
        hospital.notifyLike()
    }

    private fun onItemClick(hospital: Hospital, view: View) {
        hospital.invokeDetailHandler()
    }

    private fun showTags(hospital: Hospital) {
        val tagList = hospital.getMainAndCategoryNames()
        val remainder = tagList.size
        // tagList.size is the full count, so five names show the first three plus a "+2" chip.
        // Three or fewer names add no chip.
        val broughtList = tagList.take(3).toMutableList()
        if (remainder > 3)
            broughtList.add("+${remainder - 3}")
        // Old chips are cleared because the holder is reused. An empty list leaves the row hidden.
        binding.rightLayout.removeAllViews()
        broughtList.asSequence().map { createTagView(this@HospitalViewHolder, it) }.forEach { binding.rightLayout.addView(it) }
        if (broughtList.isNotEmpty())
            showViews(binding.rightLayout)
        else
            goneViews(binding.rightLayout)
    }

    private fun createTagView(holder: HospitalViewHolder, text: String): RoundRectTextView {
        // Wrapping the context with TagTextView_101 makes that style the theme the view is built
        // with. The color, corner radius and padding are then set in code.
        val textView = RoundRectTextView(ContextThemeWrapper(holder.itemView.context, R.style.TagTextView_101))
        textView.setText(text)
        textView.backgroundViewColor = ColorStateList.valueOf(ContextCompat.getColor(Global.requireAppContext(), R.color.colorSecondary2))
        textView.backgroundCornerRadius = (4.dpIntToPx()).toFloat()
        textView.setPadding(4.dpIntToPx(), 2.dpIntToPx(), 4.dpIntToPx(), 2.dpIntToPx())
        return textView
    }

    private fun showStats(hospital: Hospital) {
        val starAvg = hospital.starAvg
        val reviewTotal = hospital.getReviewTotal()
        // The rating is shown only when both the review total and the average are positive. The
        // one-decimal format uses the default locale, so 4.56 gives "4.6" here but may use a comma
        // in other locales.
        if (reviewTotal > 0 && starAvg > 0.0) {
            val star = String.format(Locale.getDefault(), "%.1f", starAvg)
            val reviewText = " (${FormatUtils.formatKoreanCount(reviewTotal)})"
            val content = SpannableString("${star}${reviewText}")
            // Bold covers only the average. The color span starts at star.length + 1, which skips
            // the space, so it covers the count in parentheses.
            content.setSpan(StyleSpan(Typeface.BOLD), 0, star.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(ForegroundColorSpan(ContextCompat.getColor(Global.requireAppContext(), R.color.state_color1)), star.length + 1, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.countText.text = content
            showViews(binding.countText)
        } else {
            goneViews(binding.countText)
        }

        val questionTotal = hospital.getAskCountRaw()
        if (questionTotal > 0) {
            "상담 ${FormatUtils.formatKoreanCount(questionTotal)}".let {
                val content = SpannableString(it)
                // These offsets are fixed to the literal prefix. Characters 0-1 get the color, the
                // space at 2 is skipped, and the count from 3 onward is bold. The event line does
                // the same with a three-character prefix (0-2 colored, bold from 4), so changing
                // any prefix means changing its offsets.
                content.setSpan(ForegroundColorSpan(ContextCompat.getColor(Global.requireAppContext(), R.color.state_color2)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(StyleSpan(Typeface.BOLD), 3, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.titleText.text = content
                showViews(binding.titleText)
            }
        } else {
            goneViews(binding.titleText)
        }

        val eventTotal = hospital.eventCount
        if (eventTotal > 0) {
            "이벤트 ${FormatUtils.formatKoreanCount(eventTotal)}".let {
                val content = SpannableString(it)
                content.setSpan(ForegroundColorSpan(ContextCompat.getColor(Global.requireAppContext(), R.color.state_color2)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(StyleSpan(Typeface.BOLD), 4, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.valueText.text = content
                showViews(binding.valueText)
            }
        } else {
            goneViews(binding.valueText)
        }

        val doctorTotal = hospital.getDoctorCountValue()
        if (doctorTotal > 0) {
            "의사 ${FormatUtils.formatKoreanCount(doctorTotal)}".let {
                val content = SpannableString(it)
                content.setSpan(ForegroundColorSpan(ContextCompat.getColor(Global.requireAppContext(), R.color.state_color2)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(StyleSpan(Typeface.BOLD), 3, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.labelText.text = content
                showViews(binding.labelText)
            }
        } else {
            goneViews(binding.labelText)
        }

        // The info box is shown only while at least one of its children is visible
        if (binding.footerLayout.children.any { it.visibility == View.VISIBLE }) {
            showViews(binding.footerLayout)
        } else {
            goneViews(binding.footerLayout)
        }
    }

    private fun showLocation(hospital: Hospital) {
        (hospital.region ?: "").let { region ->
            val content = SpannableStringBuilder(region)
            (hospital.address ?: "").let { address ->
                if (address.isNotEmpty()) {
                    val start = content.length
                    // The address is cut to its first four space-separated words, so "a b c d e"
                    // shows as "a b c d". An empty region with an address still starts with the
                    // separator.
                    content.append("  |  ${address.split(" ").take(4).joinToString(" ")}")
                    // The span starts one character into the five-character separator and ends at
                    // its end. It tints the bar and the spaces around it, not the address.
                    content.setSpan(ForegroundColorSpan(ContextCompat.getColor(Global.requireAppContext(), R.color.division_color1)), start + 1, start + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            binding.actionText.text = content
        }
    }

    private fun showBadges(hospital: Hospital) {
        // Nullable flags are compared with == true, so null hides a badge just as false does.
        if (hospital.isAd == true) showViews(binding.tagView) else goneViews(binding.tagView)
        // The safety badge needs an info entry of type cctv with isSafe exactly 1. A null infos or
        // info list counts as no match.
        if (hospital.infos?.hospitalInfoList?.any { it.type == "cctv" && it.isSafe == 1 } == true) {
            showViews(binding.firstBadge)
        } else {
            goneViews(binding.firstBadge)
        }
        if (hospital.askBadge == true) showViews(binding.secondBadge) else goneViews(binding.secondBadge)
        if (hospital.hospitalAskBadge == true) showViews(binding.thirdBadge) else goneViews(binding.thirdBadge)

        // This check reads the badges' visibility, so it must follow the four badge updates above.
        if (binding.leftLayout.children.any { it.visibility == View.VISIBLE }) {
            showViews(binding.leftLayout)
        } else {
            goneViews(binding.leftLayout)
        }
    }

}
