/*
 * Profile page fragment that only inflates its layout.
 */
package com.wallpaper.main.profile

import androidx.fragment.app.Fragment
import com.cs.wallpapers.duoduo.R

class ProfileFragment : Fragment(R.layout.fragment_profile)
