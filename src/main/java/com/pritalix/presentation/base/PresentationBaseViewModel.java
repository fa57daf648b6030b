/*
 * Empty abstract ViewModel base for this module; it adds no members.
 */
package com.pritalix.presentation.base;

import androidx.lifecycle.ViewModel;

public abstract class PresentationBaseViewModel extends ViewModel {
}
