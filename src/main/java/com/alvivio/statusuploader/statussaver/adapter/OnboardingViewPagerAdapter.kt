/*
 * Supplies three onboarding pages to a RecyclerView, binding each page's title and description
 * from string resources by position.
 */
package com.alvivio.statusuploader.statussaver.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvivio.statusuploader.statussaver.R

/**
 * The three onboarding pages: saving statuses, direct chat and video splitting.
 */
class OnboardingViewPagerAdapter(private val context: Context, private val activity: Activity) :
    RecyclerView.Adapter<OnboardingViewPagerAdapter.PageHolder>() {

    /**
     * Parallel arrays: index n of titles pairs with index n of descriptions, and the count comes
     * from titles, so descriptions needs at least as many entries.
     */
    private val titles = intArrayOf(R.string.onboarding_title_1, R.string.onboarding_title_2, R.string.onboarding_title_3)
    private val descriptions = intArrayOf(R.string.onboarding_desc_1, R.string.onboarding_desc_2, R.string.onboarding_desc_3)

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvOnboardingTitle)
        val description: TextView = view.findViewById(R.id.tvOnboardingDesc)
    }

    /**
     * attachToRoot is false because the RecyclerView adds the view itself; inflation uses the
     * activity's inflater, while binding reads the context's strings.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(activity.layoutInflater.inflate(R.layout.onboarding_page, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.title.text = context.getString(titles[position])
        holder.description.text = context.getString(descriptions[position])
    }

    override fun getItemCount() = titles.size
}
