/*
 * Sends a feedback request to the remote API through safeApiCall and turns the response into a
 * Resource of String.
 */
package feedback.module.data

import com.data.model.FeedbackRequest
import com.data.model.Resource
import feedback.network.api.ApiClient
import feedback.util.network.safeApiCall
import java.io.IOException

class FeedbackRemoteDataSource {

    suspend fun feedback(bean: FeedbackRequest): Resource<String> {
        return safeApiCall {
            requestFeedback(bean)
        }
    }

    private suspend fun requestFeedback(bean: FeedbackRequest): Resource<String> {
        return ApiClient(1).createFeedbackApi().getFeedback(bean).run {
            // Only a response code of 200 gives Success with the response data; any other code
            // gives Error with an IOException that includes the server message.
            if (code == 200) {
                Resource.Success(data)
            } else {
                Resource.Error(IOException("Failed to get feedback${message}"))
            }
        }
    }

}
