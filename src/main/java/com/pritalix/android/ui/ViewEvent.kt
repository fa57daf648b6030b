package com.pritalix.android.ui

/**
 * Represents an event that can be emitted by the ViewModel.
 */
interface ViewEvent
