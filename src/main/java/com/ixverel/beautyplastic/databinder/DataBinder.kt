/*
 * Declares the contract for binders that wire view-model actions into a model, plus a runtime
 * check of which model class a binder serves.
 */
package com.ixverel.beautyplastic.databinder

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import java.lang.reflect.ParameterizedType

interface DataBinder<M: Model> : ModelBinder<M> {
	override fun bind(data: M, context: Context, viewModel: ActionViewModel)
	/**
	 * Binders that do not override this overload leave it a no-op.
	 */
	override fun bind(data: M, viewModel: ActionViewModel) {}

	fun equalGenericTypeBy(model: Model): Boolean {
		val parameterizedType = this.javaClass.genericInterfaces.find {
			it is ParameterizedType && it.rawType == DataBinder::class.java
		}

		if (parameterizedType !is ParameterizedType) return false
		val genericTypeName = parameterizedType.actualTypeArguments.getOrNull(0) ?: return false
		// Only a DataBinder listed directly on this class counts, and the type names must match
		// exactly, so a subclass model returns false.
		return genericTypeName.toString() == model::class.java.toString()
	}
}
