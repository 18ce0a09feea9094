/*
 * Feeds ViewPager2 one PreviewFragment per skin. The list is filled once in the constructor, and
 * each page's fragment gets its skin's enum name under "skin" in its arguments, so a recreated
 * fragment can find its skin again from that name alone.
 */
package net.peltetix.compass.support;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import net.peltetix.compass.CompassSkins;

/**
 * The pages of the skins screen: one preview page per skin, every CompassSkin2 but the colours
 * entry, in declaration order.
 */
public final class SkinPagerAdapter extends FragmentStateAdapter {
    public final ArrayList<CompassSkin2> items = new ArrayList<>();
    /** The same list, under the name the rich-palette toggle reads. */
    public final ArrayList<CompassSkin2> skins = items;

    public SkinPagerAdapter(CompassSkins activity) {
        super(activity);
        for (CompassSkin2 skin : CompassSkin2.values()) {
            // Positions index this list, not CompassSkin2 ordinals, because the colours entry is
            // left out.
            if (skin != CompassSkin2.colors) {
                items.add(skin);
            }
        }
    }

    @Override
    public Fragment createFragment(int position) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle args = new Bundle();
        args.putString("skin", items.get(position).name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
