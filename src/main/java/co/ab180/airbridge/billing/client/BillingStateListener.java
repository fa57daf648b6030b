/*
 * Adapts the library's BillingClientStateListener callbacks to two abstract methods.
 * BillingClientWrapper.startConnection installs an instance as the handler of a dynamic proxy, and
 * invoke dispatches on the name of the called method. Subclasses implement onSetupFinished and
 * onServiceDisconnected.
 */
package co.ab180.airbridge.billing.client;

import java.lang.reflect.Method;

import co.ab180.airbridge.billing.reflect.BillingReflectionException;
import co.ab180.airbridge.billing.reflect.InvocationHandlerBase;

public abstract class BillingStateListener extends InvocationHandlerBase {
    static final String LISTENER_CLASS = "com.android.billingclient.api.BillingClientStateListener";
    private static final String ON_SERVICE_DISCONNECTED_METHOD = "onBillingServiceDisconnected";
    private static final String ON_SETUP_FINISHED_METHOD = "onBillingSetupFinished";

    public abstract void onSetupFinished(BillingResult billingResult) throws BillingReflectionException;

    public abstract void onServiceDisconnected();

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            if (method.getName().equals(ON_SERVICE_DISCONNECTED_METHOD)) {
                onServiceDisconnected();
            }

            if (method.getName().equals(ON_SETUP_FINISHED_METHOD)) {
                // A null result argument means onSetupFinished is not called at all.
                Object billingResultObject = args[0];
                BillingResult billingResult = null;

                if (billingResultObject != null) {
                    billingResult = new BillingResult(billingResultObject);
                }

                if (billingResult != null) {
                    onSetupFinished(billingResult);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
