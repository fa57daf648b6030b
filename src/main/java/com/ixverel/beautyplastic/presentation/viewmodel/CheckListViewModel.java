/*
 * Bindable state for one checklist row: label text, checked, mandatory and set flags, a plain
 * value string, and a click callback. The flags notify views by themselves as observable fields.
 * Only the callback is a @Bindable property that needs a manual notification. value is a plain
 * String, so changing it refreshes nothing.
 */
package com.ixverel.beautyplastic.presentation.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.ixverel.beautyplastic.utils.Callback;

public class CheckListViewModel extends BaseObservable {
    public ObservableField<String> text = new ObservableField<>("");
    public ObservableBoolean check = new ObservableBoolean(false);
    public ObservableBoolean mandatory = new ObservableBoolean(false);
    public ObservableBoolean set = new ObservableBoolean(false);
    public String value = "";
    public Callback clickEvent;

    @Bindable
    public Callback getClickEvent() {
        return clickEvent;
    }

    public void setClickEvent(Callback clickEvent) {
        this.clickEvent = clickEvent;
        // Passes a raw integer as the data-binding property id; views bound to that id re-read the
        // callback.
        notifyPropertyChanged(3);
    }
}
