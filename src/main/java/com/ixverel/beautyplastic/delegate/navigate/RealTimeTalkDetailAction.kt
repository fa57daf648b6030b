/*
 * When run, forwards the stored model, channel URL, flag and extra to
 * NavHelper.goRealTimeTalkDetail, which does the actual navigation.
 */
package com.ixverel.beautyplastic.delegate.navigate

import com.ixverel.beautyplastic.viewmodel.ActionViewModel

internal class RealTimeTalkDetailAction(
    private val model: ActionViewModel,
    private val channelUrl: String,
    private val flag: Boolean,
    private val extra: String?
) : () -> Unit {

    override fun invoke() {
        NavHelper.goRealTimeTalkDetail(model, channelUrl, flag, extra)
    }

}
