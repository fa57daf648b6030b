/*
 * Captures List<FilterCategoryDto> as a Gson Type, so list elements deserialize despite type
 * erasure.
 */
package com.pritalix.android.data.repository.filter

import com.pritalix.android.data.repository.filter.FilterCategoryRepositoryImpl.FilterCategoryDto
import com.google.gson.reflect.TypeToken

class CategoryListTypeToken : TypeToken<List<FilterCategoryDto>>()
