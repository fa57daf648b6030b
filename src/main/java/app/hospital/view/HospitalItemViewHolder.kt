/*
 * Binds a Hospital model into a compact list row: name, department and region text, a divider
 * between department and region, a rating label and a tag list. bindItem casts the incoming Model
 * to Hospital and hands it to bindHospital, which writes every view on each call, so nothing from
 * a previous item carries over when the holder is reused.
 */
package app.hospital.view

import com.ixverel.beautyplastic.R

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.TagListBinding
import app.resources3.ColorRes

class HospitalItemViewHolder(itemView: View) :
    BindingViewHolder<TagListBinding>(itemView) {


    override fun bindItem(data: Model) {
        bindHospital(data as Hospital)
    }

    fun bindHospital(data: Hospital) {

        binding.labelThree.text = data.name
        binding.labelFour.text = data.medicalDepartment
        binding.labelTwo.text = data.region

        // The divider only separates department and region when both are present
        val isSectionOneHide =
            data.medicalDepartment?.isNotEmpty() == true && data.region?.isNotEmpty() == true
        binding.divider.isVisible = isSectionOneHide

        val reviewTotal: Int = data.getReviewTotal()

        if (reviewTotal > 0) {
            // Unlike the detail row, the average is not rounded; starAvg.toString() is used as is.
            // For example, 4.5 with 12 reviews gives "4.5 (...)", with "4.5" in bold and the
            // parenthesized count in the secondary color. The rating shows whenever reviews exist,
            // even with a zero average.
            val avg = data.starAvg.toString()
            val text = SpannableString("$avg (${FormatUtils.formatKoreanCount(reviewTotal)})")
                .apply {
                    setSpan(StyleSpan(Typeface.BOLD), 0, avg.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.secondary_text)), avg.length + 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            val labelOne = binding.labelOne
            labelOne.text = text
            showViews(binding.labelOne)
        } else {
            goneViews(binding.labelOne)
        }

        val categories = data.getCategoryTags()
        binding.tagList.setTags(categories)
        // The tag list is still handed the empty list, then hidden when there are no category
        // tags.
        binding.tagList.isVisible = categories.isNotEmpty()
    }

    override fun createBinding(itemView: View): TagListBinding {
        return TagListBinding.bind(itemView)
    }

}
