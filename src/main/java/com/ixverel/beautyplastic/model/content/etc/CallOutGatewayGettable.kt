/*
 * Joins the model contract with thumbnail, title and subtitle accessors, so composables can read a
 * card through one type.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.pritalix.com.core.ui.component.block.ImageThumbnailGettable
import com.pritalix.com.core.ui.component.block.SubTitleGettable
import com.pritalix.com.core.ui.component.block.TitleGettable
import com.ixverel.beautyplastic.model.ModelGettable

interface CallOutGatewayGettable: ModelGettable, ImageThumbnailGettable, TitleGettable, SubTitleGettable {

}
