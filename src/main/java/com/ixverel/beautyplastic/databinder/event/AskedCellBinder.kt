/*
 * Wires the click callbacks on an Asked item: detail, memo-write and visit-payment. The overload
 * that takes a Context acts through RedirectHelper and SchemeHandler. The other acts through the
 * ActionViewModel's navigate and push.
 */
package com.ixverel.beautyplastic.databinder.event

import navigation.navigate
import android.app.Activity
import android.content.Context

import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.user.Asked
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class AskedCellBinder: DataBinder<Asked> {
    override fun bind(data: Asked, context: Context, viewModel: ActionViewModel) {
        // An argument with a null or empty scheme that is an Asked opens the memo-write screen
        // with its memo and id. Any other argument has its scheme handled, and a Context that is
        // not an Activity is passed as null.
        data.detailHandler = {
            if (it.scheme.isNullOrEmpty() && it is Asked) {
                RedirectHelper.goEventAskWriteMemo(context, it.eventAskMemo, it.id)
            } else {
                SchemeHandler.handleScheme(context as? Activity, it.scheme)
            }
        }
        // Opens the memo-write screen whatever the scheme holds, unlike detailHandler.
        data.writeDetailHandler = {
            RedirectHelper.goEventAskWriteMemo(context, it.eventAskMemo, it.id)
        }
        data.payHandler = {
            // 방문 결제 페이지로 이동.
            SchemeHandler.handleScheme(context as? Activity, it.visitPaymentScheme)
        }
    }

    override fun bind(data: Asked, viewModel: ActionViewModel) {
        // Makes the same choice as the Context overload, but the memo screen goes through
        // viewModel.navigate and schemes go through viewModel.push.
        data.detailHandler = {
            if (it.scheme.isNullOrEmpty() && it is Asked) {
                viewModel.navigate { NavHelper.goEventAskWriteMemo(it.eventAskMemo, it.id) }
            } else {
                viewModel.push(it.scheme)
            }
        }
        data.writeDetailHandler = {
            viewModel.navigate { NavHelper.goEventAskWriteMemo(it.eventAskMemo, it.id) }
        }
        data.payHandler = {
            // 방문 결제 페이지로 이동.
            viewModel.push(it.visitPaymentScheme)
        }
    }
}
