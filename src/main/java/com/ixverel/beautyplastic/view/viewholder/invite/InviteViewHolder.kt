/*
 * Binds one invited-contact row: the name, the phone number formatted for the device's region, and
 * a button that calls the friend model's sendMessage.
 */
package com.ixverel.beautyplastic.view.viewholder.invite

import android.telephony.PhoneNumberUtils
import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderInviteCellBinding
import com.ixverel.beautyplastic.model.content.invite.InviteFriend
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder
import java.util.Locale

class InviteViewHolder(itemView: View): ModelBindingViewHolder<ViewholderInviteCellBinding, InviteFriend>(itemView) {

    private val nameTextView by lazy {
        binding.textviewName
    }
    private val phoneNumberTextView by lazy {
        binding.textviewPhoneNumber
    }
    private val sendMoneyButton by lazy {
        binding.buttonSendMoney
    }

    override fun bindByModel(data: InviteFriend) {
        nameTextView.text = data.name
        phoneNumberTextView.text = data.number.let {
            // formatNumber gives null when it cannot format the number, so the raw number is shown
            // instead.
            PhoneNumberUtils.formatNumber(it, Locale.getDefault().country) ?: it
        }
        // Replacing the listener on each bind makes a recycled row send for its current friend.
        sendMoneyButton.setOnClickListener {
            data.sendMessage()
        }
    }

    override fun createBinding(itemView: View): ViewholderInviteCellBinding {
        return ViewholderInviteCellBinding.bind(itemView)
    }

}
