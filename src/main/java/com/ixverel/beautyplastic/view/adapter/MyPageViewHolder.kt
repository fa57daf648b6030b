/*
 * Sealed base for my-page list holders, each rooted at its binding's view.
 */
package com.ixverel.beautyplastic.view.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

sealed class MyPageViewHolder(
    private val viewBinding: ViewBinding
) : RecyclerView.ViewHolder(viewBinding.root)
