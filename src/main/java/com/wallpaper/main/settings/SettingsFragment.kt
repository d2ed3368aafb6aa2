/*
 * Settings page whose feedback entry, wired once the view exists, starts the feedback activity;
 * requireContext() needs the fragment attached at click time.
 */
package com.wallpaper.main.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.cs.wallpapers.duoduo.R
import com.welmero.fgvhfd.feedback.FeedbackActivity

class SettingsFragment : Fragment(R.layout.fragment_settings) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 意见反馈
        view.findViewById<View>(R.id.tv_feedback).setOnClickListener {
            startActivity(Intent(requireContext(), FeedbackActivity::class.java))
        }
    }
}
