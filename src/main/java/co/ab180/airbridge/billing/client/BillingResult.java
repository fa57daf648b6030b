/*
 * Read-only reflective view of a Play Billing BillingResult object. Each getter calls the library
 * method of the same name by reflection and casts the boxed or String result.
 */
package co.ab180.airbridge.billing.client;

import co.ab180.airbridge.billing.reflect.BillingReflectionException;
import co.ab180.airbridge.billing.reflect.ReflectiveWrapper;

public class BillingResult extends ReflectiveWrapper {
    private static final String RESULT_CLASS = "com.android.billingclient.api.BillingResult";
    private static final String GET_RESPONSE_CODE_METHOD = "getResponseCode";
    private static final String GET_DEBUG_MESSAGE_METHOD = "getDebugMessage";

    /**
     * Package-private; the listener bridges build it from callback arguments. Throws if the object
     * is not a BillingResult.
     */
    BillingResult(Object billingResult) throws BillingReflectionException {
        super(RESULT_CLASS, billingResult);
    }

    /**
     * The library returns the code as a boxed Integer, which is unboxed here.
     */
    public int getResponseCode() throws BillingReflectionException {
        Object billingResponseCode = invokeMethod(GET_RESPONSE_CODE_METHOD);
        return (Integer) billingResponseCode;
    }

    public String getDebugMessage() throws BillingReflectionException {
        Object billingDebugMessageObject = invokeMethod(GET_DEBUG_MESSAGE_METHOD);
        return (String) billingDebugMessageObject;
    }
}
