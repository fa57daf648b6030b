/*
 * Suspend function object that joins four model lists into one new list in argument order; empty
 * inputs contribute nothing.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import com.ixverel.beautyplastic.model.Model

class ViewTriggerMerger :
    suspend (List<Model>, List<Model>, List<Model>, List<Model>) -> List<Model> {
    override suspend fun invoke(
        list1: List<Model>,
        list2: List<Model>,
        list3: List<Model>,
        list4: List<Model>,
    ): List<Model> = list1 + list2 + list3 + list4
}
