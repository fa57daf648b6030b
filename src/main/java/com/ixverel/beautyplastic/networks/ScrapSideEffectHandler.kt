/*
 * On a response, sets the side effect's scrap state to the reverse of previousValue and passes it
 * to ContentUpdateHelper. It records the badge time only when the side effect ends up scrapped,
 * and it shows no toast.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.MainBadgeHelper
import com.ixverel.beautyplastic.model.content.review.SideEffect
import retrofit2.Response

class ScrapSideEffectHandler(private val effect: SideEffect, private val previousValue: Boolean): (Response<String>)->Unit {
    override fun invoke(response: Response<String>) {
        effect.isScraped = !previousValue
        ContentUpdateHelper.setUpdateVariable(effect)

        if(effect.isScraped == true) {
            MainBadgeHelper.saveScrapActionLatestTime()
        }
    }
}
