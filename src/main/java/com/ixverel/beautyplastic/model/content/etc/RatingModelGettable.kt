/*
 * Joins the base model getter with the rating getters that Rating implements.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.compose.component.block.RatingGettable
import com.ixverel.beautyplastic.model.ModelGettable

interface RatingModelGettable: ModelGettable, RatingGettable
