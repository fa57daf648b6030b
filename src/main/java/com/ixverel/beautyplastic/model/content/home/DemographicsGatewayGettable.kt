/*
 * Combines ModelGettable with the title, subtitle and thumbnail getter interfaces;
 * DemographicsGateway implements these getters and returns empty strings for null values.
 */
package com.ixverel.beautyplastic.model.content.home

import com.pritalix.com.core.ui.component.block.ImageThumbnailGettable
import com.pritalix.com.core.ui.component.block.SubTitleGettable
import com.pritalix.com.core.ui.component.block.TitleGettable
import com.ixverel.beautyplastic.model.ModelGettable

interface DemographicsGatewayGettable : ModelGettable, TitleGettable, SubTitleGettable, ImageThumbnailGettable
