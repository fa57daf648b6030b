/*
 * Category tab click handler that first tells the view model which position was chosen, then
 * copies that position into the shared Compose int state.
 */
package com.ixverel.beautyplastic.fragment.community

import androidx.compose.runtime.MutableIntState

import com.ixverel.beautyplastic.viewmodel.talk.DoctorQnaComposeViewModel

class DoctorQnaCategoryClick(
    private val model: DoctorQnaComposeViewModel,
    private val state: MutableIntState,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        model.selectCategory(position)
        state.intValue = position
    }
}
