// Stand-in for Play services' Task, as the barcode reader and in-app review stand-ins answer: already
// complete (with a result or failed), so each listener runs as it is added.
package com.google.android.gms.tasks

class Task<T> private constructor(val result: T?, private val exception: Exception?) {
    val isSuccessful get() = exception == null
    fun addOnSuccessListener(listener: (T) -> Unit) = apply { if (exception == null) @Suppress("UNCHECKED_CAST") listener(result as T) }
    fun addOnFailureListener(listener: (Exception) -> Unit) = apply { exception?.let(listener) }
    fun addOnCompleteListener(listener: (Task<T>) -> Unit) = apply { listener(this) }

    companion object {
        fun <T> completed(result: T) = Task(result, null)

        fun <T> failed(exception: Exception) = Task<T>(null, exception)
    }
}
