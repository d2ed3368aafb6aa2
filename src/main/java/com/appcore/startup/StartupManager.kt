/*
 * Process-wide singleton that initialises the statistics SDK once. initialize() returns early
 * after a success and calls preInit before init with the same key and channel. It sets initialized
 * only after both calls return, so a throw leaves the next call free to try again.
 */
package com.appcore.startup

import com.cs.wallpapers.duoduo.R
import com.umeng.commonsdk.UMConfigure
import com.uyugjh.hjnkhj.DUODUODE

/**
 * 启动时的一次性初始化：统计 SDK
 */
class StartupManager private constructor() {

    var initialized = false
        private set

    fun initialize() {
        if (initialized) return
        val context = DUODUODE.getContext()
        val appKey = context.getString(R.string.umeng_app_key)
        UMConfigure.preInit(context, appKey, CHANNEL)
        UMConfigure.init(context, appKey, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null)
        initialized = true
    }

    companion object {
        private const val CHANNEL = "official"
        private val manager by lazy { StartupManager() }

        fun getInstance(): StartupManager = manager
    }
}
