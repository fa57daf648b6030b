package com.ixverel.beautyplastic.viewmodel

/**
 * The view model of BaseBindingActivity and of binders, under its other name; the same class as
 * ActionViewModel.
 */
typealias BaseViewModel = ActionViewModel
