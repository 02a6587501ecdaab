/*
 * Onboarding screen with three pages in a ViewPager and three indicator images. onCreate builds
 * the pages and gives them to LandingPagerAdapter with this activity as click listener. Only the
 * third page gets isLast true and the start label. onCreate also keeps the indicators in step with
 * the selected page. A page button either moves to the next page or, on the last page, sets
 * viewModel.backStatus to true, and the close menu item does the same. onFirstStart also calls
 * dataHelper.saveOpened(true).
 */
package com.pelmedor.rekidpro.ui.landing

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView

import com.syvanix.core.base.SyvanixActivity
import com.pelmedor.rekidpro.R

class LandingActivity : SyvanixActivity<LandingViewModel>(), LandingPagerAdapter.ClickListener {

    override fun getViewModelClass(): Class<LandingViewModel> = LandingViewModel::class.java

    override fun onFirstStart() {
        changeTitle(dataHelper.getString(R.string.landing_title))
        dataHelper.saveOpened(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.landing_activity)

        val landing1 = Landing(
            R.drawable.landing_request,
            dataHelper.getString(R.string.landing_page_title_1),
            dataHelper.getString(R.string.landing_page_text_1),
            dataHelper.getString(R.string.landing_button_continue),
            false
        )
        val landing2 = Landing(
            R.drawable.landing_ad,
            dataHelper.getString(R.string.landing_page_title_2),
            dataHelper.getString(R.string.landing_page_text_2),
            dataHelper.getString(R.string.landing_button_continue),
            false
        )
        val landing3 = Landing(
            R.drawable.landing_sold,
            dataHelper.getString(R.string.landing_page_title_3),
            dataHelper.getString(R.string.landing_page_text_3),
            dataHelper.getString(R.string.landing_button_start),
            true
        )

        // Page texts are resolved here with dataHelper.getString, so they stay fixed for this
        // activity instance.
        findViewById<ViewPager>(R.id.landingPager).adapter =
            LandingPagerAdapter(supportFragmentManager, listOf(landing1, landing2, landing3), this)

        findViewById<ViewPager>(R.id.landingPager)?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // All three indicators are reset first, then only the current one is marked. For
            // example, position 1 selects the second image, and any position from 2 up selects the
            // third.
            override fun onPageSelected(position: Int) {
                findViewById<ImageView>(R.id.landingIndicator1Image).setImageResource(R.drawable.landing_circle)
                findViewById<ImageView>(R.id.landingIndicator2Image).setImageResource(R.drawable.landing_circle)
                findViewById<ImageView>(R.id.landingIndicator3Image).setImageResource(R.drawable.landing_circle)
                when (position) {
                    0 -> findViewById<ImageView>(R.id.landingIndicator1Image)
                        .setImageResource(R.drawable.landing_circle_selected)
                    1 -> findViewById<ImageView>(R.id.landingIndicator2Image)
                        .setImageResource(R.drawable.landing_circle_selected)
                    else -> findViewById<ImageView>(R.id.landingIndicator3Image)
                        .setImageResource(R.drawable.landing_circle_selected)
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.landing_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // super.onOptionsItemSelected still runs for every item and supplies the return value.
            R.id.register_close -> viewModel.backStatus.value = true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(isLast: Boolean) {
        // isLast comes from the tapped page, and only the third page was built with true.
        if (isLast) {
            viewModel.backStatus.value = true
        } else {
            // 2 is the last index of the three pages: from 0 the pager moves to 1, from 1 it moves
            // to 2, and at 2 nothing happens. The smooth scroll then fires onPageSelected, which
            // moves the indicator.
            if (findViewById<ViewPager>(R.id.landingPager).currentItem < 2) {
                findViewById<ViewPager>(R.id.landingPager).setCurrentItem(
                    findViewById<ViewPager>(R.id.landingPager).currentItem + 1,
                    true
                )
            }
        }
    }

}
