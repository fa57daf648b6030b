/*
 * Holds a fixed, non-null skin-care mode and adds nothing else to ViewModel.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import com.ixverel.beautyplastic.viewmodel.ViewModel

class PerfectSkinCareStartViewModel(val mode: PerfectSkinCareMode) : ViewModel()
