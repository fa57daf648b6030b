/*
 * Binds a Feature model into a feature row made of an icon image, which is always loaded, plus an
 * optional icon caption, title icon, title and body. Each optional view is shown only when its
 * value is non-null and non-empty, and is otherwise set to gone. The views are read lazily from
 * the binding that createBinding returns. The body goes through textToHtml and then fromHtml, so
 * braces become colored spans and newlines become line breaks.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPrepaymentEventFeatureBinding
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.model.content.prepaymentevent.Feature
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

@StabilityInferred(parameters = 0)
class PrepaymentEventFeatureViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderPrepaymentEventFeatureBinding, Feature>(itemView) {
    override fun createBinding(itemView: View): ViewholderPrepaymentEventFeatureBinding {
        return ViewholderPrepaymentEventFeatureBinding.bind(itemView)
    }

    /**
     * Resolved from binding on first access, so none of these views can be read before the binding
     * exists.
     */
    private val iconImageView: GlideImageView by lazy { binding.featureIcon }
    private val iconTextView: AppCompatTextView by lazy { binding.featureIconTitle }
    private val titleIconImageView: GlideImageView by lazy { binding.featureTitleIcon }
    private val titleTextView: AppCompatTextView by lazy { binding.featureTitle }
    private val bodyTextView: AppCompatTextView by lazy { binding.featureBody }

    // Turns line breaks into <br/> and wraps text in {...} with the primary color.
    @Deprecated("Use String?.blockTextToHtml(Int)")
    private fun textToHtml(text: String?): String? {
        val color: Int = ContextCompat.getColor(Global.appContext, R.color.colorPrimary)
        // For an opaque ARGB int, toHexString gives eight hex digits, and dropping the first two
        // removes the alpha byte. For example, 0xFF1A2B3C gives "1a2b3c" and then "#1a2b3c", the
        // form a font color attribute takes.
        val colorForHtml = Integer.toHexString(color).substring(2)
            .let { "#%s".format(it) }
        // Newlines are replaced first, then each brace separately, so "a{b}" becomes "a<font
        // color='#1a2b3c'>b</font>" for the color above.
        return text?.replace("\n", "<br/>")
            ?.replace("{", "<font color='%s'>".format(colorForHtml))
            ?.replace("}", "</font>")
    }

    override fun bindByModel(data: Feature) {
        iconImageView.load(data.featureImage)
        // Every optional view sets its visibility in both branches, so a holder bound again for
        // another Feature keeps none of the previous item's visibility.
        if (data.featureImageText?.isNotEmpty() == true) {
            setViewsVisible(iconTextView)
            iconTextView.text = data.featureImageText
        } else {
            setViewsGone(iconTextView)
        }
        if (data.featureTitleImage?.isNotEmpty() == true) {
            setViewsVisible(titleIconImageView)
            titleIconImageView.load(data.featureTitleImage)
        } else {
            setViewsGone(titleIconImageView)
        }
        if (data.featureTitle?.isNotEmpty() == true) {
            setViewsVisible(titleTextView)
            titleTextView.text = data.featureTitle
        } else {
            setViewsGone(titleTextView)
        }
        if (data.featureBody?.isNotEmpty() == true) {
            setViewsVisible(bodyTextView)
            bodyTextView.text = textToHtml(data.featureBody)?.fromHtml()
        } else {
            setViewsGone(bodyTextView)
        }
    }

}
