/*
 * Creates the status screen's three tab fragments on demand for a ViewPager2.
 */
package com.alvivio.statusuploader.statussaver.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alvivio.statusuploader.statussaver.status.SavedFragment;
import com.alvivio.statusuploader.statussaver.status.StatusVideoFragment;
import com.alvivio.statusuploader.statussaver.status.WhatsappFragment;

/**
 * The status screen's tabs: Photos, Videos and Saved.
 */
public class ViewPagerAdapter extends FragmentStateAdapter {

    public ViewPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position 0 is Photos and 1 is Videos; any other position falls to Saved, so only 2
        // reaches it while the count is 3.
        switch (position) {
            case 0:
                return new WhatsappFragment();
            case 1:
                return new StatusVideoFragment();
            default:
                return new SavedFragment();
        }
    }

    @Override
    public int getItemCount() {
        // Must stay in step with the cases above; raising it adds more Saved tabs.
        return 3;
    }
}
