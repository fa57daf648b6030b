/*
 * Renders the command-mode footer of a chat: a blurred bar holding a command name, one chip per
 * parameter and an optional trailing placeholder, plus cancel and execute buttons whose clicks go
 * to the action listener. Callers push a CommandInputState through setState, which saves the mode
 * and command text for userChatId, reconciles the flex layout's children by tag in
 * refreshViewStates, then pushes per-chip state and focus. onMeasure derives a shared chip-name
 * width that setChipNameMaxWidth spreads to existing chips and toCommandParamView applies to new
 * ones. Hiding the view clears every child, so the next setState rebuilds them.
 */
package io.channel.plugin.android.feature.chat.view.footer

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible

import com.dordavel.channel.plugin.android.activity.chat.listener.view.ChatCommandInputActionListener
import com.dordavel.channel.plugin.android.databinding.ChPluginChatCommandInputBinding
import com.dordavel.channel.plugin.android.util.Utils

import io.channel.libs.blurview.RenderScriptBlur
import io.channel.plugin.android.base.view.BaseView
import io.channel.plugin.android.enumerate.BindingLifecycle
import io.channel.plugin.android.extension.children
import io.channel.plugin.android.feature.chat.command.input.CommandChipView
import io.channel.plugin.android.feature.chat.command.input.CommandInputState
import io.channel.plugin.android.feature.chat.command.input.CommandNameView
import io.channel.plugin.android.feature.chat.command.input.CommandParamState
import io.channel.plugin.android.feature.chat.command.input.CommandParamStateType
import io.channel.plugin.android.feature.chat.command.input.CommandPlaceHolderView
import io.channel.plugin.android.feature.chat.enumerate.InputMode
import io.channel.plugin.android.model.SavedCommand
import io.channel.plugin.android.selector.ColorSelector
import io.channel.plugin.android.store.TypingTextSaveStore

class ChatCommandInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseView<ChPluginChatCommandInputBinding>(context, attrs) {

    /**
     * When null, setState skips saving the input mode and command to TypingTextSaveStore.
     */
    var userChatId: String? = null

    var chatCommandInputActionListener: ChatCommandInputActionListener? = null
    /**
     * Cached so chips are touched only when the measured width changes; it stays 0 until the first
     * measure.
     */
    private var chipNameMaxWidth: Int = 0

    override val bindingLifecycle: BindingLifecycle
        get() = BindingLifecycle.VIEW

    init {
        // The blur is rooted at the Activity's content view, so this view needs an Activity
        // context.
        binding.chLayoutChatInputBackground
            .setupWith((this.context as Activity).findViewById<ViewGroup>(android.R.id.content))
            .setBlurAlgorithm(RenderScriptBlur(this.context))
            .setBlurRadius(15f)
            .setBlurAutoUpdate(true)
            .setHasFixedTransformationMatrix(false)

        binding.chButtonChatCommandInputCancel.setOnClickListener {
            chatCommandInputActionListener?.onCommandModeCancel()
        }
        binding.chButtonChatCommandInputExecute.setOnClickListener {
            chatCommandInputActionListener?.onCommandExecuteButtonClick()
        }

        // The execute button and the progress card get the same color pair, so swapping between
        // them while processing keeps the look.
        ColorSelector.bindFormSubmitButtonColorSet(context) {
            val (contentColor, backColor) = it
            binding.chButtonChatCommandInputExecute.backColor = backColor
            binding.chButtonChatCommandInputExecute.contentColor = contentColor
            binding.chProgressChatCommandInputExecute.setIndicatorColor(contentColor)
            binding.chProgressChatCommandInputExecuteLayout.setCardBackgroundColor(backColor)
        }.bind(this@ChatCommandInputView)
    }

    /**
     * Children are matched by tag: "Name", each param id, and "placeholder". Example: children
     * [Name, a, b], params [a, c] with a placeholder give totalIds [a, c, Name, placeholder]; a
     * and Name match, b is removed, and [c, placeholder] remain to be created, ending as [Name, a,
     * c, placeholder].
     */
    private fun refreshViewStates(state: CommandInputState) {
        with(binding.chFlexLayoutChatCommandItems) {
            // The name view is created once and its text is not refreshed while it stays in the
            // layout.
            if (children.none { it.tag == "Name" }) {
                this.addView(
                    CommandNameView(this@ChatCommandInputView.context).apply {
                        text = state.getCommandNameWithPrefix()
                        tag = "Name"
                    }
                )
            }
        }

        val paramIds = state
            .paramStates
            .map { it.param.id } + "Name"
        // Mutable because matched ids are removed below, leaving only the ids that still need a
        // new view.
        val totalIds = when (state.placeholderState) {
            null -> paramIds
            else -> paramIds + "placeholder"
        }.toMutableList()

        val trashViews = mutableListOf<View>()
        binding.chFlexLayoutChatCommandItems.children.forEach { v: View ->
            if (totalIds.contains(v.tag)) {
                totalIds.remove(v.tag)
            } else {
                trashViews.add(v)
            }
        }

        trashViews.forEach { view ->
            binding.chFlexLayoutChatCommandItems.removeView(view)
        }

        // The placeholder is appended before any new chips so that it sits at the end of the
        // layout.
        if (totalIds.contains("placeholder")) {
            val placeholderView = state.toPlaceholderView()
            if (placeholderView != null) {
                binding.chFlexLayoutChatCommandItems.addView(placeholderView)
            }
        }

        // Each new chip goes before the placeholder when it is last, otherwise at the end, keeping
        // the placeholder last; children.last() relies on the name view being present.
        state.paramStates.filter { totalIds.contains(it.param.id) }
            .forEach { param ->
                binding.chFlexLayoutChatCommandItems.addView(
                    param.toCommandParamView(),
                    if (binding.chFlexLayoutChatCommandItems.children.last().tag == "placeholder") {
                        binding.chFlexLayoutChatCommandItems.children.count() - 1
                    } else {
                        binding.chFlexLayoutChatCommandItems.children.count()
                    }
                )
            }
    }

    /**
     * Both onMeasure and the measure pass call this, so unchanged widths cost nothing.
     */
    private fun setChipNameMaxWidth(value: Int) {
        if (chipNameMaxWidth != value) {
            chipNameMaxWidth = value

            with(binding.chFlexLayoutChatCommandItems) {
                children.filterIsInstance<CommandChipView>().forEach { commandParamView ->
                    commandParamView.setChipNameMaxWidth(chipNameMaxWidth)
                }
            }
        }
    }

    /**
     * Every callback carries this chip's param id so the listener can tell which parameter acted.
     */
    private fun CommandParamState.toCommandParamView(): CommandChipView {
        return CommandChipView(context).apply {
            setChipNameMaxWidth(this@ChatCommandInputView.chipNameMaxWidth)
            setOnNextClick { chatCommandInputActionListener?.onCommandNextClick() }
            setOnChipRemove { chatCommandInputActionListener?.onChipRemoved(param.id) }
            setOnChipFocused {
                chatCommandInputActionListener?.onFocusedElementChange(
                    CommandInputState.FocusedElement.Param(param.id)
                )
            }
            // Copies the state with the new input value and the last flag cleared
            setOnChipInputChanged {
                chatCommandInputActionListener?.onChipStateChanged(
                    copy(param, it, component3(), component4(), false)
                )
            }
            // The tag is the key refreshViewStates and setState use to pair this chip with its
            // param state.
            tag = param.id
        }
    }

    /**
     * Returns null when the state has no placeholderState, in which case nothing is added.
     */
    private fun CommandInputState.toPlaceholderView(): CommandPlaceHolderView? {
        return placeholderState?.let {
            CommandPlaceHolderView(context).apply {
                setOnDoneClick { chatCommandInputActionListener?.onCommandNextClick() }
                setOnBackspacePressListener { chatCommandInputActionListener?.onPlaceholderBackPressed() }
                setOnPlaceholderFocusedListener {
                    chatCommandInputActionListener?.onFocusedElementChange(
                        CommandInputState.FocusedElement.Placeholder
                    )
                }
                tag = "placeholder"
            }
        }
    }

    override fun initBinding() = ChPluginChatCommandInputBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A third of the width minus 20dp; for example, 1080px at 3x density gives (1080 - 60) / 3
        // = 340px.
        setChipNameMaxWidth((MeasureSpec.getSize(widthMeasureSpec) - Utils.dpToPx(20f).toInt()) / 3)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Saving happens before the views refresh, on every call, so the stored command text tracks
     * each state change.
     */
    fun setState(state: CommandInputState) {
        userChatId?.apply {
            TypingTextSaveStore.get().savedInputModes.upsert(this to InputMode.Command)
            TypingTextSaveStore.get().savedCommands.upsert(
                this to SavedCommand(
                    state.command.id,
                    state.asPlainText().toString()
                )
            )
        }

        refreshViewStates(state)

        // The execute button and progress indicator swap places while the command is processing.
        binding.chButtonChatCommandInputExecute.isVisible = !state.isProcessing
        binding.chProgressChatCommandInputExecuteLayout.isVisible = state.isProcessing

        val currentFocusedParam = state.getFocusedParameter()
        // When the placeholder is last, no chip's id matches this tag, so no chip is marked last.
        val lastChildTag = binding.chFlexLayoutChatCommandItems.children.last().tag
        binding.chFlexLayoutChatCommandItems.children.filterIsInstance<CommandChipView>().forEach { commandParamView ->
            val paramState = state.paramStates.first { paramState ->
                paramState.param.id == commandParamView.tag
            }

            // Focus is decided by comparing param states, not ids.
            val isFocused = currentFocusedParam == paramState

            commandParamView.setState(
                CommandChipView.State(
                    name = paramState.param.name ?: "",
                    inputValue = paramState.inputValue,
                    selection = paramState.selection,
                    isFocused = isFocused,
                    hasError = paramState.commandParamStateType is CommandParamStateType.Error,
                    isLast = lastChildTag == paramState.param.id
                )
            )

            if (isFocused) commandParamView.requestChipFocus()
        }

        // At most one placeholder exists, since refreshViewStates keeps or adds a single view
        // tagged "placeholder".
        binding.chFlexLayoutChatCommandItems.children.filterIsInstance<CommandPlaceHolderView>()
            .firstOrNull()?.also {
                state.placeholderState?.let { inputValue ->
                    it.setState(inputValue)
                }

                if (state.focusedElement == CommandInputState.FocusedElement.Placeholder) {
                    it.requestPlaceholderFocus()
                }
            }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Clearing removes the name view too, so re-showing rebuilds it with the current command's
        // name on the next setState.
        if (visibility != View.VISIBLE) {
            binding.chFlexLayoutChatCommandItems.removeAllViews()
        }
    }
}
