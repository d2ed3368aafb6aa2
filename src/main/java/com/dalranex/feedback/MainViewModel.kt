package com.dalranex.feedback

import androidx.lifecycle.MutableLiveData
import app.data.repository.MainRepository as ExpandableNode

/**
 * mainRepository is only a constructor parameter; no field keeps it.
 */
class MainViewModel (mainRepository: ExpandableNode): BaseViewModel() {

    val userInfo = MutableLiveData<Any>()
}
