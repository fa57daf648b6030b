/*
 * Shows one blocked User as a row with its small image, its name and a cancel button that calls
 * cancelBlock on that user. The views are read lazily from the binding that the base class builds
 * through createBinding. clearSubscriptions puts the image back to its white rounded background
 * and empties the name, so a recycled row shows nothing left over from the previous user.
 */
package com.ixverel.beautyplastic.view.viewholder.notification

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderUserBlockBinding
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class UserBlockViewHolder(
    var holder: View
) : ModelBindingViewHolder<ViewholderUserBlockBinding, User>(holder) {
    private val profileImage: RoundRectImageView by lazy { binding.profileImage }
    private val nameText: TextView by lazy { binding.nameText }
    private val cancelButton: AppCompatButton by lazy { binding.cancelButton }

    override fun clearSubscriptions() {
        profileImage.reset()
        profileImage.setBackgroundResource(R.drawable.white_radius)
        nameText.text = ""
    }

    override fun bindByModel(data: User) {
        profileImage.load(data.smallImage)
        nameText.text = data.name
        // The listener captures this data, so each rebind replaces it with the new user's.
        cancelButton.setOnClickListener {
            data.cancelBlock()
        }
    }

    override fun createBinding(itemView: View): ViewholderUserBlockBinding =
        ViewholderUserBlockBinding.bind(itemView)
}
