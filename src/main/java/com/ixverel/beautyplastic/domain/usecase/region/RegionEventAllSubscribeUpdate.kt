/*
 * A stateless function object that just calls subscribeUpdate on the given view model, so it can
 * be passed as a function.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.viewmodel.event.RegionEventComposeViewModel

object RegionEventAllSubscribeUpdate: (RegionEventComposeViewModel) -> Unit {

    override fun invoke(model: RegionEventComposeViewModel) {
        model.subscribeUpdate()
    }

}
