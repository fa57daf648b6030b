package com.ixverel.beautyplastic.delegate.navigate

import com.ixverel.beautyplastic.viewmodel.ViewModel

internal class EnterHospitalRealTimeTalkDialogAction(
    private val model: ViewModel,
    private val channelUrl: String,
    private val hospitalId: String?
) : () -> Unit {

    override fun invoke() {
        model.navigate(create = { NavHelper.goEnterHospitalRealTimeTalk(model, channelUrl, hospitalId) })
    }

}
