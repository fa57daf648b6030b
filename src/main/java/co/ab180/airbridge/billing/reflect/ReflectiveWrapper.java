/*
 * Base for every reflective view. It holds a Class resolved by name and an instance of it, and
 * turns reflection failures into one checked exception type. Subclasses either wrap an existing
 * object, which is type-checked, or create one through the no-argument or parameter-typed
 * constructor. invokeMethod and invokeMethodWithArgs call public methods on the held instance,
 * while the static variants resolve the class by name on each call. Every checked reflection
 * exception becomes BillingReflectionException with the original as cause.
 */
package co.ab180.airbridge.billing.reflect;

import java.lang.reflect.InvocationTargetException;

public abstract class ReflectiveWrapper {
    /**
     * Both fields are assigned only in the constructors.
     */
    private Class clazz;
    private Object instance;

    public Class getClazz() {
        return clazz;
    }

    public Object getInstance() {
        return instance;
    }

    /**
     * Uses Class.newInstance, so the class needs an accessible no-argument constructor.
     */
    public ReflectiveWrapper(String className) throws BillingReflectionException {
        try {
            clazz = Class.forName(className);
            instance = clazz.newInstance();
        } catch (ClassNotFoundException exc) {
            throw new BillingReflectionException(exc);
        } catch (IllegalAccessException exc) {
            throw new BillingReflectionException(exc);
        } catch (InstantiationException exc) {
            throw new BillingReflectionException(exc);
        }
    }

    /**
     * Accepts instance only if it is an instance of the class or a subclass. A null instance fails
     * isInstance and is rejected with the message exception.
     */
    public ReflectiveWrapper(String className, Object instance) throws BillingReflectionException {
        try {
            clazz = Class.forName(className);

            if(clazz.isInstance(instance))
                this.instance = instance;
            else
                throw new BillingReflectionException("Instance type is not same as class name that you provided");

        } catch (ClassNotFoundException exc) {
            throw new BillingReflectionException(exc);
        }
    }

    /**
     * Finds the public constructor whose parameter types match paramClass exactly and calls it
     * with paramObject. An exception thrown inside that constructor arrives as
     * InvocationTargetException and is rewrapped.
     */
    public ReflectiveWrapper(String className, Class<?>[] paramClass, Object[] paramObject) throws BillingReflectionException {
        try {
            clazz = Class.forName(className);
            instance = clazz.getConstructor(paramClass).newInstance(paramObject);
        } catch (IllegalAccessException exc) {
            throw new BillingReflectionException(exc);
        } catch (ClassNotFoundException exc) {
            throw new BillingReflectionException(exc);
        } catch (InvocationTargetException exc) {
            throw new BillingReflectionException(exc);
        } catch (NoSuchMethodException exc) {
            throw new BillingReflectionException(exc);
        } catch (InstantiationException exc) {
            throw new BillingReflectionException(exc);
        }
    }

    /**
     * getMethod finds public methods only, including inherited ones. The invoked method's own
     * exceptions come back as InvocationTargetException, so the resulting cause chain is two
     * levels deep.
     */
    protected Object invokeMethod(String methodName) throws BillingReflectionException {
        try {
            return clazz.getMethod(methodName).invoke(instance);
        } catch (IllegalAccessException exc) {
            throw new BillingReflectionException(exc);
        } catch (NoSuchMethodException exc) {
            throw new BillingReflectionException(exc);
        } catch (InvocationTargetException exc) {
            throw new BillingReflectionException(exc);
        }
    }

    /**
     * Lookup needs the exact declared parameter types. That is why callers pass the library
     * interface resolved by Class.forName rather than the proxy's own class.
     */
    protected Object invokeMethodWithArgs(String methodName, Class<?>[] paramClass, Object[] paramObject) throws BillingReflectionException {
        try {
            return clazz.getMethod(methodName, paramClass).invoke(instance, paramObject);
        } catch (IllegalAccessException exc) {
            throw new BillingReflectionException(exc);
        } catch (NoSuchMethodException exc) {
            throw new BillingReflectionException(exc);
        } catch (InvocationTargetException exc) {
            throw new BillingReflectionException(exc);
        }
    }

    /**
     * A null target is how Method.invoke calls a static method. The class is looked up by name on
     * every call, with no caching.
     */
    protected static Object invokeStaticMethod(String className, String methodName) throws BillingReflectionException {
        try {
            return Class.forName(className).getMethod(methodName).invoke(null);
        } catch (ClassNotFoundException exc) {
            throw new BillingReflectionException(exc);
        } catch (IllegalAccessException exc) {
            throw new BillingReflectionException(exc);
        } catch (NoSuchMethodException exc) {
            throw new BillingReflectionException(exc);
        } catch (InvocationTargetException exc) {
            throw new BillingReflectionException(exc);
        }
    }

    /**
     * Like invokeStaticMethod but with an exact parameter-type match;
     * BillingClient.newBuilder(Context) is called this way.
     */
    protected static Object invokeStaticMethodWithArgs(String className, String methodName, Class[] paramClass, Object[] paramObject) throws BillingReflectionException {
        try {
            return Class.forName(className).getMethod(methodName, paramClass).invoke(null, paramObject);
        } catch (ClassNotFoundException exc) {
            throw new BillingReflectionException(exc);
        } catch (IllegalAccessException exc) {
            throw new BillingReflectionException(exc);
        } catch (NoSuchMethodException exc) {
            throw new BillingReflectionException(exc);
        } catch (InvocationTargetException exc) {
            throw new BillingReflectionException(exc);
        }
    }
}
