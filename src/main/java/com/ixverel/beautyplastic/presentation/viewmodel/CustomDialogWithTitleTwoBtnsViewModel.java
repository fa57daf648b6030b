/*
 * Holds the state of a dialog with a title, body text and two buttons. Text and visibility live in
 * observable fields that views watch directly, and the plain setters just forward into them. The
 * two callbacks are @Bindable properties instead, so their setters must raise a property-change
 * notification for bound views to pick up a new handler.
 */
package com.ixverel.beautyplastic.presentation.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.ixverel.beautyplastic.Global;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.utils.Callback;

public class CustomDialogWithTitleTwoBtnsViewModel extends BaseObservable {
    public ObservableField<String> contents = new ObservableField<>("");
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableBoolean okBtn = new ObservableBoolean(true);
    public ObservableBoolean cancelBtn = new ObservableBoolean(true);
    /**
     * Default labels are read from string resources when the instance is built, so Global's app
     * context must already be available.
     */
    public ObservableField<String> okBtnText = new ObservableField<>(Global.getAppContext().getString(R.string.confirm));
    public ObservableField<String> cancelBtnText = new ObservableField<>(Global.getAppContext().getString(R.string.cancel));

    /**
     * Both callbacks start null until a caller sets them.
     */
    public Callback okCallback = null;
    public Callback cancelCallback = null;

    public void setTitle(String text){
        title.set(text);
    }

    public void setContents(String text){
        contents.set(text);
    }

    public void setOkBtnText(String text){
        okBtnText.set(text);
    }

    public void setCancelBtnText(String text){
        cancelBtnText.set(text);
    }

    @Bindable
    public Callback getOkCallback() {
        return okCallback;
    }

    public void setOkCallback(Callback okCallback) {
        this.okCallback = okCallback;
        // Raw data-binding property id 4; views bound to it re-read the ok callback.
        notifyPropertyChanged(4);
    }

    @Bindable
    public Callback getCancelCallback() {
        return cancelCallback;
    }

    public void setCancelCallback(Callback cancelCallback) {
        this.cancelCallback = cancelCallback;
        // Raw data-binding property id 2; views bound to it re-read the cancel callback.
        notifyPropertyChanged(2);
    }


    /**
     * The flag controls visibility, and both buttons start visible.
     */
    public void setOkBtn(boolean visible){
        okBtn.set(visible);
    }

    public void setCancelBtn(boolean visible){
        cancelBtn.set(visible);
    }
}
