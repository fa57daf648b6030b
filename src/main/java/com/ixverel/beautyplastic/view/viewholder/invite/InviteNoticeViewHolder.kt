package com.ixverel.beautyplastic.view.viewholder.invite

import android.view.View
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderInviteNoticeBinding
import com.ixverel.beautyplastic.model.content.invite.InviteFriendNotice
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

/**
 * Binds an InviteFriendNotice to an icon, the contents text built from its HTML message, and its
 * creation time.
 */
class InviteNoticeViewHolder(itemView: View):
    ModelBindingViewHolder<ViewholderInviteNoticeBinding, InviteFriendNotice>(itemView) {

    private val iconImageView by lazy {
        binding.imageviewNoticeType
    }
    private val contentsTextView by lazy {
        binding.textViewNoticeContents
    }
    private val createAtTextView by lazy {
        binding.textViewNoticeCreateAt
    }

    /**
     * Null contents or creation time clear those text views, so a recycled row does not keep the
     * previous notice's text.
     */
    override fun bindByModel(data: InviteFriendNotice) {
        iconImageView.setImageResource(getIconFromNoticeType(data.getNoticeType()))
        contentsTextView.text = data.getMessageHtml()
        createAtTextView.text = data.getCreatedAt()
    }

    // Maps a notice type to the resource shown in the icon view; unknown types fall back to a color.
    private fun getIconFromNoticeType(type:Int?): Int {
        return when(type){
            0 ->{
                R.drawable.icon_congratulation
            }
            1 ->{
                R.drawable.icon_invitation
            }
            // Types 2 through 4 share one icon. Null and any other value fall to the else branch.
            2,
            3,
            4 ->{
                R.drawable.icon_finance
            }
            else ->{
                R.color.primary_text_color
            }
        }
    }


    override fun createBinding(itemView: View): ViewholderInviteNoticeBinding {
        return ViewholderInviteNoticeBinding.bind(itemView)
    }

}
