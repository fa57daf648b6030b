package com.ixverel.beautyplastic.viewmodel

/**
 * The view model that binders and screens act through under its other name; the same class as
 * ActionViewModel.
 */
typealias MemoViewModel = ActionViewModel
