/*
 * When run, asks the model to navigate with NavHelper's real-time talk entry for the stored
 * channel URL.
 */
package com.ixverel.beautyplastic.delegate.navigate

import navigation.navigate
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

internal class EnterRealTimeTalkDialogAction(
    private val model: ActionViewModel,
    private val channelUrl: String
) : () -> Unit {

    override fun invoke() {
        model.navigate(create = { NavHelper.goEnterRealTimeTalk(model, channelUrl) })
    }

}
