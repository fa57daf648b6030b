/*
 * Groups the model, description, icon-colour and button getters a registration item needs, adding
 * no members of its own.
 */
package com.ixverel.beautyplastic.model.content.hospital

import com.pritalix.com.core.ui.component.block.ButtonGettable
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.block.IconColorable
import com.ixverel.beautyplastic.model.ModelGettable

interface HospitalRegisterModelGettable : ModelGettable, DescriptionGettable2, IconColorable,
    ButtonGettable
