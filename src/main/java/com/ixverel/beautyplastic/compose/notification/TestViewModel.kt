/*
 * Declares an empty view model that adds nothing to its ViewModel base.
 */
package com.ixverel.beautyplastic.compose.notification

import com.ixverel.beautyplastic.viewmodel.ViewModel

class TestViewModel : ViewModel()
