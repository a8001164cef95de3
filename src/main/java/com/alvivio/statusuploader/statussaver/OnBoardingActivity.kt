/*
 * Shows a swipeable onboarding pager with a dot indicator, then finishes and opens MainAppActivity
 * when the user taps Skip or taps Next past the allowed index. The pager's current index is the
 * only state, and Next reads it through getItem to choose between advancing and leaving.
 */
package com.alvivio.statusuploader.statussaver

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.alvivio.statusuploader.statussaver.adapter.OnboardingViewPagerAdapter
import com.alvivio.statusuploader.statussaver.databinding.ActivityOnBoardingBinding
import com.alvivio.statusuploader.statussaver.model.Animatoo

class OnBoardingActivity : AppCompatActivity() {
    private lateinit var mViewPager: ViewPager2
    private lateinit var textSkip: TextView
    private lateinit var binding: ActivityOnBoardingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnBoardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mViewPager = binding.viewPager
        mViewPager.adapter = OnboardingViewPagerAdapter(this, this)
        val tabLayout = binding.pageIndicator
        // The configure lambda is empty, so the tabs get no text or icon and act only as position
        // dots that follow the adapter's pages.
        TabLayoutMediator(tabLayout, mViewPager) { tab, position -> }.attach()
        textSkip = findViewById(R.id.text_skip)
        textSkip.setOnClickListener {
            // Finishing removes onboarding from the back stack, so Back from MainAppActivity does
            // not return here.
            finish()
            val i = Intent(applicationContext, MainAppActivity::class.java)
            startActivity(i)
            Animatoo.animateSlideLeft(this)
        }
        val next_btn = findViewById<TextView>(R.id.btn_next_step)
        next_btn.setOnClickListener {
            // Compares the index with the ViewPager2's child view count, not the adapter's item
            // count; Next leaves only when the index is greater, otherwise it scrolls one page
            // forward with animation.
            if (getItem() > mViewPager.childCount) {
                finish()
                val i = Intent(applicationContext, MainAppActivity::class.java)
                startActivity(i)
                Animatoo.animateSlideLeft(this)
            } else {
                mViewPager.setCurrentItem(getItem() + 1, true)
            }
        }
    }

    private fun getItem(): Int {
        return mViewPager.currentItem
    }
}
