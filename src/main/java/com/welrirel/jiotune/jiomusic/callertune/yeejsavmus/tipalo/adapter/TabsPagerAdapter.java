/*
 * Supplies a one-page ViewPager whose page is a GenralFragment given its position as an index.
 * instantiateItem records the tag FragmentPagerAdapter gives each fragment it creates or
 * reattaches. getFragment uses that tag to look up the live fragment in the FragmentManager.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.fragment.GenralFragment;

import java.util.HashMap;
import java.util.Map;

public class TabsPagerAdapter extends FragmentPagerAdapter {
    public CharSequence[] Titles;
    private Map<Integer, String> mFragmentTags = new HashMap<>();
    private FragmentManager mFragmentManager;

    public TabsPagerAdapter(FragmentManager fragmentManager, CharSequence[] titles) {
        super(fragmentManager);
        this.mFragmentManager = fragmentManager;
        this.Titles = titles;
    }

    @Override
    public int getCount() {
        // Only position 0 exists, so only Titles[0] is read and the array needs at least one
        // entry.
        return 1;
    }

    public Fragment getFragment(int position) {
        // A position that was never instantiated has no tag, so null is returned.
        String tag = this.mFragmentTags.get(position);
        if (tag != null) {
            return this.mFragmentManager.findFragmentByTag(tag);
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the manager has no fragment under the page's
        // tag; otherwise the existing fragment is reused.
        GenralFragment genralFragment = new GenralFragment();
        genralFragment.setIndex(position);
        return genralFragment;
    }

    @Override
    public int getItemPosition(Object obj) {
        // POSITION_NONE makes every notifyDataSetChanged rebuild the pages.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.Titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        // super returns either the reattached fragment or a new one from getItem, already tagged
        // by the framework.
        Object item = super.instantiateItem(viewGroup, position);
        if (item instanceof Fragment) {
            Fragment fragment = (Fragment) item;
            this.mFragmentTags.put(position, fragment.getTag());
        }
        return item;
    }
}
