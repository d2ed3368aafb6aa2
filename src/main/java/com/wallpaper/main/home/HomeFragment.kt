/*
 * Home page fragment that only inflates its layout.
 */
package com.wallpaper.main.home

import androidx.fragment.app.Fragment
import com.cs.wallpapers.duoduo.R

class HomeFragment : Fragment(R.layout.fragment_home)
