package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A callback for a call the view model tracks (addCall): once the call ends, with a response or a
 * failure, the view model stops tracking it. Subclasses call super first, then handle the result.
 */
open class CancelableCallback<T>(private val viewModel: ActionViewModel) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        viewModel.removeCall(call)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        viewModel.removeCall(call)
    }
}
