/*
 * Common base for the listener bridges, which act as dynamic proxy handlers. toClassArray maps
 * each argument to its runtime class, keeping their order.
 */
package co.ab180.airbridge.billing.reflect;

import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;

public abstract class InvocationHandlerBase implements InvocationHandler {

    protected static Class[] toClassArray(Object... objects) {
        ArrayList<Class> classes = new ArrayList<>();
        for (Object object : objects) { classes.add(object.getClass()); }
        return classes.toArray(new Class[classes.size()]);
    }
}
