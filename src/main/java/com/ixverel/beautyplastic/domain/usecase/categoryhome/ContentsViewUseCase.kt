/*
 * Reports that a category home contents item was viewed by posting its id, with an optional
 * callback on success.
 */
package com.ixverel.beautyplastic.domain.usecase.categoryhome

import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class ContentsViewUseCase {
    operator fun invoke(contentsId: String, successHandler: (() -> Unit)? = null) {

       DataRequestService.api().postUrl("home/category/contents_view", hashMapOf("contents_id" to contentsId)).also {
           // The response value is ignored, and a null handler means nothing runs after success.
           NetworkManager.request(it) { _ ->
               successHandler?.invoke()
           }
       }
    }
}
