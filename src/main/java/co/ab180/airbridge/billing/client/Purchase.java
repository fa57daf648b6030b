/*
 * Reflective view of a library Purchase object. It exposes only the original JSON string and the
 * signature, each read by a by-name reflective call.
 */
package co.ab180.airbridge.billing.client;

import co.ab180.airbridge.billing.reflect.BillingReflectionException;
import co.ab180.airbridge.billing.reflect.ReflectiveWrapper;

public class Purchase extends ReflectiveWrapper {
    private static final String PURCHASE_CLASS = "com.android.billingclient.api.Purchase";
    private static final String GET_ORIGINAL_JSON_METHOD = "getOriginalJson";
    private static final String GET_SIGNATURE_METHOD = "getSignature";

    /**
     * Package-private; PurchasesUpdatedListener creates one for each non-null element of the
     * purchase list.
     */
    Purchase(Object purchaseObject) throws BillingReflectionException {
        super(PURCHASE_CLASS, purchaseObject);
    }

    public String getOriginalJson() throws BillingReflectionException {
        Object purchaseOriginalJson = invokeMethod(GET_ORIGINAL_JSON_METHOD);
        return (String) purchaseOriginalJson;
    }

    public String getSignature() throws BillingReflectionException {
        Object purchaseSignature = invokeMethod(GET_SIGNATURE_METHOD);
        return (String) purchaseSignature;
    }
}
