/*
 * Binds a HospitalRegister item to a single button whose label and click target both depend on
 * isSafe. The button is resolved lazily from the binding the first time bindRegister touches it.
 * Each bind installs a fresh debounced listener that holds the current item.
 */
package app.hospital.view

import com.ixverel.beautyplastic.R

import android.view.View
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.HospitalRegister
import com.ixverel.beautyplastic.view.custom.DebouncedClickListener
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.RoundButtonBinding
import app.resources3.ResourceIds2

class HospitalRegisterViewHolder(itemView: View) :
    BindingViewHolder<RoundButtonBinding>(itemView) {

    /**
     * The button lookup is deferred to first access, so the binding is only read once a bind
     * actually needs the button.
     */
    private val registerButtonLazy = lazy {
        binding.button
    }

    private val registerButton by registerButtonLazy

    override fun bindItem(data: Model) {

        bindRegister(data as HospitalRegister)
    }

    fun bindRegister(data: HospitalRegister) {
        registerButton.setText(
            if (data.isSafe) R.string.safe_hospital_text
            else R.string.register_text
        )

        registerButton.setOnClickListener(
            RegisterClickListener(data)
        )
    }

    override fun createBinding(itemView: View): RoundButtonBinding {
        return RoundButtonBinding.bind(itemView)
    }

    /**
     * On a debounced click, this picks one of two fixed URLs by the register's isSafe flag and
     * opens it in the browser using the clicked view's context.
     */
    class RegisterClickListener(private val register: HospitalRegister) : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {
            val url = when {
                register.isSafe -> "https://safe-hospital.example/"
                else -> "https://partner-lounge.example/"
            }

            RedirectHelper.openUrlInBrowser(
                v.context,
                url
            )
        }
    }
}
