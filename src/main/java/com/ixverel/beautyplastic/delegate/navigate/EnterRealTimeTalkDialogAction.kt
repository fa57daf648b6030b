package com.ixverel.beautyplastic.delegate.navigate

import com.ixverel.beautyplastic.viewmodel.ViewModel

internal class EnterRealTimeTalkDialogAction(
    private val model: ViewModel,
    private val channelUrl: String
) : () -> Unit {

    override fun invoke() {
        model.navigate(create = { NavHelper.goEnterRealTimeTalk(model, channelUrl) })
    }

}
