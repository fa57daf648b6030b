/*
 * Shows one user in a like list with the profile image, name and a level label styled by ViewUtil.
 * clearSubscriptions resets the image and blanks both texts, so a recycled cell shows nothing from
 * the previous user until the next bind fills it.
 */
package com.ixverel.beautyplastic.view.viewholder.talk

import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderLikeUserCellBinding
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class LikeUserCellViewHolder(var holder: View) :
    ModelBindingViewHolder<ViewholderLikeUserCellBinding, User>(
        holder
    ) {
    /**
     * These lazy properties read the views from binding on first use and return the same views
     * after that.
     */
    private val profileImage by lazy { binding.profileImage }
    private val nameText by lazy { binding.nameText }
    private val levelText by lazy { binding.levelText }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        profileImage.reset()
        nameText.text = ""
        levelText.text = ""
    }

    override fun bindByModel(data: User) {
        profileImage.load(data.image)
        nameText.text = data.name
        ViewUtil.setLevelBackground(levelText, data.level)

        // The image and name listeners are set again on each bind, so they always capture the
        // current user, and both of them open that user's detail.
        profileImage.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                data.runDetail()
            }
        })
        nameText.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                data.runDetail()
            }
        })
    }

    override fun createBinding(itemView: View) = ViewholderLikeUserCellBinding.bind(itemView)
}
