/*
 * Adds a lazily created ViewModel; observeViewModel runs after the parent onCreate has set the
 * layout and run initView and initData.
 */
package com.app.ui.base

import android.os.Bundle
import androidx.lifecycle.ViewModel

abstract class BaseActivity<VM : ViewModel> : com.wallpaper.main.base.BaseActivity() {

    val viewModel: VM by lazy { createViewModel() }

    abstract fun createViewModel(): VM

    abstract fun observeViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
    }
}
