/*
 * Keeps a private map from Class keys to untyped factory values.
 */
package app.di

class FactoryMapHolder(private val factories: Map<Class<*>, Any>)
