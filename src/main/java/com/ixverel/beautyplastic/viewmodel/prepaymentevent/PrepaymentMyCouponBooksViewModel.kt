/*
 * Tracks three red-dot badge flags for the coupon book. Each flag is held in a BehaviorSubject
 * that starts at false, so a new subscriber gets the current value at once. getBadgeData fetches
 * all three flags from the server and pushes them. deleteBadgeData asks the server to delete one
 * badge and, on success, clears the matching flag.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.DataViewModel
import rx.subjects.BehaviorSubject

class PrepaymentMyCouponBooksViewModel: DataViewModel() {
    /**
     * These keys serve both as the path segment for deletion and as the JSON field names that
     * getBadgeData reads.
     */
    val availableRedDotString = "available_red_dot"
    val completeRedDotString = "complete_red_dot"
    val expiredRedDotString = "expired_red_dot"

    var availableRedDotBehavior: BehaviorSubject<Boolean> = BehaviorSubject.create(false)
    var completeRedDotBehavior: BehaviorSubject<Boolean> = BehaviorSubject.create(false)
    var expiredRedDotBehavior: BehaviorSubject<Boolean> = BehaviorSubject.create(false)

    fun deleteBadgeData(badgeType:String) {
        val response = DataRequestService.api().deleteUrl("users/me/coupon/book/meta/red/dot/${badgeType}")
        // An unknown badgeType still sends the delete request but changes no flag.
        NetworkManager.request(response,{
            if(badgeType == availableRedDotString){ // 이용 전
                availableRedDotBehavior.onNext(false)
            } else if(badgeType == completeRedDotString){ // 이용 후
                completeRedDotBehavior.onNext(false)
            } else if(badgeType == expiredRedDotString){ // 만료된
                expiredRedDotBehavior.onNext(false)
            }
        })
    }

    fun getBadgeData(endHandler: Runnable? =null) {
        val response = DataRequestService.api().getUrl("users/me/coupon/book/meta/red/dot")
        NetworkManager.request(response, successHandler= {
            try {
                val json = JsonParser.parseString(it.body()).asJsonObject
                // Without a data object, nothing is emitted and the flags keep their values.
                if(json.has("data") && json.get("data").isJsonObject) {
                    val red = json.get("data").asJsonObject
                    // A missing or non-boolean key throws here. Flags emitted before that point
                    // keep their new values, and the ones after it stay unchanged.
                    availableRedDotBehavior.onNext(red.get(availableRedDotString).asBoolean) // 이용 전
                    completeRedDotBehavior.onNext(red.get(completeRedDotString).asBoolean) // 이용 후
                    expiredRedDotBehavior.onNext(red.get(expiredRedDotString).asBoolean) // 만료된
                }
            }
            catch (ignore: Exception) {}
        }, endHandler = endHandler)
    }
}
