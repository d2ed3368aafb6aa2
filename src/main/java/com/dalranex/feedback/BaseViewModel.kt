/*
 * Base view model with one helper that launches suspend blocks on viewModelScope.
 */
package com.dalranex.feedback

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel(), LifecycleObserver {
    /**
     * The returned Job is cancelled when the view model is cleared.
     */
    fun launchUI(blk: suspend CoroutineScope.() -> Unit) = viewModelScope.launch {
        blk()
    }
}
