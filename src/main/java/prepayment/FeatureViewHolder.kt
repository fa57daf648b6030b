/*
 * Shows one Feature in a recycled image card: the main image is always loaded, and the caption,
 * title image, title and body each appear only when their source string is non-empty. bindItem
 * casts the generic Model and hands it to bindFeature, which turns the body's markup into HTML
 * through wrapHighlightColor before toSpanned converts it for display.
 */
package prepayment

import com.ixverel.beautyplastic.R

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import app.resources3.ColorRes
import app.ui.binding.ImageCardBinding

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.Feature
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class FeatureViewHolder(itemView: View) : BindingViewHolder<ImageCardBinding>(itemView) {

    private val image: GlideImageView by lazy { binding.icon }
    private val titleView: AppCompatTextView by lazy { binding.subtitle }
    private val iconImage: GlideImageView by lazy { binding.thumbnail }
    private val subtitleView: AppCompatTextView by lazy { binding.description }
    private val descriptionView: AppCompatTextView by lazy { binding.title }

    override fun createBinding(itemView: View): ImageCardBinding = ImageCardBinding.bind(itemView)

    /**
     * Throws ClassCastException if the adapter passes a model that is not a Feature.
     */
    override fun bindItem(model: Model) = bindFeature(model as Feature)

    fun bindFeature(data: Feature) {
        image.load(data.featureImage)
        // Both branches set visibility because the holder is recycled; without the else, a view
        // shown for a previous item would stay visible with its old content.
        if (data.featureImageText.isNullOrEmpty().not()) {
            showViews(titleView)
            titleView.text = data.featureImageText
        } else {
            goneViews(titleView)
        }
        if (data.featureTitleImage.isNullOrEmpty().not()) {
            showViews(iconImage)
            iconImage.load(data.featureTitleImage)
        } else {
            goneViews(iconImage)
        }
        if (data.featureTitle.isNullOrEmpty().not()) {
            showViews(subtitleView)
            subtitleView.text = data.featureTitle
        } else {
            goneViews(subtitleView)
        }
        if (data.featureBody.isNullOrEmpty().not()) {
            showViews(descriptionView)
            descriptionView.text = wrapHighlightColor(data.featureBody)?.toSpanned()
        } else {
            goneViews(descriptionView)
        }
    }

    // Converts line breaks to <br/> and wraps text between { and } in a font tag with the highlight color.
    private fun wrapHighlightColor(s: String?): String? {
        // Resolves the color to an ARGB int; for example 0xFF112233 gives "ff112233" from
        // toHexString, and substring(2) drops the alpha pair to leave "#112233".
        val hexColor: String = String.format("#%s", Integer.toHexString(ContextCompat.getColor(Global.requireAppContext(), R.color.highlight_text)).substring(2))
        var result = s
        if (!s.isNullOrEmpty()) {
            result = s.replace("\n", "<br/>")
            val tpl = String.format("<font color='%s'>", hexColor)
            // Newlines were replaced first, so "a {b}\nc" becomes "a <font
            // color='#112233'>b</font><br/>c"; null or empty input is returned unchanged.
            result = result.replace("{", tpl).replace("}", "</font>")
        }
        return result
    }

}
