/*
 * Bridges the library's PurchasesUpdatedListener callback to onPurchasesUpdated. It is the handler
 * of the proxy installed by BillingClientBuilder.setListener. It wraps the raw result in a
 * BillingResult and each purchase in a Purchase.
 */
package co.ab180.airbridge.billing.client;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import co.ab180.airbridge.billing.reflect.BillingReflectionException;
import co.ab180.airbridge.billing.reflect.InvocationHandlerBase;

public abstract class PurchasesUpdatedListener extends InvocationHandlerBase {
    static final String LISTENER_CLASS = "com.android.billingclient.api.PurchasesUpdatedListener";

    public abstract void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) throws BillingReflectionException;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            Object billingResultObject = args[0];
            BillingResult billingResult = null;
            List<Purchase> purchases = null;

            if (billingResultObject != null) {
                billingResult = new BillingResult(billingResultObject);
            }

            Object obj;
            // purchases stays null when the second argument is missing or not a List. Null
            // elements are skipped, so a list [p1, null, p2] yields two Purchase wrappers.
            if (args.length > 1 && (obj = args[1]) instanceof List) {
                purchases = new ArrayList<>();
                for (Object object : (List<?>) obj) {
                    if (object != null) {
                        purchases.add(new Purchase(object));
                    }
                }
            }

            // A null result skips the callback entirely. Exceptions are printed and swallowed, and
            // null is returned for the void callback.
            if (billingResult != null) {
                onPurchasesUpdated(billingResult, purchases);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
