/*
 * Application that publishes itself as the global context before starting Koin, so getContext()
 * works inside module definitions; calling getContext() before onCreate throws because the
 * lateinit is still unset.
 */
package com.uyugjh.hjnkhj

import android.app.Application
import android.content.Context
import app.di.modules.modules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class DUODUODE : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
        startKoin {
            androidContext(this@DUODUODE)
            modules(modules)
        }
    }

    companion object {
        private lateinit var context: Context

        fun getContext(): Context = context
    }
}
