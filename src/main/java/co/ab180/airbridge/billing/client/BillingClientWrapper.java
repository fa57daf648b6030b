/*
 * Drives the Play Billing library's BillingClient only through reflection, looking classes and
 * methods up by name at run time. createBuilder calls BillingClient.newBuilder(context). The
 * builder wrapper is configured with setListener and enablePendingPurchases, and build wraps the
 * resulting client, on which startConnection, isReady and endConnection are called. Callbacks are
 * bridged by wrapping local listener objects in java.lang.reflect.Proxy instances that implement
 * the library's listener interfaces. Every reflection failure, including a missing library class,
 * surfaces as BillingReflectionException.
 */
package co.ab180.airbridge.billing.client;

import android.content.Context;

import java.lang.reflect.Proxy;

import co.ab180.airbridge.billing.reflect.BillingReflectionException;
import co.ab180.airbridge.billing.reflect.ReflectiveWrapper;

public class BillingClientWrapper extends ReflectiveWrapper {
    /**
     * If the library renames any of these, the failure appears as ClassNotFoundException or
     * NoSuchMethodException wrapped in BillingReflectionException.
     */
    private static final String BILLING_CLIENT_CLASS = "com.android.billingclient.api.BillingClient";
    private static final String NEW_BUILDER_METHOD = "newBuilder";
    private static final String START_CONNECTION_METHOD = "startConnection";
    private static final String IS_READY_METHOD = "isReady";
    private static final String END_CONNECTION_METHOD = "endConnection";

    /**
     * Instances come only from BillingClientBuilder.build. The superclass constructor rejects any
     * object that is not a BILLING_CLIENT_CLASS.
     */
    private BillingClientWrapper(Object billingClientObject) throws BillingReflectionException {
        super(BILLING_CLIENT_CLASS, billingClientObject);
    }

    /**
     * Calls the static BillingClient.newBuilder(Context) and wraps the returned builder. Throws if
     * the library class or method is absent.
     */
    public static BillingClientBuilder createBuilder(Context context) throws BillingReflectionException {
        Object billingClientBuilder = invokeStaticMethodWithArgs(
                BILLING_CLIENT_CLASS,
                NEW_BUILDER_METHOD,
                new Class[]{Context.class},
                new Object[]{context}
        );

        return new BillingClientBuilder(billingClientBuilder);
    }

    public static class BillingClientBuilder extends ReflectiveWrapper {
        /**
         * Binary name of the nested class, using '$' as Class.forName expects.
         */
        private static final String BUILDER_CLASS = BILLING_CLIENT_CLASS + "$Builder";
        private static final String SET_LISTENER_METHOD = "setListener";
        private static final String ENABLE_PENDING_PURCHASES_METHOD = "enablePendingPurchases";
        private static final String BUILD_METHOD = "build";

        private BillingClientBuilder(Object builder) throws BillingReflectionException {
            super(BUILDER_CLASS, builder);
        }

        /**
         * The listener itself is the InvocationHandler: the dynamic proxy implements the library's
         * PurchasesUpdatedListener and forwards every call to listener.invoke. The same interface
         * class is resolved three times: for the parameter type, the class loader and the proxy's
         * interface list.
         */
        public BillingClientBuilder setListener(PurchasesUpdatedListener listener) throws BillingReflectionException {
            try {
                invokeMethodWithArgs(
                        SET_LISTENER_METHOD,
                        new Class[]{Class.forName(PurchasesUpdatedListener.LISTENER_CLASS)},
                        new Object[]{Proxy.newProxyInstance(Class.forName(PurchasesUpdatedListener.LISTENER_CLASS).getClassLoader(),
                                new Class[]{Class.forName(PurchasesUpdatedListener.LISTENER_CLASS)}, listener)
                        }
                );
            } catch (ClassNotFoundException ex) {
                throw new BillingReflectionException(ex);
            }
            return this;
        }

        /**
         * Tries the no-argument overload first. Any BillingReflectionException from it, such as a
         * wrapped NoSuchMethodException, triggers the fallback. Failures inside the fallback
         * propagate to the caller.
         */
        public BillingClientBuilder enablePendingPurchases() throws BillingReflectionException {
            try {
                invokeMethod(ENABLE_PENDING_PURCHASES_METHOD);
            } catch (BillingReflectionException ex) {
                // Fall back to the overload that takes PendingPurchasesParams
                try {
                    // Enables both prepaid plans and one-time products. build returns the raw
                    // library object, not a wrapper, so it can be passed directly as the
                    // reflective argument.
                    Object pendingPurchasesParams = PendingPurchasesParams.newBuilder().enablePrepaidPlans().enableOneTimeProducts().build();
                    invokeMethodWithArgs(
                            ENABLE_PENDING_PURCHASES_METHOD,
                            new Class[]{Class.forName(PendingPurchasesParams.PENDING_PURCHASES_PARAMS_CLASS)},
                            new Object[]{pendingPurchasesParams}
                    );
                } catch (ClassNotFoundException exc) {
                    throw new BillingReflectionException(exc);
                }
            }
            return this;
        }

        /**
         * Calls the library builder's build and wraps the client; the wrapper constructor checks
         * the result's type.
         */
        public BillingClientWrapper build() throws BillingReflectionException {
            Object billingClient = invokeMethod(BUILD_METHOD);
            return new BillingClientWrapper(billingClient);
        }
    }

    public static class PendingPurchasesParams extends ReflectiveWrapper {
        private static final String PENDING_PURCHASES_PARAMS_CLASS = "com.android.billingclient.api.PendingPurchasesParams";
        private static final String NEW_BUILDER_METHOD = "newBuilder";

        private PendingPurchasesParams(Object pendingPurchasesParams) throws BillingReflectionException {
            super(PENDING_PURCHASES_PARAMS_CLASS, pendingPurchasesParams);
        }

        /**
         * Calls the static PendingPurchasesParams.newBuilder() and wraps the returned builder
         * object.
         */
        public static PendingPurchasesParamsBuilder newBuilder() throws BillingReflectionException {
            Object pendingPurchasesParamsBuilderObject = invokeStaticMethod(
                    PENDING_PURCHASES_PARAMS_CLASS,
                    NEW_BUILDER_METHOD
            );

            return new PendingPurchasesParamsBuilder(pendingPurchasesParamsBuilderObject);
        }

        /**
         * Each enable method calls the library builder method of the same name and returns this,
         * so the calls chain.
         */
        public static class PendingPurchasesParamsBuilder extends ReflectiveWrapper {
            private static final String BUILDER_CLASS = PENDING_PURCHASES_PARAMS_CLASS + "$Builder";
            private static final String ENABLE_PREPAID_PLANS_METHOD = "enablePrepaidPlans";
            private static final String ENABLE_ONE_TIME_PRODUCTS_METHOD = "enableOneTimeProducts";
            private static final String BUILD_METHOD = "build";

            private PendingPurchasesParamsBuilder(Object pendingPurchasesParamsBuilder) throws BillingReflectionException {
                super(BUILDER_CLASS, pendingPurchasesParamsBuilder);
            }

            public PendingPurchasesParamsBuilder enablePrepaidPlans() throws BillingReflectionException {
                invokeMethod(ENABLE_PREPAID_PLANS_METHOD);
                return this;
            }

            public PendingPurchasesParamsBuilder enableOneTimeProducts() throws BillingReflectionException {
                invokeMethod(ENABLE_ONE_TIME_PRODUCTS_METHOD);
                return this;
            }

            /**
             * Returns the unwrapped library object, which
             * BillingClientBuilder.enablePendingPurchases passes straight into its reflective
             * call.
             */
            public Object build() throws BillingReflectionException {
                return invokeMethod(BUILD_METHOD);
            }
        }
    }

    /**
     * Plain int constants named only by their values; there are no constants for 9, 10 or 11.
     */
    public interface ResponseCode {
        int CODE_MINUS_3 = -3;
        int CODE_MINUS_2 = -2;
        int CODE_MINUS_1 = -1;
        int CODE_0 = 0;
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_6 = 6;
        int CODE_7 = 7;
        int CODE_8 = 8;
        int CODE_12 = 12;
    }

    /**
     * Wraps billingStateListener in a dynamic proxy of the library's BillingClientStateListener,
     * so the library's callbacks reach its invoke method. A missing interface class becomes
     * BillingReflectionException.
     */
    public void startConnection(BillingStateListener billingStateListener) throws BillingReflectionException {
        try {
            invokeMethodWithArgs(
                    START_CONNECTION_METHOD,
                    new Class[]{Class.forName(BillingStateListener.LISTENER_CLASS)},
                    new Object[]{Proxy.newProxyInstance(Class.forName(BillingStateListener.LISTENER_CLASS).getClassLoader(),
                            new Class[]{Class.forName(BillingStateListener.LISTENER_CLASS)}, billingStateListener)
                    }
            );
        } catch (ClassNotFoundException ex) {
            throw new BillingReflectionException(ex);
        }
    }

    public void endConnection() throws BillingReflectionException {
        invokeMethod(END_CONNECTION_METHOD);
    }

    /**
     * The reflective call returns Object, so the boxed Boolean is cast and unboxed.
     */
    public boolean isReady() throws BillingReflectionException {
        Object response = invokeMethod(IS_READY_METHOD);
        return (Boolean) response;
    }
}
