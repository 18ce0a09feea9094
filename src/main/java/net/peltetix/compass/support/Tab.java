package net.peltetix.compass.support;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class Tab
{
    public TabLayout tabLayout;
    public View customView;

    public TabInfo tabInfo;

    public int position;
    public String text;

    public final void refresh()
    {
        TabInfo obj = this.tabInfo;
        if (obj != null)
        {
            obj.update();
        }
    }
}
