package com.fenrirex.mergelife.stubs;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Pass-through shadows: Robolectric's own shadows of TabActivity, TabHost and TabHost.TabSpec
 * replace the tabs with a recording fake that starts no tab content. These implement nothing, so
 * the platform's own code runs, and ShadowLocalActivityManager starts the activity of each tab.
 */
public final class ShadowTabs {
    private ShadowTabs() {
    }

    @Implements(TabActivity.class)
    public static class ShadowRealTabActivity extends ShadowActivityGroup {
    }

    @Implements(TabHost.class)
    public static class ShadowRealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class ShadowRealTabSpec {
    }
}
