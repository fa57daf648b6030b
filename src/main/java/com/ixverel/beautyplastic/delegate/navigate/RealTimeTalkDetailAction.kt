package com.ixverel.beautyplastic.delegate.navigate

import com.ixverel.beautyplastic.viewmodel.ViewModel

internal class RealTimeTalkDetailAction(
    private val model: ViewModel,
    private val channelUrl: String,
    private val flag: Boolean,
    private val extra: String?
) : () -> Unit {

    override fun invoke() {
        NavHelper.goRealTimeTalkDetail(model, channelUrl, flag, extra)
    }

}
