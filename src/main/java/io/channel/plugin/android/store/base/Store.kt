/*
 * Base for singleton stores. getInstance creates each subclass once and caches it by class.
 * destroy resets every cached store but keeps it cached, so later get() calls return the same
 * objects.
 */
package io.channel.plugin.android.store.base

abstract class Store {

    abstract fun reset()

    companion object {

        // Shared by all subclasses and read or written only while holding its own monitor.
        private val instances = HashMap<Class<out Store>, Store>()

        @JvmStatic
        fun destroy() {
            synchronized(instances) {
                instances.values.forEach { it.reset() }
            }
        }

        @Suppress("UNCHECKED_CAST")
        fun <T : Store> getInstance(clazz: Class<T>): T {
            // The outer check reads under a short lock; the inner check stops two
            // threads from both creating one.
            if (synchronized(instances) { instances[clazz] } == null) {
                synchronized(instances) {
                    if (instances[clazz] == null) {
                        try {
                            // Needs an accessible no-argument constructor; on failure the stack
                            // trace is printed and control falls through to the final lookup.
                            val newStore = clazz.newInstance()
                            instances[clazz] = newStore
                            return newStore
                        } catch (e: InstantiationException) {
                            e.printStackTrace()
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            return synchronized(instances) { instances[clazz] } as T
        }
    }
}
