package com.pritalix.presentation.delegate;

/**
 * Popup events arrive through handleEvent, separate from the effects passed to bindViewModel.
 */
public interface PresentationDelegate {

    void bindViewModel(UiEffect effect);

    public xy.a_2 getEventDispatcher();

    void handleEvent(UiEffect.Popup event);

    void showMessage(String message);

}
