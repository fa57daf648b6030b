/*
 * Contract for binding UI effects, exposing them as a Flow, and showing popups and messages.
 */
package com.pritalix.presentation.delegate;

public interface PresentationDelegate {

    void bindViewModel(UiEffect effect);

    public kotlinx.coroutines.flow.Flow<UiEffect> getEventDispatcher();

    void handleEvent(UiEffect.Popup event);

    void showMessage(String message);

}
