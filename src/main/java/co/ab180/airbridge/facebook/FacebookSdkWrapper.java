/*
 * Calls two static methods of the SDK class named in FACEBOOK_SDK_CLASS by reflection, so that
 * class is found by name at run time. initialize passes a Context to the initializer method, and
 * isInitialized returns the SDK's reported state. Reflection failures reach callers as
 * BillingReflectionException.
 */
package co.ab180.airbridge.facebook;

import android.content.Context;

import co.ab180.airbridge.billing.reflect.BillingReflectionException;
import co.ab180.airbridge.billing.reflect.ReflectiveWrapper;

/**
 * Facebook SDK 초기화를 위한 어댑터 클래스
 */
public class FacebookSdkWrapper extends ReflectiveWrapper {
    private static final String FACEBOOK_SDK_CLASS = "com.facebook.FacebookSdk";
    private static final String SDK_INITIALIZE_METHOD = "sdkInitialize";
    private static final String IS_INITIALIZED_METHOD = "isInitialized";

    private FacebookSdkWrapper(Object instance) throws BillingReflectionException {
        super(FACEBOOK_SDK_CLASS, instance);
    }

    /**
     * Facebook SDK 초기화
     */
    public static void initialize(Context context) throws BillingReflectionException {
        ReflectiveWrapper.invokeStaticMethodWithArgs(
                FACEBOOK_SDK_CLASS, 
                SDK_INITIALIZE_METHOD, 
                new Class<?>[]{Context.class}, 
                new Object[]{context}
        );
    }

    /**
     * Facebook SDK 초기화 상태 확인
     */
    public static boolean isInitialized() throws BillingReflectionException {
        // The result is cast to Boolean and unboxed, so a null return would throw
        // NullPointerException rather than yield false.
        return (Boolean) ReflectiveWrapper.invokeStaticMethodWithArgs(
                FACEBOOK_SDK_CLASS, 
                IS_INITIALIZED_METHOD, 
                new Class<?>[]{}, 
                new Object[]{}
        );
    }
}
