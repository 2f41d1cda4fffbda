package com.apps.wsapp;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code: Robolectric's own shadow of it puts the tab indicators beside the
 * tab strip rather than in it, where LessonDetailActivity looks for them. robolectric.properties
 * gives it, with its Spec, to every run.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * TabSpec is left without shadowed methods too, so it runs its own code as well.
     */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
