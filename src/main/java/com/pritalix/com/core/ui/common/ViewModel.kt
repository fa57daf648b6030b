/*
 * A project-wide abstract base that adds nothing to the lifecycle ViewModel.
 */
package com.pritalix.com.core.ui.common

abstract class ViewModel : androidx.lifecycle.ViewModel()
