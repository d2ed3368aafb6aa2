/*
 * Forwards feedback requests to FeedbackRemoteDataSource and returns the Resource it gets back
 * without changing it.
 */
package feedback.module.data

import com.data.model.FeedbackRequest
import com.data.model.Resource

class FeedbackRepository(val feedbackRemoteDataSource: FeedbackRemoteDataSource) {

    suspend fun feedback(bean: FeedbackRequest): Resource<String> {
        val result = feedbackRemoteDataSource.feedback(bean)
        if (result is Resource.Success) {
        }
        return result
    }
}
