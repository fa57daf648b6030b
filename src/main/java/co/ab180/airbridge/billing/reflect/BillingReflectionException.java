/*
 * Checked exception into which this package wraps every reflection failure, carrying either a
 * message or the original cause.
 */
package co.ab180.airbridge.billing.reflect;

public class BillingReflectionException extends Exception {
    public BillingReflectionException(String message) {
        super(message);
    }

    public BillingReflectionException(Throwable cause) {
        super(cause);
    }
}
