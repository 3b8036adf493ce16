// Part of the stand-in for the RuStore universal push SDK (see README): the result of a client call,
// handed to the success or the failure listener.
package ru.rustore.sdk.universalpush

class Task<T>(private val result: Result<T>) {
    fun addOnSuccessListener(listener: (T) -> Unit): Task<T> = apply { result.onSuccess(listener) }

    fun addOnFailureListener(listener: (Throwable) -> Unit): Task<T> =
        apply { result.onFailure(listener) }
}
