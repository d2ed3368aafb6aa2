package com.app.ui.base

import android.os.Bundle
import androidx.lifecycle.ViewModel

abstract class BaseActivity<VM : ViewModel> : com.wallpaper.main.base.BaseActivity() {

    lateinit var viewModel: VM

    abstract fun createViewModel(): VM

    abstract fun observeViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = createViewModel()
        super.onCreate(savedInstanceState)
        observeViewModel()
    }
}
