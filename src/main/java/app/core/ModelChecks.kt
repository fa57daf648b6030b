/*
 * Checks whether a model is an instance of the binder's reified type M.
 */
package app.core

import com.ixverel.beautyplastic.model.Model

inline fun <reified M: Model> ModelBinder<out M>.isPresent(model: Model) = model is M
