/*
 * Gives a category's name as display text, or an empty string when the name is null.
 */
package com.ixverel.beautyplastic.activity.review

import com.ixverel.beautyplastic.model.content.Category

private object CategoryNameText : (Category) -> CharSequence {
	override fun invoke(category: Category): CharSequence {
		return category.name ?: ""
	}
}
