// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): wraps a callback so
// an exception it throws goes to the thread's uncaught exception handler instead of the SDK's caller.
package com.renvivel.common.reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class Proxies {
    private Proxies() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T dispatchUncaughtException(Class<T> type, final T target) {
        if (target == null) {
            return null;
        }
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(target, args);
                }
                try {
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    Thread thread = Thread.currentThread();
                    Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
                    if (handler != null) {
                        handler.uncaughtException(thread, e.getCause());
                    }
                    return null;
                }
            }
        });
    }
}
