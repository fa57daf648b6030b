/*
 * Wraps FrameVoteBinding.inflate as a (LayoutInflater, ViewGroup?, Boolean) function, passing all
 * three arguments through unchanged, with the Boolean deciding parent attachment.
 */
package com.ixverel.beautyplastic.compose.talk

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixverel.beautyplastic.databinding.FrameVoteBinding

internal object WriteTalkVoteInflater : (LayoutInflater, ViewGroup?, Boolean) -> FrameVoteBinding {
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): FrameVoteBinding {
        return FrameVoteBinding.inflate(layoutInflater, viewGroup, attachToParent)
    }
}
