package com.ixverel.beautyplastic.networks

import app.ui.showDefaultToast
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * ViewModel 에서 호출한 api callback 에 사용함.
 * 응답이나 실패 시 처리중인 call 을 ViewModel 에서 제거함.
 */
abstract class ViewModelCallback(val viewModel: ActionViewModel) : Callback<String> {
    /**
     * Overrides must call super, or the call stays in the view model.
     */
    override fun onResponse(call: Call<String>, response: Response<String>) {
        viewModel.removeCall(call)
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        viewModel.removeCall(call)
        // Cancelled calls land here too, but they show no toast.
        if (!call.isCanceled) {
            Global.appContext.showDefaultToast()
        }
    }
}
