package com.ixverel.beautyplastic.view.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.databinding.OneLineTextInputViewBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One line of a form: a text field with a divider under it, a guide (or error) text below, and up
 * to three buttons beside it: a text button, an option button (such as show/hide password) and an
 * image button (such as clear). Each button shows once an action is set for it.
 * <p>
 * Written in Java so that Kotlin callers can use both the property form (inputText, divColor) and
 * the getter/setter form.
 */
public class OneLineTextInputView extends FrameLayout {
    private final OneLineTextInputViewBinding binding;
    @ColorRes
    private int divColor = R.color.divider_default;
    @ColorInt
    private int textGuideColor;
    private int inputMaxLength = 0;
    @Nullable
    private Function0<Boolean> imageButtonVisibleWhen;

    public OneLineTextInputView(@NonNull Context context) {
        this(context, null);
    }

    public OneLineTextInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneLineTextInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = OneLineTextInputViewBinding.inflate(LayoutInflater.from(context), this, true);
        textGuideColor = binding.textGuide.getCurrentTextColor();
        binding.buttonText.setVisibility(GONE);
        binding.buttonOption.setVisibility(GONE);
        binding.buttonImage.setVisibility(GONE);
        binding.textGuide.setVisibility(GONE);
        // A layout's android:text is the text button's label (such as a row's save button), its
        // android:hint the field's hint.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        binding.buttonText.setText(a.getText(0));
        binding.input.setHint(a.getText(1));
        a.recycle();
        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateImageButton();
            }
        });
    }

    @NonNull
    public AppCompatEditText getInput() {
        return binding.input;
    }

    @Nullable
    public String getInputText() {
        Editable text = binding.input.getText();
        return text == null ? null : text.toString();
    }

    public void setInputText(@Nullable String text) {
        binding.input.setText(text);
    }

    /** Replaces the text and puts the cursor after it, as when a code is filled in for the user. */
    public void fillInputText(@Nullable String text) {
        binding.input.setText(text);
        binding.input.setSelection(binding.input.length());
    }

    public void appendInputText(@Nullable String text) {
        binding.input.append(text == null ? "" : text);
    }

    public void setInputTextColor(@ColorRes int colorRes) {
        binding.input.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public int getInputType() {
        return binding.input.getInputType();
    }

    /** Keeps the cursor where it was, since changing the type (show/hide password) resets it. */
    public void setInputType(int inputType) {
        int selection = binding.input.getSelectionEnd();
        binding.input.setInputType(inputType);
        if (selection >= 0) {
            binding.input.setSelection(Math.min(selection, binding.input.length()));
        }
    }

    public int getInputMaxLength() {
        return inputMaxLength;
    }

    public void setInputMaxLength(int maxLength) {
        inputMaxLength = maxLength;
        binding.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void addInputTextWatcher(@NonNull TextWatcher watcher) {
        binding.input.addTextChangedListener(watcher);
    }

    /** Focuses the field and opens the keyboard for it. */
    public void focusInput() {
        binding.input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(binding.input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * With disable true the field takes no typing, and a tap on it runs action (such as opening a
     * picker); with false it is an ordinary field again.
     */
    public void setDisableInput(boolean disable, @Nullable Function0<Unit> action) {
        binding.input.setFocusable(!disable);
        binding.input.setFocusableInTouchMode(!disable);
        binding.input.setCursorVisible(!disable);
        if (disable && action != null) {
            binding.input.setOnClickListener(v -> action.invoke());
        } else {
            binding.input.setOnClickListener(null);
            binding.input.setClickable(false);
        }
    }

    @ColorRes
    public int getDivColor() {
        return divColor;
    }

    public void setDivColor(@ColorRes int colorRes) {
        divColor = colorRes;
        binding.divInput.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    @Nullable
    public String getTextGuideStr() {
        CharSequence text = binding.textGuide.getText();
        return text == null || text.length() == 0 ? null : text.toString();
    }

    /** Shows the guide text under the divider; null or empty hides it. */
    public void setTextGuideStr(@Nullable String text) {
        binding.textGuide.setText(text);
        binding.textGuide.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    @ColorInt
    public int getTextGuideColor() {
        return textGuideColor;
    }

    public void setTextGuideColor(@ColorInt int color) {
        textGuideColor = color;
        binding.textGuide.setTextColor(color);
    }

    public void showGuide() {
        binding.textGuide.setVisibility(VISIBLE);
    }

    /** Shows the guide text and shakes it, to point the user at an error. */
    public void animateErrorMessage() {
        showGuide();
        binding.textGuide.setTranslationX(0f);
        binding.textGuide.animate()
                .translationX(getResources().getDisplayMetrics().density * 4f)
                .setInterpolator(new CycleInterpolator(3f))
                .setDuration(400L)
                .start();
    }

    /** A valid state draws the default divider, an invalid one the error divider; message is the guide text. */
    public void updateStatus(boolean valid, @Nullable String message) {
        setDivColor(valid ? R.color.divider_default : R.color.error_divider);
        setTextGuideStr(message);
    }

    public void setButtonTextStr(@Nullable String text) {
        binding.buttonText.setText(text);
    }

    public void setButtonTextColor(@ColorRes int colorRes) {
        binding.buttonText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** Shows or hides the text button; text, when given, becomes its label. */
    public void setButtonVisible(boolean visible, @Nullable String text) {
        if (text != null) {
            binding.buttonText.setText(text);
        }
        binding.buttonText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setButtonTextClickListener(@Nullable View.OnClickListener listener) {
        binding.buttonText.setOnClickListener(listener);
        binding.buttonText.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void setRxButtonTextAction(@NonNull Function0<Unit> action) {
        setButtonTextClickListener(v -> action.invoke());
    }

    public void setOptionText(@Nullable String text) {
        binding.buttonOption.setText(text);
    }

    public void setOptionText(@StringRes int textRes) {
        binding.buttonOption.setText(textRes);
    }

    public void setRxOptionButtonAction(@NonNull Function0<Unit> action) {
        binding.buttonOption.setOnClickListener(v -> action.invoke());
        binding.buttonOption.setVisibility(VISIBLE);
    }

    public void setRxImageButtonAction(@NonNull Function0<Unit> action) {
        setRxImageButtonAction(null, action);
    }

    /** The image button shows while visibleWhen answers true (checked on each text change), or always without it. */
    public void setRxImageButtonAction(@Nullable Function0<Boolean> visibleWhen, @NonNull Function0<Unit> action) {
        imageButtonVisibleWhen = visibleWhen;
        binding.buttonImage.setOnClickListener(v -> {
            action.invoke();
            updateImageButton();
        });
        updateImageButton();
    }

    private void updateImageButton() {
        if (!binding.buttonImage.hasOnClickListeners()) {
            return;
        }
        boolean visible = imageButtonVisibleWhen == null || Boolean.TRUE.equals(imageButtonVisibleWhen.invoke());
        binding.buttonImage.setVisibility(visible ? VISIBLE : GONE);
    }
}
