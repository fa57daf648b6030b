package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/**
 * [DoctorQnaSectionHeaderBinder.bind] 에서 `data.setUpdateHandler(...)` 로 주입되는 핸들러.
 *
 * [model] 이 [DataListViewModel] 일 때만 [DataListViewModel.updateByModel] 로 항목을 전달하고,
 * 그 외에는 아무 일도 하지 않는다.
 */
class DoctorQnaBindUpdateHandler(
    private val model: ActionViewModel,
) : (Model) -> Unit {
    override fun invoke(item: Model) {
        // The smart cast works because model is a private val. For any other ViewModel type the
        // update is silently skipped.
        if (model is DataListViewModel) {
            model.updateByModel(item)
        }
    }
}
