/*
 * Exposes an observable, untyped user-info holder on top of the shared view-model base.
 */
package com.dalranex.feedback

import androidx.lifecycle.MutableLiveData
import app.data.repository.MainRepository

class MainViewModel (mainRepository: MainRepository): BaseViewModel() {

    val userInfo = MutableLiveData<Any>()
}
