package com.ixverel.beautyplastic.model

import android.content.Context
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/**
 * Model 데이터의 뷰 바인딩을 요청할 때, 자식 Model에서 이 인터페이스를 구현하야 합니다.
 * 이 바인딩의 역할은 최대한 적게 유지시켜야합니다.
 *
 */
interface ModelDataBindable {
    /**
     * Binds this model's data to the view, with the given context and action view model.
     */
    fun bindData(context: Context, viewModel: ActionViewModel)
}
