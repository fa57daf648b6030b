/*
 * Gathers the image-filter, profile-image, identity, date-time and description getter contracts
 * that a chat row component needs into one interface, which Chat implements.
 */
package com.ixverel.beautyplastic.model.content.notification

import com.ixverel.beautyplastic.compose.component.block.DateTimeGettable2
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.block.IdentityGettable
import com.ixverel.beautyplastic.compose.component.block.ImageFilterState
import com.ixverel.beautyplastic.compose.component.block.ProfileImageGettable

interface ChatModelGettable : ImageFilterState, ProfileImageGettable, IdentityGettable,
    DateTimeGettable2, DescriptionGettable2
