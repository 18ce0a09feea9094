/*
 * Shows one skin preview page. onViewCreated reads the skin name from the arguments and paints the
 * page through updateSkin. It then places a CompassFragment, marked as a preview and given the
 * same skin name, in compass_fragment_container. updateSkin reads only the view's themed context
 * and the skin, so calling it again repaints the page.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import net.peltetix.compass.R;
import net.peltetix.compass.fragment.CompassFragment;

/**
 * One page of the skins screen: a live preview of the skin named by the "skin" argument, shown
 * by a nested CompassFragment in preview mode.
 */
public final class PreviewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_skin_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        String skinName = args != null ? args.getString("skin") : null;
        // Without arguments or a skin name the page stays bare, with no panel and no compass.
        if (skinName == null) {
            return;
        }
        // valueOf throws IllegalArgumentException when the name matches no CompassSkin2 constant.
        updateSkin(view, CompassSkin2.valueOf(skinName));
        // The nested compass survives recreation in the child fragment manager, so it is added
        // only once.
        if (getChildFragmentManager().findFragmentById(R.id.compass_fragment_container) == null) {
            CompassFragment compass = new CompassFragment();
            Bundle compassArgs = new Bundle();
            compassArgs.putBoolean("preview", true);
            compassArgs.putString("skin", skinName);
            compass.setArguments(compassArgs);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.compass_fragment_container, compass)
                    .commit();
        }
    }

    /**
     * Gives the page the colours of the current theme: a rounded panel in the skin's container
     * colour (or its background when it has none), labelled with the skin's name.
     */
    public final void updateSkin(View view, CompassSkin2 skin) {
        Context context = view.getContext();
        // The 16 dp corner radius is scaled by density: at 2.75 it becomes 44 px.
        float density = context.getResources().getDisplayMetrics().density;
        int container = AppUtils.resolveThemeColor(context, R.attr.skinContainer);
        // A result of 0 counts as no container colour, so a theme colour of exactly 0 also falls
        // back to skinBackground.
        int fill = container != 0 ? container : AppUtils.resolveThemeColor(context, R.attr.skinBackground);
        GradientDrawable panel = new GradientDrawable();
        panel.setCornerRadius(16f * density);
        panel.setColor(fill);
        view.setBackground(panel);
        view.setContentDescription(context.getString(skin.nameResId));
    }
}
