/*
 * Empty abstract base type for billing response classes; it declares no members.
 */
package co.ab180.airbridge.billing.api;

public abstract class BillingResponseBase {
}
