/*
 * Renders CallOutGatewayItemComponent in the IDE preview pane with sample data from
 * CallOutGateway.testData, built for the SURGERY service type.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.model.content.etc.CallOutGateway

@Preview
@Composable
private fun CallOutGatewayItemPreview2() {
    CallOutGatewayItemComponent(CallOutGateway.testData(AppServiceType.Type.SURGERY))
}
