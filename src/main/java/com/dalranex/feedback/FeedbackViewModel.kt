/*
 * Submits feedback through the repository on the IO dispatcher and publishes a successful response
 * string.
 */
package com.dalranex.feedback

import androidx.lifecycle.MutableLiveData
import com.data.model.Resource
import com.data.model.FeedbackRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import feedback.module.data.FeedbackRepository

class FeedbackViewModel(private val feedbackRepository: FeedbackRepository) : BaseViewModel() {
    val feedbackData = MutableLiveData<String>()

    /**
     * 意见反馈
     */
    fun getFeedback(bean: FeedbackRequest) = launchUI {
        // 切换至IO线程执行耗时操作
        val result = withContext(Dispatchers.IO) {
            feedbackRepository.feedback(bean)
        }

        // Any other Resource result is ignored, leaving feedbackData unchanged.
        if (result is Resource.Success) {
            // Execution is back on viewModelScope's main dispatcher here, so setting value
            // directly is allowed.
            feedbackData.value = result.data
        }
    }
}
