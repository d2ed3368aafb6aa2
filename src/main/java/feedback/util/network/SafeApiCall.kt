/*
 * The call's own result, Error included, passes through unchanged.
 */
package feedback.util.network

import com.data.model.Resource

/**
 * 请求中抛出的异常转为 Resource.Error
 */
suspend fun <T> safeApiCall(call: suspend () -> Resource<T>): Resource<T> = try {
    call()
} catch (e: Exception) {
    Resource.Error(e)
}
