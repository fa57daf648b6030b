/*
 * On any response, hands the captured runnable to NetworkHelper.run and ignores the response
 * itself.
 */
package com.ixverel.beautyplastic.networks

import retrofit2.Response

class UserBlockCancelHandler(private val runnable: Runnable): (Response<String>)->Unit {
    override fun invoke(response: Response<String>) {
        NetworkHelper.run(runnable)
    }
}
