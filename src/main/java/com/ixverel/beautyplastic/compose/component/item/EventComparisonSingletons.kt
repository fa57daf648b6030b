/*
 * Wraps each per-event row composable in a lambda that takes an Event and holds it once in a
 * singleton, so callers can pass a row renderer by reference; each lambda only forwards its
 * argument to the matching ContentEntry composable.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.model.content.event.Event

// Shared composable lambdas rendering each row of the event comparison content.
object EventComparisonSingletons {
    /**
     * The receiver "it" is the Event supplied by whoever invokes the lambda, and no state is kept
     * between calls.
     */
    val priceEntryLambda: @Composable (Event) -> Unit = @Composable {
        PriceContentEntry(event = it)
    }

    val treatmentAreaEntryLambda: @Composable (Event) -> Unit = @Composable {
        TreatmentAreaContentEntry(event = it)
    }

    val optionsEntryLambda: @Composable (Event) -> Unit = @Composable {
        OptionsContentEntry(event = it)
    }

    val hospitalLocationEntryLambda: @Composable (Event) -> Unit = @Composable {
        HospitalLocationContentEntry(event = it)
    }

    val doctorsEntryLambda: @Composable (Event) -> Unit = @Composable {
        DoctorsContentEntry(event = it)
    }

    val categoryEntryLambda: @Composable (Event) -> Unit = @Composable {
        CategoryContentEntry(event = it)
    }

    val operationTimeEntryLambda: @Composable (Event) -> Unit = @Composable {
        OperationTimeContentEntry(event = it)
    }
}
