/*
 * Fragment template: onCreateView inflates layoutId without attaching it and leaves that to the
 * fragment manager. onViewCreated calls setupViews before onRefresh, so the views are ready when
 * data loads. onRefresh runs again each time the view is recreated.
 */
package com.wallpaper.main.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class NoteBaseFragment : Fragment() {

    abstract val layoutId: Int

    abstract fun setupViews()

    /**
     * 加载数据，视图创建后首次调用
     */
    abstract fun onRefresh()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        onRefresh()
    }
}
