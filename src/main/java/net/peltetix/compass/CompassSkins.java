/*
 * Runs a screen where the user browses compass skins in a ViewPager2 carousel paired with a
 * TabLayout, previews them and picks one, storing the chosen enum name under "pref_skins" in
 * shared preferences. onCreate applies the stored skin's theme before the views inflate, builds
 * one tab per adapter item, opens on a target page and then hands control to page, tab and button
 * listeners. A BillingManager decides through isSkinAvailable which action the floating button
 * runs for each page. applySkinTheme re-applies theme styles, recolors the toolbar, the palette
 * card, its switch and the tab indicators, and on request refreshes live preview fragments. The
 * billing observer is registered only between onStart and onStop.
 */
package net.peltetix.compass;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.PathParser;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.tabs.TabLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import net.peltetix.compass.fragment.CompassFragment;
import net.peltetix.compass.support.BackPressedCallback;
import net.peltetix.compass.support.ChipClickListener;
import net.peltetix.compass.support.Pair2;
import net.peltetix.compass.support.InsetsListener;
import net.peltetix.compass.support.StateObserver;
import net.peltetix.compass.support.CompassLabels;
import net.peltetix.compass.support.ColorPickerSheet;
import net.peltetix.compass.support.ColorUtils;
import net.peltetix.compass.support.BillingManager;
import net.peltetix.compass.support.Formats;
import net.peltetix.compass.support.PageChangeListener;
import net.peltetix.compass.support.SkinMode;
import net.peltetix.compass.support.ToggleClickListener;
import net.peltetix.compass.support.SkinPagerAdapter;
import net.peltetix.compass.support.LambdaDispatcher;
import net.peltetix.compass.support.CompassRoseDrawable2;
import net.peltetix.compass.support.CarouselRelayoutTask;
import net.peltetix.compass.support.TabSelectedListener;
import net.peltetix.compass.support.ThemeUtils;
import net.peltetix.compass.support.ColorTheme;
import net.peltetix.compass.support.PreferenceNames;
import net.peltetix.compass.support.PreviewFragment;
import net.peltetix.compass.support.DispatchCallback;
import net.peltetix.compass.support.ActionClickListener2;
import net.peltetix.compass.support.CompassHelpers;
import net.peltetix.compass.support.CompassSkin2;
import net.peltetix.compass.support.AppUtils;

/**
 * Every view and helper field is filled in onCreate; reading one earlier ends in
 * Intrinsics.throwUninitializedPropertyAccessException, as each access below spells out.
 */
public final class CompassSkins extends AppCompatActivity {
    public static final int FIRST_INDEX = 0;
    /**
     * Supplies the pages; its items list also drives the tabs, which are created in the same
     * order, so a tab index and an item index name the same skin.
     */
    public SkinPagerAdapter adapter;
    /**
     * Taken from the application object in onCreate and read only through getBillingHelper.
     */
    public BillingManager billingHelper;
    public ExtendedFloatingActionButton actionButton;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    /**
     * Class name for the up navigation target, carried in the "b" intent extra or saved state;
     * null means the default parent is used.
     */
    public String parentActivityName;
    /**
     * Set by saveSkin to the enum name written to preferences.
     */
    public String selectedSkinName;
    public CompassSkin2 currentSkin;
    /**
     * The same instance is passed to addObserver in onStart and deleteObserver in onStop, so the
     * removal matches the registration.
     */
    public final StateObserver billingObserver = new StateObserver(this, (byte) 3);

    /**
     * Builds a rounded-rectangle indicator in the given color, sized from the tab indicator
     * dimensions, and wraps it in an ImageView. applySkinTheme later recolors tabs by calling
     * setColor on this GradientDrawable, so a custom view built another way would not be
     * recolored.
     */
    public final ImageView createTabIcon(int color) {
        int width = getResources().getDimensionPixelSize(R.dimen.tab_indicator_width);
        int height = getResources().getDimensionPixelSize(R.dimen.tab_indicator_height);
        float radius = getResources().getDimension(R.dimen.tab_indicator_radius);
        
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(radius);
        shape.setColor(color);
        // Giving the drawable an intrinsic size keeps it at width by height inside the ImageView
        // instead of stretching it.
        shape.setSize(width, height);
        
        ImageView icon = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        // Centers the indicator inside the tab's custom view slot.
        params.gravity = Gravity.CENTER;
        icon.setLayoutParams(params);
        icon.setImageDrawable(shape);
        return icon;
    }

    /**
     * Single access point for the billing manager; isSkinAvailable, onResume, onStart and onStop
     * all go through it, so any of them before onCreate throws.
     */
    public final BillingManager getBillingHelper() {
        BillingManager manager = billingHelper;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
            throw null;
        }
        return manager;
    }

    /**
     * A skin with a null key needs no purchase; otherwise it needs its own entitlement or the
     * all-skins entitlement, and the second check only runs when the first fails.
     */
    public final boolean isSkinAvailable(CompassSkin2 skin) {
        String key = skin.key;
        return key == null || getBillingHelper().hasEntitlement(key) || getBillingHelper().hasAllSkins();
    }

    /**
     * Refreshes the floating button for the page at position, which must be a valid index into
     * adapter.items. It sets the label, picks an icon by enum ordinal, expands the button and
     * installs a click listener that depends on whether the skin is available.
     */
    public final void updateSkinButton(int position) {
        SkinPagerAdapter currentAdapter = adapter;
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        CompassSkin2 skin = (CompassSkin2) currentAdapter.items.get(position);
        // The stored skin name, falling back to the default skin's name, is passed to the
        // selection listener together with the page's skin.
        String currentSkin = getSharedPreferences(PreferenceNames.getPrefsName(this), 0).getString("pref_skins", CompassSkin2.defaultSkin.name());
        
        ExtendedFloatingActionButton fab = actionButton;
        if (fab == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionButton");
            throw null;
        }
        fab.setText(R.string.action_select_skin);
        
        MaterialButton currentButton = actionButton;
        if (currentButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionButton");
            throw null;
        }

        int iconRes;
        // Icons are chosen by ordinal, so the mapping depends on the enum's declaration order.
        // Reordering the constants changes the icons, and any ordinal past 10 throws
        // NoWhenBranchMatchedException.
        switch (skin.ordinal()) {
            case 0: iconRes = R.drawable.vector_palette; break;
            case 1: iconRes = R.drawable.skin_default; break;
            case 2: iconRes = R.drawable.skin_readable; break;
            case 3: iconRes = R.drawable.skin_iphone; break;
            case 4: iconRes = R.drawable.skin_retro; break;
            case 5: iconRes = R.drawable.skin_solar; break;
            case 6: iconRes = R.drawable.skin_marine; break;
            case 7: iconRes = R.drawable.skin_graduated; break;
            case 8: iconRes = R.drawable.skin_military; break;
            case 9: iconRes = R.drawable.skin_design; break;
            case 10:
                iconRes = R.drawable.skin_avionic;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        currentButton.setIconResource(iconRes);
        ExtendedFloatingActionButton fab2 = actionButton;
        if (fab2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionButton");
            throw null;
        }
        // Expands the button so the label shows even if it was shrunk earlier.
        fab2.extend();

        // Available skins get a ChipClickListener holding both the stored and the chosen skin;
        // locked skins get an ActionClickListener2 instead. Each call replaces the previous
        // listener, so only the current page's action stays attached.
        boolean isAvailable = isSkinAvailable(skin);
        View buttonView = actionButton;
        if (isAvailable) {
            if (buttonView != null) {
                buttonView.setOnClickListener(new ChipClickListener(currentSkin, skin, this, (byte) 1));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("actionButton");
                throw null;
            }
        }
        if (buttonView != null) {
            buttonView.setOnClickListener(new ActionClickListener2(this, skin, (byte) 5));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("actionButton");
            throw null;
        }
    }

    /**
     * With a stored class name, up navigation targets that class in this package through an
     * explicit component; without one it defers to the parent the framework resolves.
     */
    @Override
    public final Intent getParentActivityIntent() {
        String parentName = parentActivityName;
        return parentName != null 
            ? new Intent().setComponent(new ComponentName(this, parentName)) 
            : super.getParentActivityIntent();
    }

    /**
     * Step order matters here. The theme must be applied before super.onCreate and setContentView
     * so inflated views resolve the skin's attributes, and the views must exist before the
     * adapter, tabs and listeners are wired.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        CompassSkin2 skinEnum;
        // The list excludes the colors entry and is used only to resolve the stored name to a skin
        // for the initial theme.
        CompassSkin2[] allSkins = CompassSkin2.values();
        ArrayList arrayList = new ArrayList();
        for (CompassSkin2 s : allSkins) {
            if (s != CompassSkin2.colors) {
                arrayList.add(s);
            }
        }
        String skinStored = getSharedPreferences(PreferenceNames.getPrefsName(this), 0).getString("pref_skins", CompassSkin2.defaultSkin.name());
        
        // Linear search by enum name. A stored name not in the list, such as "colors", leaves
        // skinEnum null, so the default skin's theme is used.
        Iterator iterator = arrayList.iterator();
        while (true) {
            if (iterator.hasNext()) {
                Object element = iterator.next();
                if (Intrinsics.areEqual(((CompassSkin2) element).name(), skinStored)) {
                    skinEnum = (CompassSkin2) element;
                    break;
                }
            } else {
                skinEnum = null;
                break;
            }
        }
        CompassSkin2 currentSelectedSkin = skinEnum;
        if (currentSelectedSkin == null) {
            currentSelectedSkin = CompassSkin2.defaultSkin;
        }

        ThemeUtils.applyTheme(this, currentSelectedSkin);
        ThemeUtils.applySystemBarColors(this);
        super.onCreate(savedInstanceState);
            
        // The intent extra wins. The saved-state value is only read when the intent lacks "b", and
        // onSaveInstanceState writes the same key.
        String parentName = getIntent().getStringExtra("b");
        if (parentName == null) {
            parentName = savedInstanceState != null ? savedInstanceState.getString("b") : null;
        }
        parentActivityName = parentName;

        setContentView(R.layout.activity_skins);
        Application app = getApplication();
        // The application object must be a CompassApplication; otherwise this cast throws
        // ClassCastException.
        billingHelper = ((CompassApplication) app).getBillingHelper();
            
        View pager = findViewById(R.id.view_pager);
        viewPager = (ViewPager2) pager;
            
        View tabs = findViewById(R.id.tab_layout);
        tabLayout = (TabLayout) tabs;
            
        View fab = findViewById(R.id.action_button);
        actionButton = (ExtendedFloatingActionButton) fab;
            
        View root = findViewById(android.R.id.content);
        // Window insets for the whole content root go to this listener.
        InsetsListener listener = new InsetsListener(this, (byte) 16);
        ViewCompat.setOnApplyWindowInsetsListener(root, listener);
            
        setSupportActionBar((MaterialToolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setHomeButtonEnabled(true);
        }
            
        // Tied to this activity's lifecycle, so the back callback is only active while the
        // activity is at least started.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, (byte) 2));
            
        // The palette card and each of its child views are looked up defensively, so a layout
        // missing any of them skips that styling instead of crashing.
        MaterialCardView holder = (MaterialCardView) findViewById(R.id.rich_palette_card);
        if (holder != null) {
            View iconFrame = holder.findViewById(R.id.icon_frame);
            if (iconFrame != null) {
                ImageView iconView = (ImageView) iconFrame.findViewById(android.R.id.icon);
                if (iconView != null) {
                    // Swaps in the palette vector and a shaped background, then forces a fixed
                    // square size and equal padding from dimens.
                    iconView.setImageDrawable(getResources().getDrawable(R.drawable.vector_palette, null));
                    iconView.setBackgroundResource(R.drawable.preference_bg);
                    
                    int padding = getResources().getDimensionPixelSize(R.dimen.skins_modern_icon_padding);
                    iconView.setPadding(padding, padding, padding, padding);
                        
                    int size = getResources().getDimensionPixelSize(R.dimen.skins_modern_icon_size);
                    iconView.getLayoutParams().height = size;
                    iconView.getLayoutParams().width = size;
                }
            }
            LinearLayout widgetView = (LinearLayout) holder.findViewById(android.R.id.widget_frame);
            // Inflates the switch only into an empty widget frame, so running this again cannot
            // add a second switch.
            if (widgetView != null && widgetView.getChildCount() == 0) {
                LayoutInflater.from(this).inflate(R.layout.preference_widget_switch, widgetView, true);
            }
            TextView titleView = (TextView) holder.findViewById(android.R.id.title);
            if (titleView != null) {
                // Style 1 is Typeface.BOLD, applied on the condensed sans-serif family.
                titleView.setTypeface(Typeface.create("sans-serif-condensed", 1));
                titleView.setSingleLine(false);
                titleView.setMaxLines(2);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching getDimension, which already
                // returns pixels.
                titleView.setTextSize(0, getResources().getDimension(R.dimen.skins_modern_title_size));
                    
                ViewParent parent = titleView.getParent();
                View parentView = parent instanceof View ? (View) parent : null;
                if (parentView != null) {
                    int vPad = getResources().getDimensionPixelSize(R.dimen.skins_modern_vertical_padding);
                    // Only vertical padding changes; the parent keeps its existing left and right
                    // padding.
                    parentView.setPadding(parentView.getPaddingLeft(), vPad, parentView.getPaddingRight(), vPad);
                }
                    
                titleView.setText(getString(R.string.color_rich_palette));
            }
            TextView summaryView = (TextView) holder.findViewById(android.R.id.summary);
            if (summaryView != null) {
                summaryView.setTextSize(0, getResources().getDimension(R.dimen.skins_modern_summary_size));
                summaryView.setText(getString(R.string.color_rich_palette_summary));
            }
            // The switch starts in the current rich-mode state. Taps on the switch and on the
            // whole card both go to the same dispatcher through ToggleClickListener, with the
            // constructor arguments in opposite order.
            MaterialSwitch switchView = (MaterialSwitch) holder.findViewById(R.id.switchWidget);
            if (switchView != null) {
                boolean isRich = ThemeUtils.isRichSkin(this);
                switchView.setChecked(isRich);
                switchView.setClickable(true);
                LambdaDispatcher dispatcher = new LambdaDispatcher(this, (byte) 7);
                switchView.setOnClickListener(new ToggleClickListener(dispatcher, switchView));
                holder.setOnClickListener(new ToggleClickListener(switchView, dispatcher));
            }
        }

        adapter = new SkinPagerAdapter(this);
        ViewPager2 vp = viewPager;
        if (vp != null) {
            vp.setAdapter(adapter);
                
            ViewPager2 vp2 = viewPager;
            if (vp2 != null) {
                RecyclerView rv;
                SkinPagerAdapter pagerAdapter = adapter;
                if (pagerAdapter != null) {
                    // Keeping every page offscreen, and caching as many item views, holds all
                    // previews alive while swiping. ViewPager2 rejects a limit below 1, so an
                    // empty items list would throw IllegalArgumentException here.
                    vp2.setOffscreenPageLimit(pagerAdapter.items.size());
                        
                    ViewGroup vpChild = viewPager;
                    if (vpChild != null) {
                        // ViewPager2's first child is its internal RecyclerView. Turning off
                        // padding and child clipping lets neighbouring pages draw outside the
                        // current page's bounds.
                        View rvChild = vpChild.getChildAt(0);
                        rv = rvChild instanceof RecyclerView ? (RecyclerView) rvChild : null;
                        if (rv != null) {
                            rv.setClipToPadding(false);
                            rv.setClipChildren(false);
                                
                            SkinPagerAdapter adapterRef = adapter;
                            if (adapterRef != null) {
                                rv.setItemViewCacheSize(adapterRef.items.size());
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }

        // The composite transformer is built now but attached only after the pager is positioned
        // further below.
        CompositePageTransformer composite = new CompositePageTransformer();
        PageChangeListener pageTransformer = new PageChangeListener(this);
        composite.addTransformer(pageTransformer);
            
        String skinName = getSharedPreferences(PreferenceNames.getPrefsName(this), 0)
            .getString("pref_skins", CompassSkin2.defaultSkin.name());
            
        DecimalFormat dummyFmt = Formats.decimalFormat;
        // These colors come from the theme applied before super.onCreate and tint the initial tab
        // indicators.
        int accentColor = AppUtils.resolveThemeColor(this, R.attr.skinAccentOnBackground);
        int mutedColor = AppUtils.resolveThemeColor(this, R.attr.skinOnBackground);
            
        SkinPagerAdapter adapterTabs = adapter;
        if (adapterTabs != null) {
            int tabCount = adapterTabs.items.size();
                
            // One tab per adapter item, labelled from the skin's string resource.
            for (int i = 0; i < tabCount; i++) {
                SkinPagerAdapter adInner = adapter;
                if (adInner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                boolean match = Intrinsics.areEqual(((CompassSkin2) adInner.items.get(i)).name(), skinName);
                    
                TabLayout tl = tabLayout;
                if (tl != null) {
                    TabLayout.Tab newTab = tl.newTab();
                    SkinPagerAdapter adInner2 = adapter;
                    if (adInner2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    newTab.setText(getString(((CompassSkin2) adInner2.items.get(i)).nameResId));
                        
                    // The stored skin gets the accent color at alpha 128 of 255; every other tab
                    // gets the muted color at alpha 50.
                    int indicatorColor = match ? ColorUtils.withAlpha(accentColor, 128) : ColorUtils.withAlpha(mutedColor, 50);
                    newTab.setCustomView(createTabIcon(indicatorColor));
                    // Only the very first tab added is selected automatically, because the tab
                    // count is zero only on the first pass.
                    tl.addTab(newTab, tl.getTabCount() == 0);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                    throw null;
                }
            }
                
            SkinPagerAdapter adInner3 = adapter;
            if (adInner3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            ArrayList items3 = adInner3.items;
                
            // Open on the first locked skin, else on the stored one.
            int firstEnabledIdx = -1;
            loop2: for (int i = 0; i < items3.size(); i++) {
                if (!isSkinAvailable((CompassSkin2) items3.get(i))) {
                    firstEnabledIdx = i;
                    break loop2;
                }
            }
                
            // When nothing is locked, the pager opens on the stored skin. For example, if every
            // skin is available and the stored name sits at item 3, targetIndex becomes 3. If the
            // name is not found the search yields -1, and the check below turns that into 0.
            int targetIndex = -1;
            if (firstEnabledIdx < 0) {
                SkinPagerAdapter itemsRef = adapter;
                if (itemsRef != null) {
                    ArrayList items2 = itemsRef.items;
                    int parsedIdx = 0;
                    while (true) {
                        if (parsedIdx >= items2.size()) {
                            parsedIdx = -1;
                            break;
                        }
                        if (Intrinsics.areEqual(((CompassSkin2) items2.get(parsedIdx)).name(), skinName)) {
                            break;
                        }
                        parsedIdx++;
                    }
                    targetIndex = parsedIdx;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            } else {
                targetIndex = firstEnabledIdx;
            }

            if (targetIndex < 0) {
                targetIndex = 0;
            }
            
            TabLayout layout = tabLayout;
            if (layout != null) {
                // Tab and pager are moved to targetIndex directly, without smooth scrolling, and
                // then the page's theme and button are applied.
                layout.selectTab(layout.getTabAt(targetIndex), true);
                    
                ViewPager2 vpCurrent = viewPager;
                if (vpCurrent != null) {
                    vpCurrent.setCurrentItem(targetIndex, false);
                        
                    SkinPagerAdapter adOffset = adapter;
                    if (adOffset != null) {
                        // forceUpdate is false on first build, so preview fragments are not asked
                        // to refresh here.
                        applySkinTheme((CompassSkin2) adOffset.items.get(targetIndex), false);
                        updateSkinButton(targetIndex);
                            
                        ViewPager2 pagerComposite = viewPager;
                        if (pagerComposite != null) {
                            pagerComposite.setPageTransformer(composite);
                            ViewPager2 pagerInsets = viewPager;
                            if (pagerInsets != null) {
                                // Posting defers the carousel task until the pager has been laid
                                // out.
                                pagerInsets.post(new CarouselRelayoutTask(this, (byte) 16));
                                    
                                ViewPager2 pagerScroll = viewPager;
                                if (pagerScroll != null) {
                                    // The page callback and the tab listener are registered only
                                    // after the initial selection above, so that selection does
                                    // not reach them.
                                    pagerScroll.registerOnPageChangeCallback(new DispatchCallback(this, (byte) 1));
                                        
                                    TabLayout tabsFinal = tabLayout;
                                    if (tabsFinal != null) {
                                        TabSelectedListener adapterFinal = new TabSelectedListener(this, (byte) 0);
                                        // TabLayout skips the add when an equal listener is
                                        // already registered, so the same tab listener is not
                                        // registered twice.
                                        tabsFinal.addOnTabSelectedListener(adapterFinal);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // getClass() is a null check: a null menu throws NullPointerException here.
        menu.getClass();
        getMenuInflater().inflate(R.menu.menu_skins_activity, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getClass();
        // The colors item opens the color picker sheet, tagged with the sheet's simple class name;
        // any other item falls through to the default handling.
        if (item.getItemId() == R.id.menu_colors) {
            FragmentManager fm = getSupportFragmentManager();
            new ColorPickerSheet().show(fm, ColorPickerSheet.class.getSimpleName());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        menu.getClass();
        MenuItem colorItem = menu.findItem(R.id.menu_colors);
        if (colorItem != null) {
            boolean isRich = ThemeUtils.isRichSkin(this);
            colorItem.setVisible(!isRich);
                
            if (!isRich) {
                Float pathThreshold = 0.21875F;
                DecimalFormat dummyFmt = Formats.decimalFormat;
                
                int nativeIconColor = AppUtils.resolveThemeColor(this, R.attr.skinOnToolbarBackground);
                // A resolved color of 0 is treated as missing, and the icon color falls back to
                // -1, which as an ARGB int is opaque white.
                Integer nativeIconTint = nativeIconColor != 0 ? nativeIconColor : null;
                int iconColor = nativeIconTint != null ? nativeIconTint : -1;
                    
                // Converts 24dp to pixels with a floor of 24. At density 2.75 this gives 66; at
                // density 0.75 it gives 18, which is raised to 24.
                int iconSize = (int) (getResources().getDisplayMetrics().density * 24.0f);
                if (iconSize < 24) {
                    iconSize = 24;
                }
                    
                Path roseShape = new Path();
                // The path data string is parsed into nodes and then replayed into roseShape.
                PathParser.PathDataNode[] segments = PathParser.createNodesFromPathData("M 256,0 C 239.1,0 221.8,1.6 204.3,5 104.9,24.4 24.8,104.3 5.2,203.4 -29.4,378.5 116.4,512 239.5,512 c 8.3,0 16.5,-0.6 24.6,-1.9 41.2,-6.4 61.4,-54.6 42.5,-91.7 C 283.5,373 316.5,320 367.5,320 h 79.7 C 483,320 512,290.4 512.1,254.7 511.6,113.9 397.1,0 256,0 Z");
                // If the path cannot be built, the error is logged and false is returned.
                // Returning false from onPrepareOptionsMenu keeps the menu from being displayed.
                try {
                    PathParser.PathDataNode.nodesToPath(segments, roseShape);
                } catch (RuntimeException e) {
                    Log.e("PathParser", "Error in parsing M 256,0 C 239.1,0 221.8,1.6 204.3,5 104.9,24.4 24.8,104.3 5.2,203.4 -29.4,378.5 116.4,512 239.5,512 c 8.3,0 16.5,-0.6 24.6,-1.9 41.2,-6.4 61.4,-54.6 42.5,-91.7 C 283.5,373 316.5,320 367.5,320 h 79.7 C 483,320 512,290.4 512.1,254.7 511.6,113.9 397.1,0 256,0 Z", e);
                    return false;
                }
                    
                // Four theme colors and four Pair2 float pairs are handed to the drawable along
                // with the shape.
                int[] colorGroup = {getColor(R.color.red), getColor(R.color.blue), getColor(R.color.green), getColor(R.color.sand)};
                Pair2[] waypoints = {
                    new Pair2(pathThreshold, Float.valueOf(0.5625f)),
                    new Pair2(Float.valueOf(0.28125f), Float.valueOf(0.34375f)),
                    new Pair2(Float.valueOf(0.46875f), pathThreshold),
                    new Pair2(Float.valueOf(0.71875f), Float.valueOf(0.3125f))
                };
                    
                colorItem.setIcon(new CompassRoseDrawable2(iconColor, iconSize, roseShape, colorGroup, waypoints));
                // MenuItem.setIconTintList exists from API 26. Clearing the tint there stops a
                // menu tint from flattening the multicolor icon.
                if (Build.VERSION.SDK_INT >= 26) {
                    colorItem.setIconTintList(null);
                }
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Purchases are resynced on every resume, so entitlements changed while away can reach the
        // observer registered in onStart.
        getBillingHelper().resyncPurchases();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // getClass() null-checks outState before it is used.
        outState.getClass();
        super.onSaveInstanceState(outState);
        // Saved under the same "b" key that onCreate reads when the intent lacks it.
        outState.putString("b", parentActivityName);
    }

    @Override
    public final void onStart() {
        super.onStart();
        getBillingHelper().addObserver(billingObserver);
    }

    @Override
    public final void onStop() {
        super.onStop();
        getBillingHelper().deleteObserver(billingObserver);
    }

    @Override
    public final Intent getSupportParentActivityIntent() {
        // The support library's up navigation uses the same parent resolution as the framework
        // override above.
        return getParentActivityIntent();
    }

    /**
     * Re-applies theme styles for skinInfo, then recolors the window, app bar, toolbar, palette
     * card, switch and tab indicators from the resulting theme attributes. When forceUpdate is
     * true it also pushes the new look into every attached preview fragment.
     */
    public final void applySkinTheme(CompassSkin2 skinInfo, boolean forceUpdate) {
        FragmentManager fmSkin;
        List fragments;
        ShapeAppearanceModel shapeModel;
        FragmentManager manager;
        boolean isRichMode = ThemeUtils.isRichSkin(this);

        // Styles are applied with force=true, so each later applyStyle overrides the earlier ones.
        // The base Compass style goes first, then either the rich skin and its overlay or a color
        // theme.
        getTheme().applyStyle(R.style.Compass, true);
        SkinMode skinMode = CompassLabels.getSkinMode(this);
        if (skinMode == SkinMode.RICH) {
            CompassSkin2 targetSkin;
            // With no skin passed in, rich mode falls back to the stored rich skin. A styleResId
            // of 0 falls back to the base Compass style.
            if (skinInfo != null) {
                targetSkin = skinInfo;
            } else {
                targetSkin = CompassLabels.getRichSkin(this);
            }
            int resId = targetSkin.styleResId;
            if (resId == 0) {
                resId = R.style.Compass;
            }
            getTheme().applyStyle(resId, true);
            getTheme().applyStyle(R.style.CompassOverlay_NoTitleBar, true);
        } else {
            // With auto theme on and the system in night mode, the accent's luminance picks the
            // theme: above 0.52 gives white, otherwise black. For example, 0.6 gives white, and a
            // null accent always gives black.
            if (CompassLabels.isAutoThemeEnabled(this) && CompassLabels.isSystemNightMode(this)) {
                Integer accent = CompassLabels.getCustomAccent(this);
                ColorTheme autoTheme = accent != null && ColorUtils.luminance(accent.intValue()) > 0.52d 
                    ? ColorTheme.white 
                    : ColorTheme.black;
                getTheme().applyStyle(autoTheme.styleResId, true);
            } else {
                ColorTheme cctx = CompassLabels.getColorTheme(this);
                getTheme().applyStyle(cctx.styleResId, true);
            }
        }

        ThemeUtils.applySystemBarColors(this);

        DecimalFormat tmp = Formats.decimalFormat;

        // Read after the styles above, so these values reflect the newly applied theme.
        int bg = AppUtils.resolveThemeColor(this, R.attr.skinBackground);
        int fg = AppUtils.resolveThemeColor(this, R.attr.skinOnBackground);
        int accent = AppUtils.resolveThemeColor(this, R.attr.skinAccentOnBackground);
        int onAcc = AppUtils.resolveThemeColor(this, R.attr.skinOnAccentOnBackground);
        int tbBg = AppUtils.resolveThemeColor(this, R.attr.skinToolbarBackground);
        int tbFg = AppUtils.resolveThemeColor(this, R.attr.skinOnToolbarBackground);

        getWindow().setBackgroundDrawable(new ColorDrawable(bg));

        AppBarLayout appBarView = (AppBarLayout) findViewById(R.id.appbar);
        if (appBarView != null) {
            // The app bar carries the toolbar color and loses elevation and its state animator, so
            // no shadow appears over the pager.
            appBarView.setBackground(new ColorDrawable(tbBg));
            appBarView.setElevation(0.0f);
            appBarView.setStateListAnimator(null);
        }

        MaterialToolbar tb = (MaterialToolbar) findViewById(R.id.toolbar);
        if (tb != null) {
            // The toolbar is made transparent so the app bar's color shows through; title,
            // subtitle at alpha 190, navigation icon and overflow icon all use the toolbar
            // foreground.
            tb.setBackground(new ColorDrawable(0));
            tb.setTitleTextColor(tbFg);
            tb.setSubtitleTextColor(ColorUtils.withAlpha(tbFg, 190));
            tb.setNavigationIconTint(tbFg);
            Drawable menuDrawable = tb.getOverflowIcon();
            if (menuDrawable != null) {
                menuDrawable.setTint(tbFg);
            }
        }

        if (isRichMode) {
            ThemeUtils.styleWindowBackground(this);
        } else {
            ThemeUtils.applyActivityColors(this);
        }

        MaterialCardView cardView = (MaterialCardView) findViewById(R.id.rich_palette_card);
        if (cardView != null) {
            // Card text uses the background foreground color, except in rich mode when the
            // container content color resolves to a nonzero value.
            int textFg = fg;
            if (isRichMode) {
                int custom = AppUtils.resolveThemeColor(this, R.attr.skinContainerContentColor);
                Integer customTint = custom != 0 ? custom : null;
                if (customTint != null) {
                    textFg = customTint;
                }
            }

            TextView titleText = (TextView) cardView.findViewById(android.R.id.title);
            if (titleText != null) {
                titleText.setTextColor(textFg);
            }

            TextView summaryText = (TextView) cardView.findViewById(android.R.id.summary);
            if (summaryText != null) {
                summaryText.setTextColor(ColorUtils.withAlpha(textFg, 200));
            }

            // A value of 0 means no rich-mode override, so the icon and switch fall back to the
            // accent and on-accent colors.
            int iconBg = 0; 
            int iconFgCol = 0;
            if (isRichMode) {
                iconBg = AppUtils.resolveThemeColor(this, R.attr.skinContainerIconBackground);
                iconFgCol = AppUtils.resolveThemeColor(this, R.attr.skinContainerIconTint);
            }

            View wrapper = cardView.findViewById(R.id.icon_frame);
            if (wrapper != null) {
                ImageView iconImg = (ImageView) wrapper.findViewById(android.R.id.icon);
                if (iconImg != null) {
                    int targetBg = iconBg != 0 ? iconBg : accent;
                    iconImg.setBackgroundTintList(ColorStateList.valueOf(targetBg));
                    int targetTint = iconFgCol != 0 ? iconFgCol : onAcc;
                    iconImg.setImageTintList(ColorStateList.valueOf(targetTint));
                }
            }

            // Rich mode delegates card styling. Otherwise the card gets a flat 12dp rounded shape,
            // a thin border at alpha 38 of the foreground, the window background color and zero
            // elevation.
            if (isRichMode) {
                ThemeUtils.styleCard(cardView);
            } else {
                float scale = getResources().getDisplayMetrics().density;
                // The border is 1dp rounded down to whole pixels with a floor of 1. At density
                // 0.75 this computes to 0, which is raised to 1.
                int checkedWidth = (int) (1.0f * scale);
                if (checkedWidth < 1) {
                    checkedWidth = 1;
                }
                int borderTint = ColorUtils.withAlpha(fg, 38);
                
                TextView t2 = (TextView) cardView.findViewById(android.R.id.title);
                if (t2 != null) {
                    // Clears any text shadow on the title and summary in the non-rich path.
                    t2.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                }
                TextView s2 = (TextView) cardView.findViewById(android.R.id.summary);
                if (s2 != null) {
                    s2.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                }

                EdgeTreatment topEdge = new EdgeTreatment(); 
                EdgeTreatment rightEdge = new EdgeTreatment(); 
                EdgeTreatment bottomEdge = new EdgeTreatment(); 
                EdgeTreatment leftEdge = new EdgeTreatment(); 
                
                float pxRadius = scale * 12.0f;

                CornerTreatment corner = new RoundedCornerTreatment();
                
                AbsoluteCornerSize topLeftSize = new AbsoluteCornerSize(pxRadius);
                AbsoluteCornerSize topRightSize = new AbsoluteCornerSize(pxRadius);
                AbsoluteCornerSize bottomRightSize = new AbsoluteCornerSize(pxRadius);
                AbsoluteCornerSize bottomLeftSize = new AbsoluteCornerSize(pxRadius);

                shapeModel = ShapeAppearanceModel.builder()
                    .setTopLeftCorner(corner)
                    .setTopRightCorner(corner)
                    .setBottomRightCorner(corner)
                    .setBottomLeftCorner(corner)
                    .setTopLeftCornerSize(topLeftSize)
                    .setTopRightCornerSize(topRightSize)
                    .setBottomRightCornerSize(bottomRightSize)
                    .setBottomLeftCornerSize(bottomLeftSize)
                    .setTopEdge(topEdge)
                    .setRightEdge(rightEdge)
                    .setBottomEdge(bottomEdge)
                    .setLeftEdge(leftEdge).build();

                cardView.setShapeAppearanceModel(shapeModel);
                cardView.setStrokeColor(borderTint);
                cardView.setStrokeWidth(checkedWidth);
                cardView.setCardBackgroundColor(bg);
                    
                // Shape 0 is GradientDrawable.RECTANGLE. This background repeats the same radius,
                // fill and stroke as the shape model above.
                GradientDrawable fallbackDrawable = new GradientDrawable();
                fallbackDrawable.setShape(0);
                fallbackDrawable.setCornerRadius(pxRadius);
                fallbackDrawable.setColor(bg);
                fallbackDrawable.setStroke(checkedWidth, borderTint);
                cardView.setBackground(fallbackDrawable);
                cardView.setCardElevation(0.0f);
            }

            MaterialSwitch toggleSwitch = (MaterialSwitch) cardView.findViewById(R.id.switchWidget);
            if (toggleSwitch != null) {
                // ColorStateList uses the first matching state set, so each color array lists the
                // checked color first and the unchecked color second.
                int[][] stateCompat = {{android.R.attr.state_checked}, {-android.R.attr.state_checked}};
                int trackCheck = iconBg != 0 ? iconBg : accent;
                int thumbCheck = iconFgCol != 0 ? iconFgCol : onAcc;

                // The thumb icon's unchecked tint uses the container color in rich mode when it
                // resolves, otherwise the background.
                int bgTint = bg;
                if (isRichMode) {
                    int matCont = AppUtils.resolveThemeColor(this, R.attr.skinContainer);
                    bgTint = matCont != 0 ? matCont : bg;
                }

                // When unchecked, the track and its decoration use the text color at alphas 45 and
                // 140; when checked, the decoration is fully transparent.
                toggleSwitch.setTrackTintList(new ColorStateList(stateCompat, new int[]{trackCheck, ColorUtils.withAlpha(textFg, 45)}));
                toggleSwitch.setThumbTintList(new ColorStateList(stateCompat, new int[]{thumbCheck, textFg}));
                toggleSwitch.setThumbIconTintList(new ColorStateList(stateCompat, new int[]{trackCheck, bgTint}));
                toggleSwitch.setTrackDecorationTintList(new ColorStateList(stateCompat, new int[]{0, ColorUtils.withAlpha(textFg, 140)}));
            }
        }

        // Tab indicators are recolored against the stored skin name, not skinInfo, so only the
        // saved skin's tab is highlighted.
        TabLayout structTab = tabLayout;
        if (structTab != null) {
            structTab.setSelectedTabIndicatorColor(accent);
            
            String storedPref = getSharedPreferences(PreferenceNames.getPrefsName(this), 0).getString("pref_skins", CompassSkin2.defaultSkin.name());
            
            TabLayout tLayoutRef = tabLayout;
            if (tLayoutRef != null) {
                int countTabs = tLayoutRef.getTabCount();
                for (int j = 0; j < countTabs; j++) {
                    TabLayout tLayout2 = tabLayout;
                    if (tLayout2 != null) {
                        TabLayout.Tab specificTab = tLayout2.getTabAt(j);
                        if (specificTab != null) {
                            Object rawSkin;
                            SkinPagerAdapter ad2 = adapter;
                            if (ad2 != null) {
                                // getOrNull gives null for a tab index past the item list. A null
                                // name never matches the stored one, so that tab gets the muted
                                // color.
                                rawSkin = CollectionsKt.getOrNull(ad2.items, j);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                                
                            String bName = rawSkin != null ? ((CompassSkin2) rawSkin).name() : null;
                            boolean isMatch = Intrinsics.areEqual(bName, storedPref);
                                
                            int desiredC = isMatch ? ColorUtils.withAlpha(accent, 128) : ColorUtils.withAlpha(fg, 50);
                            ImageView attachedV = null;
                            View dummyV = specificTab.getCustomView();
                            if (dummyV instanceof ImageView) {
                                attachedV = (ImageView) dummyV;
                            }
                                
                            // A tab without an ImageView custom view gets a fresh indicator, so
                            // the recolor below always has a view to work on.
                            if (attachedV == null) {
                                ImageView custView = createTabIcon(desiredC);
                                specificTab.setCustomView(custView);
                                attachedV = custView;
                            }
                                
                            Drawable floatDr = attachedV.getDrawable();
                            GradientDrawable rectDr = null;
                            Drawable dr = floatDr;
                            if (dr instanceof GradientDrawable) {
                                rectDr = (GradientDrawable) dr;
                            }
                                
                            // Only a GradientDrawable can be recolored in place; any other
                            // drawable keeps its current color.
                            if (rectDr != null) {
                                rectDr.setColor(desiredC);
                            }
                            // Drops the tab view's own background so only the custom indicator
                            // shows.
                            specificTab.view.setBackground(null);
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                        throw null;
                    }
                }
                    
                TabLayout layoutView = tabLayout;
                if (layoutView != null) {
                    layoutView.invalidate();
                    // Invalidating the options menu makes onPrepareOptionsMenu rebuild the colors
                    // icon with the new toolbar foreground.
                    invalidateOptionsMenu();
                        
                    // Only attached PreviewFragments that have a view and a "skin" argument are
                    // refreshed. CompassSkin2.valueOf throws IllegalArgumentException if that
                    // argument is not a constant name.
                    if (forceUpdate) {
                        manager = getSupportFragmentManager();
                        fmSkin = manager;
                        fragments = fmSkin.getFragments();
                        
                        Iterator it3 = fragments.iterator();
                        while (it3.hasNext()) {
                            Object item = it3.next();
                            PreviewFragment prevFrag = null;
                            if (item instanceof PreviewFragment) {
                                prevFrag = (PreviewFragment) item;
                            }
                            if (prevFrag != null) {
                                View v = prevFrag.getView();
                                if (v != null) {
                                    BaseBundle binds = prevFrag.getArguments();
                                    if (binds != null) {
                                        String skinStr = binds.getString("skin");
                                        if (skinStr != null) {
                                            CompassSkin2 pSkin = CompassSkin2.valueOf(skinStr);
                                            prevFrag.updateSkin(v, pSkin);
                                                
                                            // A nested CompassFragment in the preview's container
                                            // is reloaded only while it is added, and its skin
                                            // object is refreshed when present.
                                            Fragment activeNest = prevFrag.getChildFragmentManager().findFragmentById(R.id.compass_fragment_container);
                                            CompassFragment compFrag = null;
                                            if (activeNest instanceof CompassFragment) {
                                                compFrag = (CompassFragment) activeNest;
                                            }
                                                
                                            if (compFrag != null && compFrag.isAdded()) {
                                                compFrag.loadSkin(true);
                                                Formats skExt = compFrag.skin;
                                                if (skExt != null) {
                                                    skExt.refresh();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
    }

    /**
     * Records the chosen skin and writes its name under "pref_skins". apply updates the in-memory
     * preferences at once and writes to disk in the background.
     */
    public final void saveSkin(CompassSkin2 skin) {
        selectedSkinName = skin.name();
        SharedPreferences preferences = PreferenceNames.getPrefs(getApplicationContext());
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("pref_skins", selectedSkinName);
        edit.apply();
        // Restarts this screen so it is built again with the new skin.
        recreate();
    }
}
