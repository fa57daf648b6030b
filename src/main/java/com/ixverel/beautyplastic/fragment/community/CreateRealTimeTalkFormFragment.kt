/*
 * Shows a form that takes a chat name and an optional description for a real-time talk and passes
 * them to the host activity. onAttach keeps the host as the listener if it implements
 * OnRealTimeTalkListener, and onDetach drops it. bindViews wires the close action and the next
 * button, and it keeps the button enabled only while the name field has text.
 */
package com.ixverel.beautyplastic.fragment.community

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import com.jakewharton.rxbinding.widget.RxTextView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.talk.OnRealTimeTalkListener
import com.ixverel.beautyplastic.databinding.FragmentCreateRealTimeTalkFormBinding
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.trello.rxlifecycle.android.FragmentEvent

class CreateRealTimeTalkFormFragment : BaseBindingFragment<FragmentCreateRealTimeTalkFormBinding, ViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance() = CreateRealTimeTalkFormFragment()
    }

    /**
     * Resolved on each read through requireView(), so it must not be read before the view exists
     * and always gives the current view's bar. bindViews is the first place that reads it.
     */
    private val navigationBarView: NavigationBarView
        get() = requireView().findViewById(R.id.navigation_bar)

    /**
     * Null when the host does not implement the interface, and then a valid submit only hides the
     * keyboard.
     */
    private var onRealTimeTalkListener: OnRealTimeTalkListener? = null


    // The form is invalid when the chat name is missing or empty
    private fun invalidateForm(): Boolean {
        return binding?.chatName?.text?.toString().isNullOrEmpty()
    }

    override fun bindViews() {
        super.bindViews()

        navigationBarView.setBackButtonImage(R.drawable.icon_close_medium)
        // Closing goes through the activity's back handling, the same path as the system back key.
        navigationBarView.setBackAction(fun(){
            requireActivity().onBackPressed()
        })

        binding?.run {
            nextButton.setOnClickListener {
                // Checks again at click time, so an empty name such as "" sends nothing even if
                // the button was left enabled.
                if(invalidateForm().not()) {
                    // An empty description arrives as "" rather than null, because only a missing
                    // Editable gives null.
                    onRealTimeTalkListener?.setRealTimeTalkForm(chatName.text.toString(), chatDescription.text?.toString())

                    (requireActivity().currentFocus as? EditText)?.run {
                        ViewUtil.hideKeyboard(this)
                    }

                }
            }

            nextButton.apply {
                // textChanges emits the current text on subscribe, so the button starts disabled
                // when the name is empty.
                RxTextView.textChanges(chatName)
                    .map {it.isNotEmpty()}
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe{
                        this.isEnabled = it
                    }
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        onRealTimeTalkListener = context as? OnRealTimeTalkListener
    }

    override fun onDetach() {
        super.onDetach()
        onRealTimeTalkListener = null
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCreateRealTimeTalkFormBinding {
        // Passes false so the view is not attached here; the fragment adds it to the container.
        return FragmentCreateRealTimeTalkFormBinding.inflate(
            inflater,
            container,
            false
        )
    }

}
