/*
 * Shows My Page as a RecyclerView list of profile and menu rows built from MyPageModel values.
 * getItemViewType maps each model subtype to a MyPage ordinal, and onCreateViewHolder turns that
 * ordinal back into a profile or menu holder. onBindViewHolder then passes the item and the shared
 * MyPageAction to that holder's bind.
 */
package com.ixverel.beautyplastic.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.ixverel.beautyplastic.databinding.ViewholderMyPageMenuBinding
import com.ixverel.beautyplastic.databinding.ViewholderMyPageProfileBinding

class MyPageMenuAdapter(
    private val action: MyPageAction
) : ListAdapter<MyPageModel, MyPageViewHolder>(object : DiffUtil.ItemCallback<MyPageModel>() {
    override fun areContentsTheSame(oldItem: MyPageModel, newItem: MyPageModel): Boolean {
        return oldItem == newItem
    }

    /**
     * Identity uses full equality, so a row whose text changes counts as removed and re-added
     * rather than updated in place.
     */
    override fun areItemsTheSame(oldItem: MyPageModel, newItem: MyPageModel): Boolean {
        return oldItem == newItem
    }
}) {

    override fun getItemViewType(position: Int): Int {
        return when(getItem(position)) {
            is MyPageModel.Profile -> MyPage.PROFILE
            is MyPageModel.Menu -> MyPage.MENU
        }.ordinal
    }

    override fun onBindViewHolder(holder: MyPageViewHolder, position: Int) {
        val item = getItem(position)
        // The casts hold only because getItemViewType and onCreateViewHolder pair each model
        // subtype with its matching holder.
        if (holder is MyPageProfileViewHolder) {
            holder.bind(item as MyPageModel.Profile, action)
        } else if (holder is MyPageMenuViewHolder) {
            holder.bind(item as MyPageModel.Menu, action)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyPageViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // Any view type other than the PROFILE ordinal becomes a menu holder.
        return if (viewType == MyPage.PROFILE.ordinal) {
            MyPageProfileViewHolder(
                ViewholderMyPageProfileBinding.inflate(layoutInflater, parent,false)
            )
        } else {
            MyPageMenuViewHolder(
                ViewholderMyPageMenuBinding.inflate(layoutInflater, parent,false)
            )
        }
    }
}
