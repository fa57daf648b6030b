package com.ixverel.beautyplastic.view.viewholder.talk

import android.view.View
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderRealTimeTalkCellBinding
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalkMessage
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class RealTimeTalkCellViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderRealTimeTalkCellBinding, RealTimeTalk>(itemView) {

    private fun getLastMessage(item: RealTimeTalk): String? {
        return item.lastMessage?.let {
            when {
                // The blind check comes before the report check. Both, and file messages, get
                // fixed text instead of the message body.
                it.checkBlindType() -> {
                    "(블라인드 처리된 채팅입니다)"
                }
                // The session user may be absent, so the id passed can be null.
                it.checkReportedBy(SessionHelper.user?.id) -> {
                    "(신고처리된 채팅입니다)"
                }
                else -> {
                    when (it.messageType) {
                        RealTimeTalkMessage.MessageType.FILE -> {
                            "사진을 보냈어요"
                        }
                        else -> {
                            it.message
                        }
                    }
                }
            }
        }
    }

    private fun setupChatGroup(item: RealTimeTalk) {
        binding.chatName.text = item.name

        // With a last message, the description is never used. If that message gives no text, the
        // description view is hidden.
        val desc = if (item.lastMessage != null) {
            getLastMessage(item)
        } else {
            item.getDescription()
        }

        if (desc.isNullOrEmpty()) {
            setViewsGone(binding.chatDescription)
        } else {
            setViewsVisible(binding.chatDescription)
            binding.chatDescription.text = desc
        }

        if (item.unreadMessageCount > 0) {
            setViewsVisible(binding.chatMessageCount)
            // Counts above 99 show the capped string from resources.
            binding.chatMessageCount.text = if (item.unreadMessageCount > 99) {
                itemView.context.applicationContext.getString(
                    R.string.sb_text_channel_list_unread_count_max
                )
            }
            else {
                item.unreadMessageCount.toString()
            }
        } else {
            setViewsGone(binding.chatMessageCount)
        }

        setupChatInfo(item)
    }

    private fun setupChatInfo(item: RealTimeTalk) {
        binding.chatInfo.text = item.getInfo()
    }

    private fun setupCoverImage(coverImage: String?) {
        binding.chatCoverImage.load(coverImage)
    }


    override fun bindByModel(data: RealTimeTalk) {
        setupCoverImage(data.coverUrl)
        setupChatGroup(data)

        // Model updates re-run only setupChatGroup. The cover image is not reloaded.
        data.viewUpdateHandler = {
            setupChatGroup(it)
        }

        if (data.unreadMessageCount <= 0) {
            setViewsGone(binding.chatMessageCount)
        }

        itemView.setOnClickListener { data.runDetail() }
    }

    override fun createBinding(itemView: View): ViewholderRealTimeTalkCellBinding {
        return ViewholderRealTimeTalkCellBinding.bind(itemView)
    }
}
