/*
 * Bundles the model, title and thumbnail getter contracts that LauncherTab implements.
 */
package com.ixverel.beautyplastic.model.content.home

import com.ixverel.beautyplastic.compose.component.block.ThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.ModelGettable

interface LauncherTabGettable : ModelGettable, TitleGettable2, ThumbnailGettable
