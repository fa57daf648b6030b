/*
 * Injector contract that fills a ProcedureAreaSelectionComposeActivity's members.
 */
package com.pritalix.android.review.write.procedure;

public interface ProcedureAreaSelectionComponent {
    void inject(ProcedureAreaSelectionComposeActivity procedureAreaSelectionComposeActivity);
}
