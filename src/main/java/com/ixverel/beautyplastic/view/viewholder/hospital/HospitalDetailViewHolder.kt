/*
 * Fills one hospital detail row from a Hospital model: name, department and region text, a
 * divider, a rating line and a category tag list. The binding comes from createBinding on the item
 * view, and bindByModel then writes every field. The divider, rating and tag views are shown or
 * hidden on each bind, so a recycled row never keeps an earlier hospital's state.
 */
package com.ixverel.beautyplastic.view.viewholder.hospital

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderHospitalDetailBinding
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class HospitalDetailViewHolder(itemView: View) :
        ModelBindingViewHolder<ViewholderHospitalDetailBinding, Hospital>(itemView) {

    override fun createBinding(itemView: View): ViewholderHospitalDetailBinding = ViewholderHospitalDetailBinding.bind(itemView)

    override fun bindByModel(data: Hospital) {
        binding.textviewHospitalName.text = data.name
        binding.textviewHospitalSubject.text = data.medicalDepartment
        binding.textviewHospitalAddress.text = data.region

        // The divider sits between department and region, so it is hidden when either one is null
        // or empty.
        val isDividerGone = data.medicalDepartment.isNullOrEmpty() || data.region.isNullOrEmpty()
        binding.dividerHospitalSubject.visibility = if (isDividerGone) View.GONE else View.VISIBLE

        val reviewCount = data.reviewCount
        if (reviewCount > 0) {
            val star = data.starAvg.toString()
            // With starAvg 4.5 the star text is "4.5", so the bold span covers indices 0 to 3.
            binding.ratingText.text = SpannableString("$star (${StringUtil.toNumFormat(reviewCount)})").apply {
                setSpan(StyleSpan(Typeface.BOLD), 0, star.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The grey span starts at star.length + 1 to skip the space and runs to the end,
                // covering the parenthesized count.
                setSpan(ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.grey_500)), star.length + 1, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            setViewsVisible(binding.ratingText)
        } else {
            // A review count of zero or less hides the rating.
            setViewsGone(binding.ratingText)
        }

        val tags = data.getCategoryTags()
        binding.categoryTagList.setTags(tags)
        // The tag list is hidden when there are no tags, so an empty row takes no space.
        binding.categoryTagList.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
    }
}
