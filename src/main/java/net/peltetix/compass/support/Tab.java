/*
 * A plain holder for a tab's layout, custom view, position and text.
 */
package net.peltetix.compass.support;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class Tab
{
    public TabLayout tabLayout;
    public View customView;


    public int position;
    public String text;

}
