package network

import java.util.concurrent.ConcurrentHashMap

/**
 * What the API replies say about the caller (auth status, user id), cached by the class name of the
 * value. A null value removes the entry: a reply without a user id means nobody is logged in.
 */
object ResponseCheckers {
    val store = ResponseStore()

    /** The names the repositories give the one store. */
    val cache get() = store
    val handler get() = store
    val cacheResponseHandler get() = store

    class ResponseStore {
        private val values = ConcurrentHashMap<String, Any>()

        fun put(value: Any?, key: String) {
            if (value == null) values.remove(key) else values[key] = value
        }

        fun handle(value: Any?, key: String) = put(value, key)

        fun get(key: String): Any? = values[key]
    }
}
