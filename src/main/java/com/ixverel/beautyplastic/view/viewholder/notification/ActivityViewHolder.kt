package com.ixverel.beautyplastic.view.viewholder.notification

import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderActivityBinding
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.model.content.notification.Activity
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class ActivityViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderActivityBinding, Activity>(itemView) {

    /**
     * Unread rows use the point color for the profile tint and the primary color for text. Read
     * rows use the secondary color for both.
     */
    private fun setActivityText(text: String?, isUnread: Boolean) {
        if (isUnread) {
            binding.profileImage.setImageCustomColor(
                ContextCompat.getColor(
                    Global.appContext,
                    R.color.point_color
                )
            )
            binding.activityText.setTextColor(
                ContextCompat.getColor(
                    Global.appContext,
                    R.color.primary_text_color
                )
            )
        } else {
            binding.profileImage.setImageCustomColor(
                ContextCompat.getColor(
                    Global.appContext,
                    R.color.secondary_text_color
                )
            )
            binding.activityText.setTextColor(
                ContextCompat.getColor(
                    Global.appContext,
                    R.color.secondary_text_color
                )
            )
        }

        binding.activityText.text = textToHtml(text, isUnread)?.fromHtml()
    }

    // Turns line breaks into <br/> and text wrapped in { } into colored font tags
    private fun textToHtml(text: String?, isUnread: Boolean): String? {
        val colorMsg = if (isUnread) {
            ContextCompat.getColor(Global.appContext, R.color.point_color)
        } else {
            ContextCompat.getColor(Global.appContext, R.color.secondary_text_color)
        }
        // toHexString gives eight digits for an opaque color, and substring(2) drops the alpha
        // pair: 0xFF3366CC becomes "ff3366cc", then "#3366cc". The color is expected to be fully
        // opaque.
        val hexColorMsg: String = "#%s".format(Integer.toHexString(colorMsg).substring(2))

        // Every { and } is replaced with no pairing check, so braces must come in matched pairs in
        // the text. A null text stays null, so the view text is set to null.
        val textTmp = text
            ?.replace("\n", "<br/>")
            ?.replace("{", "<font color='$hexColorMsg'>")
            ?.replace("}", "</font>")

        return textTmp
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()

        // Restores the defaults so a recycled row shows nothing from its previous model.
        binding.profileImage.reset()
        binding.profileImage.setBackgroundResource(R.drawable.white_radius)
        binding.activityText.text = ""
        binding.timeText.text = ""
    }

    override fun bindByModel(data: Activity) {

        itemView.setOnClickListener { data.runDetail() }

        if (data.isBlindType()) {
            binding.profileImage.visibility = View.VISIBLE
            binding.profileImage.load(R.drawable.icon_caution)
        } else {
            binding.profileImage.visibility = View.GONE
        }

        binding.timeText.text = data.createdAt
        setActivityText(data.text, data.isUnread == true)
        // The model calls this when its read state changes, so the row re-colors without a full
        // rebind. Each bind replaces the previous handler.
        data.readHandler = {
            setActivityText(data.text, it)
        }
    }

    override fun createBinding(itemView: View): ViewholderActivityBinding {
        return ViewholderActivityBinding.bind(itemView)
    }

}
