/*
 * Builds one T lazily from the argument of the first getInstance call, using double-checked
 * locking on a volatile field; arguments passed to later calls are ignored.
 */
package lannovik.lannovik.utils

/**
 * Generic Object Singleton
 */
open class SingletonHolder<T, in A>(creator: (A) -> T) {
    private var creator: ((A)->T)? = creator
    @Volatile private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance
        if(i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if(i2 != null) {
                i2
            }
            else {
                // The creator is set to null only after instance is assigned, so later calls
                // return before they reach this dereference.
                val created = creator!!(arg)
                instance = created
                creator = null
                created
            }
        }
    }
}
