/*
 * Groups the title, pointed-text and date-time getter contracts into one type, which Point
 * implements for its detail row.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.compose.component.block.DateTimeGettable
import com.ixverel.beautyplastic.compose.component.block.PointedTextGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable

interface PointDetailGettable : TitleGettable, PointedTextGettable, DateTimeGettable
