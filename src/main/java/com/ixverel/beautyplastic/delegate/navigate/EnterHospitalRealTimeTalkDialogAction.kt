/*
 * When run, asks the model to navigate with the intent NavHelper builds for entering the hospital
 * real-time talk, using the stored channel URL and hospital ID.
 */
package com.ixverel.beautyplastic.delegate.navigate

import navigation.navigate
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

internal class EnterHospitalRealTimeTalkDialogAction(
    private val model: ActionViewModel,
    private val channelUrl: String,
    private val hospitalId: String?
) : () -> Unit {

    override fun invoke() {
        model.navigate(create = { NavHelper.goEnterHospitalRealTimeTalk(model, channelUrl, hospitalId) })
    }

}
