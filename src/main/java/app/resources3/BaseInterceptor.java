package app.resources3;

import app.componentmanagers.ActivityComponentManager;
import app.componentmanagers.ComponentRegistry;

import app.componenttypes.StringExtKt;

import app.components.ComponentProvider;

/**
 * No body. Concrete subclasses must implement every method of all four interfaces listed.
 */
public abstract class BaseInterceptor
        implements StringExtKt,
        ActivityComponentManager.Listener,
        ComponentRegistry.Observer,
        ComponentProvider {

}
