/*
 * On a response, sets the memo's scrap state to the reverse of previousValue and moves its count
 * to match, so an unscrapped memo with count 4 ends scrapped with count 5. It then passes the memo
 * to ContentUpdateHelper, and records the badge time and shows a toast only when the memo ends up
 * scrapped.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.MainBadgeHelper
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import retrofit2.Response

class ScrapEventAskMemoHandler(private val previousValue: Boolean, private val memo: EventAskMemo): (Response<String>)->Unit {
    override fun invoke(response: Response<String>) {
        if(!previousValue) {
            memo.scrapCount += 1
        } else {
            memo.scrapCount -= 1
        }

        memo.isScraped = !previousValue
        ContentUpdateHelper.setUpdateVariable(memo)

        if(memo.isScraped) {
            MainBadgeHelper.saveScrapActionLatestTime()
            Global.appContext.showToast(Global.appContext.getString(R.string.contents_scrapped_in))
        }
    }
}
