/*
 * Type-checks a model against a reified binder type, accepting subclasses.
 */
package com.ixverel.beautyplastic.databinder

import com.ixverel.beautyplastic.model.Model

inline fun <reified M: Model> DataBinder<out M>.modelCompare(model: Model): Boolean = model is M
