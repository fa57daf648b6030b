/*
 * Keeps three preview lambdas as properties of a singleton object, so each is created once and the
 * same instance is passed wherever it is referenced.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.etc.CallOutGateway

// Shared composable lambdas for the CallOutGatewayItem previews.
object CallOutGatewayItemSingletons {
    val previewLambda: @Composable () -> Unit = @Composable {
        previewTitle("CallOutGatewayItemComponent")
    }

    /**
     * The surgery and treatments lambdas differ only in the service type given to
     * CallOutGateway.create.
     */
    val surgeryLambda: @Composable () -> Unit = @Composable {
        CallOutGatewayItemComponent(
            CallOutGateway.create(AppServiceType.Type.SURGERY)
        )
    }

    val treatmentsLambda: @Composable () -> Unit = {
        CallOutGatewayItemComponent(
            CallOutGateway.create(AppServiceType.Type.TREATMENTS)
        )
    }
}
