/*
 * Supplies complaint pages to a ViewPager, building a new RaiseComplaintFragment for each
 * requested position, with the page count set from outside.
 */
package com.garnonor.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.garnonor.fragments.RaiseComplaintFragment

class ComplaintsPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
    private var tabCount: Int = 0

    /**
     * Position 1 gets argument 1, while position 0 and every other position get argument 0.
     */
    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> return RaiseComplaintFragment.newInstance(0)
            1 -> return RaiseComplaintFragment.newInstance(1)

            else -> return RaiseComplaintFragment.newInstance(0)

        }
    }

    /**
     * Stays 0, so no pages show until setCount is called.
     */
    override fun getCount(): Int {
        return tabCount
    }

    internal fun setCount(count: Int) {
        tabCount = count
    }
}
