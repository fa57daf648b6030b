/*
 * Joins the title and description getters; Empty implements it to supply its empty-state text.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2

interface EmptyModelGettable : TitleGettable2, DescriptionGettable2
