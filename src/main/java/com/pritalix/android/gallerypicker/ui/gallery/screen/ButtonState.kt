/*
 * Defines a two-valued state, Pressed or Idle, for a button.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

enum class ButtonState { Pressed, Idle }
