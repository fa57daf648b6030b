/*
 * Joins the model getter with title, subtitle and thumbnail contracts from the core UI package,
 * matching the three getters RegionGateway overrides.
 */
package com.ixverel.beautyplastic.model.content.home

import com.pritalix.com.core.ui.component.block.ImageThumbnailGettable
import com.pritalix.com.core.ui.component.block.SubTitleGettable
import com.pritalix.com.core.ui.component.block.TitleGettable
import com.ixverel.beautyplastic.model.ModelGettable

interface RegionGatewayGettable : ModelGettable, TitleGettable, SubTitleGettable, ImageThumbnailGettable
