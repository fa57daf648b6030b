package com.ixverel.beautyplastic.view.input;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.ixverel.beautyplastic.databinding.OneLineTextInputViewBinding;

import kotlin.jvm.functions.Function0;

/**
 * One form field: a title, a one-line input with a divider under it, a guide text for hints and
 * errors, and up to three buttons (a text button, an option button such as "show", and an image
 * button such as "clear").
 */
public class OneLineTextInputView extends FrameLayout {
    private final OneLineTextInputViewBinding binding;
    private int divColor;
    private int textGuideColor;
    private int inputMaxLength;

    public OneLineTextInputView(@NonNull Context context) {
        this(context, null);
    }

    public OneLineTextInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = OneLineTextInputViewBinding.inflate(LayoutInflater.from(context), this, true);
        textGuideColor = binding.textGuide.getCurrentTextColor();
        setTextGuideStr(null);
    }

    public EditText getInput() {
        return binding.input;
    }

    public String getInputText() {
        Editable text = binding.input.getText();
        return text == null ? "" : text.toString();
    }

    public void setInputText(@Nullable String text) {
        binding.input.setText(text);
        if (text != null) binding.input.setSelection(binding.input.length());
    }

    public void appendInputText(@Nullable String text) {
        binding.input.append(text);
    }

    public Editable getText() {
        return binding.input.getText();
    }

    public void setText(@Nullable CharSequence text) {
        binding.input.setText(text);
    }

    public void setHint(@Nullable CharSequence hint) {
        binding.input.setHint(hint);
    }

    public int getInputType() {
        return binding.input.getInputType();
    }

    public void setInputType(int type) {
        binding.input.setInputType(type);
    }

    public int getInputMaxLength() {
        return inputMaxLength;
    }

    public void setInputMaxLength(int maxLength) {
        inputMaxLength = maxLength;
        binding.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setInputTextColor(@ColorRes int color) {
        binding.input.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void addInputTextChangedListener(@NonNull TextWatcher watcher) {
        binding.input.addTextChangedListener(watcher);
    }

    public void addTextWatcher(@NonNull TextWatcher watcher) {
        binding.input.addTextChangedListener(watcher);
    }

    /**
     * Locks the input (disabled = true) so it takes no typing; a tap on it then runs onClick, for
     * example to open a picker. Unlocking clears the tap action.
     */
    public void setDisableInput(boolean disabled, @Nullable Runnable onClick) {
        binding.input.setFocusable(!disabled);
        binding.input.setFocusableInTouchMode(!disabled);
        binding.input.setCursorVisible(!disabled);
        binding.input.setOnClickListener(disabled && onClick != null ? v -> onClick.run() : null);
    }

    /** The color resource of the divider under the input. */
    public int getDivColor() {
        return divColor;
    }

    public void setDivColor(@ColorRes int color) {
        divColor = color;
        binding.divInput.setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    @Nullable
    public String getTextGuideStr() {
        CharSequence text = binding.textGuide.getText();
        return TextUtils.isEmpty(text) ? null : text.toString();
    }

    /** Shows the guide text, or hides the guide when it is null or empty. */
    public void setTextGuideStr(@Nullable String text) {
        binding.textGuide.setText(text);
        binding.textGuide.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public int getTextGuideColor() {
        return textGuideColor;
    }

    public void setTextGuideColor(@ColorInt int color) {
        textGuideColor = color;
        binding.textGuide.setTextColor(color);
    }

    public void showGuide() {
        binding.textGuide.setVisibility(View.VISIBLE);
    }

    /** A valid field hides its guide; an invalid one shows message in it. */
    public void updateStatus(boolean valid, @Nullable String message) {
        setTextGuideStr(valid ? null : message);
    }

    public void showError() {
        showGuide();
        animateErrorMessage();
    }

    /** Shakes the guide text sideways to draw the eye to an error. */
    public void animateErrorMessage() {
        binding.textGuide.setTranslationX(0f);
        float shift = getResources().getDisplayMetrics().density * 6f;
        binding.textGuide.animate().translationX(shift).setDuration(50).withEndAction(() ->
                binding.textGuide.animate().translationX(-shift).setDuration(100).withEndAction(() ->
                        binding.textGuide.animate().translationX(0f).setDuration(50).start()).start()).start();
    }

    public void setButtonTextStr(@StringRes int text) {
        setButtonTextStr(getContext().getString(text));
    }

    public void setButtonTextStr(@Nullable String text) {
        binding.buttonText.setText(text);
        binding.buttonText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setButtonTextColor(@ColorRes int color) {
        binding.buttonText.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setButtonVisible(boolean visible, @Nullable Runnable action) {
        binding.buttonText.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (action != null) setRxButtonTextAction(action);
    }

    public void setRxButtonTextAction(@NonNull Runnable action) {
        binding.buttonText.setOnClickListener(v -> action.run());
    }

    public void setButtonTextClickListener(@NonNull Runnable action) {
        setRxButtonTextAction(action);
    }

    public void setOptionText(@Nullable String text) {
        binding.buttonOption.setText(text);
        binding.buttonOption.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setRxOptionButtonAction(@NonNull Runnable action) {
        binding.buttonOption.setOnClickListener(v -> action.run());
    }

    public void setRxImageButtonAction(@NonNull Runnable action) {
        binding.buttonImage.setVisibility(View.VISIBLE);
        binding.buttonImage.setOnClickListener(v -> action.run());
    }

    /**
     * The image button clears the field: it shows while hasInput answers true, and a tap runs
     * clearInput.
     */
    public void setClearAction(@NonNull Function0<Boolean> hasInput, @NonNull Runnable clearInput) {
        Runnable refresh = () -> binding.buttonImage.setVisibility(
                Boolean.TRUE.equals(hasInput.invoke()) ? View.VISIBLE : View.GONE);
        binding.buttonImage.setOnClickListener(v -> {
            clearInput.run();
            refresh.run();
        });
        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh.run();
            }
        });
        refresh.run();
    }
}
