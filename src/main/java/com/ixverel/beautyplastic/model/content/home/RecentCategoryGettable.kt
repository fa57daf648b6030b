/*
 * Combines the model getter with the title contract a single recent category provides.
 */
package com.ixverel.beautyplastic.model.content.home

import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.ModelGettable

interface RecentCategoryGettable : ModelGettable, TitleGettable2
