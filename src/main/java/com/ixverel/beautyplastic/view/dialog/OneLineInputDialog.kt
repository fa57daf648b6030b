/*
 * Shows a dialog with a title, one text field and two buttons, set up through the nested Builder.
 * The Builder gathers texts and the length limit in a Bundle, which show copies into the
 * fragment's arguments. It hands the three listeners straight to the new instance's fields. When
 * the view exists, onViewCreated reads the arguments into the lazily looked-up views and wires the
 * text watcher and both buttons to the stored listeners. Either button runs its listener, if any,
 * and then dismisses the dialog.
 */
package com.ixverel.beautyplastic.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.textfield.TextInputLayout
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.dpToPx

class OneLineInputDialog : DialogFragment() {
    /**
     * Each view lookup is lazy and calls requireView, so none may be read before onCreateView has
     * returned a view; onViewCreated is the first place that reads them.
     */
    private val titleTextView: TextView by lazy {
        requireView().findViewById(R.id.title_text)
    }
    private val textInputLayout: TextInputLayout by lazy {
        requireView().findViewById(R.id.text_input_layout)
    }
    private val inputEditTextView: EditText by lazy {
        requireView().findViewById(R.id.text_input)
    }
    private val positiveButton: Button by lazy {
        requireView().findViewById(R.id.yes_button)
    }
    private val negativeButton: Button by lazy {
        requireView().findViewById(R.id.no_button)
    }

    /**
     * These are kept only as fields on this instance, not in the arguments Bundle; Builder.show
     * assigns them before the dialog is shown.
     */
    private var onTextChangeListener: ((String?) -> Unit)? = null
    private var positiveButtonClickListener: View.OnClickListener? = null
    private var negativeButtonClickListener: View.OnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent background inset by 18 dp left and right and 28 dp top and bottom leaves
        // that much empty margin around the layout inside the window.
        dialog?.window?.setBackgroundDrawable(
            InsetDrawable(
                ColorDrawable(Color.TRANSPARENT),
                18.dpToPx(),
                28.dpToPx(),
                18.dpToPx(),
                28.dpToPx()
            )
        )
        return inflater.inflate(R.layout.dialog_one_line_input, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The width is fixed at 352 dp and the height follows the content; it is applied here,
        // after the dialog has been shown in onStart, so it acts on the window that is actually
        // displayed.
        dialog?.window?.setLayout(352.dpToPx(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = arguments?.getString("title")
        val inputHintText = arguments?.getString("input_hint")
        val inputText = arguments?.getString("input_text")
        // Falls back to Int.MAX_VALUE both when the key is absent and when there are no arguments,
        // which leaves the length filter effectively unbounded.
        val inputMaxLength = arguments?.getInt("input_text_max_length", Int.MAX_VALUE) ?: Int.MAX_VALUE
        val positiveButtonText = arguments?.getString("positive_button_text")
        val negativeButtonText = arguments?.getString("negative_button_text")
        titleTextView.text = title
        textInputLayout.hint = inputHintText
        inputEditTextView.setText(inputText)
        // The watcher is added after setText, so the preset text does not reach
        // onTextChangeListener; each later edit passes the whole current text as a String.
        inputEditTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onTextChangeListener?.invoke(s?.toString())
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        inputEditTextView.filters = arrayOf(InputFilter.LengthFilter(inputMaxLength))
        positiveButton.text = positiveButtonText
        // The listener runs before dismiss, while the dialog is still attached; the dialog closes
        // even when no listener was set.
        positiveButton.setOnClickListener {
            positiveButtonClickListener?.onClick(it)
            dismiss()
        }
        negativeButton.text = negativeButtonText
        negativeButton.setOnClickListener {
            negativeButtonClickListener?.onClick(it)
            dismiss()
        }
    }

    class Builder {
        /**
         * Created lazily by the first setter that stores a value; show copies it, so changes made
         * to this Builder after show do not reach a dialog already shown.
         */
        private val bundle: Bundle by lazy {
            Bundle()
        }
        private var onTextChangeListener: ((String?) -> Unit)? = null
        private var positiveButtonClickListener: View.OnClickListener? = null
        private var negativeButtonClickListener: View.OnClickListener? = null

        fun setTitle(title: String?): Builder {
            bundle.putString("title", title)
            return this
        }

        fun setInputHint(hintText: String): Builder {
            bundle.putString("input_hint", hintText)
            return this
        }

        fun setInputText(text: String): Builder {
            bundle.putString("input_text", text)
            return this
        }

        fun setInputTextChangeListener(listener: ((String?) -> Unit)?): Builder {
            onTextChangeListener = listener
            return this
        }

        fun setInputTextMaxLength(maxLength: Int): Builder {
            bundle.putInt("input_text_max_length", maxLength)
            return this
        }

        fun setPositiveButtonText(text: String?): Builder {
            bundle.putString("positive_button_text", text)
            return this
        }

        fun setPositiveButtonClickListener(listener: View.OnClickListener?): Builder {
            positiveButtonClickListener = listener
            return this
        }

        fun setNegativeButtonText(text: String?): Builder {
            bundle.putString("negative_button_text", text)
            return this
        }

        fun setNegativeButtonClickListener(listener: View.OnClickListener?): Builder {
            negativeButtonClickListener = listener
            return this
        }

        /**
         * Creates a fresh dialog on each call, so one Builder can show several dialogs, each under
         * the tag one_line_input_dialog.
         */
        fun show(fragmentManager: FragmentManager): OneLineInputDialog {
            val dialog = OneLineInputDialog().apply {
                this.arguments = Bundle().apply {
                    this.putAll(bundle)
                }
                this.onTextChangeListener = this@Builder.onTextChangeListener
                this.positiveButtonClickListener = this@Builder.positiveButtonClickListener
                this.negativeButtonClickListener = this@Builder.negativeButtonClickListener
            }
            dialog.show(fragmentManager, "one_line_input_dialog")
            return dialog
        }
    }
}
