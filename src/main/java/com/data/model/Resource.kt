/*
 * Outcome of a request: the data on success, the exception otherwise.
 */
package com.data.model

sealed class Resource<out T> {
    class Success<out T>(val data: T) : Resource<T>()
    class Error(val exception: Exception) : Resource<Nothing>()
}
