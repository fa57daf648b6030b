package com.ixverel.beautyplastic.view.viewholder.notification

import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderMessageBinding
import com.ixverel.beautyplastic.model.content.notification.Chat
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class ChatViewHolder(var holder: View) :
    ModelBindingViewHolder<ViewholderMessageBinding, Chat>(holder) {

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        binding.profileImage.reset()
        binding.profileImage.setBackgroundResource(R.drawable.white_radius)
        binding.newIcon.visibility = View.GONE
        binding.nameText.text = ""
        binding.timeText.text = ""
        binding.messageText.text = ""
    }

    override fun bindByModel(data: Chat) {

        // Failures while loading the sender image or name are ignored. The views keep the blank
        // state set in clearSubscriptions.
        try {
            binding.profileImage.load(data.sender?.user?.smallImage)
            binding.nameText.text = data.sender?.user?.name
        } catch (e: Exception) {
        }

        binding.newIcon.visibility = if (data.isUnread == true) View.VISIBLE else View.GONE
        binding.timeText.text = data.updatedAt
        binding.messageText.text = data.text

        // Click listeners are swapped on every emission. In check mode a row click toggles the
        // check, otherwise it opens the detail. A null checkModeVariable gives a null disposable
        // and leaves the listeners as they were.
        val disposable = data.checkModeVariable?.asObservable()?.subscribe { isCheckMode ->
            binding.messageCheckButton.visibility = if (isCheckMode) View.VISIBLE else View.GONE

            if (isCheckMode) {
                binding.messageCheckButton.setOnClickListener {
                    data.invokeCheckHandler()
                }
                holder.setOnClickListener {
                    data.invokeCheckHandler()
                }
            } else {
                holder.setOnClickListener {
                    data.runDetail()
                }
            }
        }
        // Held in subscriptions so they are cleared on recycle, and also in detachDisposable when
        // one exists.
        subscriptions.add(disposable)
        detachDisposable?.add(disposable)

        val checkedDisposable = data.isCheckedVariable.asObservable().subscribe { isChecked ->
            binding.messageCheckButton.isChecked = isChecked
            binding.messageCheckButton.background =
                ContextCompat.getDrawable(
                    Global.appContext,
                    if (isChecked) R.drawable.ic_check_on else R.drawable.ic_check_off
                )
        }
        subscriptions.add(checkedDisposable)
        detachDisposable?.add(checkedDisposable)

        // The model pushes text, date and unread changes to this holder directly. Each bind
        // overwrites these handlers.
        data.changeTextHandler = {
            binding.messageText.text = it
        }

        data.changeDateHandler = {
            binding.timeText.text = it
        }

        data.isUnreadHandler = {
            binding.newIcon.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    override fun createBinding(itemView: View): ViewholderMessageBinding {
        return ViewholderMessageBinding.bind(itemView)
    }

}
