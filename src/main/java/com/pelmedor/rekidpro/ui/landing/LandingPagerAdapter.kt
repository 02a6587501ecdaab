package com.pelmedor.rekidpro.ui.landing

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.ViewGroup

/**
 * Gives each page a fresh LandingFragment and relays its button clicks, with the last-page flag,
 * to the single listener passed in.
 */
class LandingPagerAdapter(fm: FragmentManager?,
                          private val landings: List<Landing>,
                          private val clickListener: ClickListener) :
        FragmentStatePagerAdapter(fm), LandingFragment.ButtonClickListener {

    override fun getItem(position: Int): Fragment {
        // Create the fragment for this position and return
        val fragment = LandingFragment()
        fragment.setValues(landings.get(position))
        fragment.setButtonClickListener(this)
        return fragment
    }

    // A page restored with the activity is not made by getItem, so it gets the listener here.
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        (fragment as LandingFragment).setButtonClickListener(this)
        return fragment
    }

    override fun getCount(): Int {
        // Page count is fixed at three, so landings needs at least three entries or getItem
        // throws.
        return 3
    }

    override fun onClick(isLast: Boolean) {
        clickListener.onClick(isLast)
    }

    interface ClickListener {
        fun onClick(isLast: Boolean)
    }
}
