/*
 * Builds a Retrofit feedback API whose base URL is the resource string plus "v{version}/", so
 * version 2 ends in "v2/"; the trailing slash lets the relative "feedback" path resolve under it.
 * Gson writes the request body and reads FeedbackResponse.
 */
package feedback.network.api

import com.cs.wallpapers.duoduo.R
import com.data.model.FeedbackRequest
import com.uyugjh.hjnkhj.DUODUODE
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * version: 接口版本，地址为 feedback_base_url + "v{version}/"
 */
class ApiClient(private val version: Int) {
    fun createFeedbackApi(): FeedbackApi = Retrofit.Builder()
        .baseUrl(DUODUODE.getContext().getString(R.string.feedback_base_url) + "v$version/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(FeedbackApi::class.java)
}

interface FeedbackApi {
    @POST("feedback")
    suspend fun getFeedback(@Body bean: FeedbackRequest): FeedbackResponse
}

class FeedbackResponse(val code: Int, val message: String?, val data: String)
