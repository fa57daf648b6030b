/*
 * Binds the register-hospital item, where the button label and the web page it opens both depend
 * on whether the HospitalRegister model is flagged safe.
 */
package com.ixverel.beautyplastic.view.viewholder.hospital

import android.view.View
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderHospitalRegisterBinding
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.hospital.HospitalRegister
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.view.custom.RoundRectButton
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class HospitalRegisterViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderHospitalRegisterBinding, HospitalRegister>(itemView) {

    private val tvRegister: RoundRectButton  by lazy { binding.addHospitalButton }

    /**
     * The label is set on every bind because a recycled holder may have shown the other variant.
     */
    override fun bindByModel(data: HospitalRegister) {
        tvRegister.setText(
            if (data.isSafe) R.string.reg_safe_hospital
            else R.string.register_hospital
        )
        // isSafe is read again at click time from the model captured here. It picks one of two
        // fixed web addresses, which RedirectHelper opens with the clicked view's context.
        tvRegister.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                val url = if (data.isSafe) "https://link.example/safe" else "http://www.appsite.example/join"
                RedirectHelper.goSchemeWebView(v.context, url)
            }
        })
    }

    override fun createBinding(itemView: View): ViewholderHospitalRegisterBinding {
        return ViewholderHospitalRegisterBinding.bind(itemView)
    }
}
