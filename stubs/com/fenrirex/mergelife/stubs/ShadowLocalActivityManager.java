package com.fenrirex.mergelife.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the platform's embedding of activities in one another (LocalActivityManager, behind
 * TabActivity and ActivityGroup), which Robolectric cannot run. Each embedded activity is built and
 * taken through its lifecycle by Robolectric's ActivityController, with the group as its parent
 * (getParent), and its window goes back to the caller as on a phone. Together with the pass-through
 * shadows in ShadowTabs it lets the main tabs and the screens inside them run under Robolectric.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

    private static final class Embedded {
        final ActivityController<? extends Activity> controller;
        Intent intent;
        boolean resumed;

        Embedded(ActivityController<? extends Activity> controller, Intent intent) {
            this.controller = controller;
            this.intent = intent;
        }
    }

    private Activity parent;
    private final Map<String, Embedded> embedded = new LinkedHashMap<String, Embedded>();
    private String currentId;
    private boolean parentResumed;

    @Implementation
    protected void __constructor__(Activity parent, boolean singleMode) {
        this.parent = parent;
    }

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        Embedded old = embedded.get(id);
        if (old != null && old.intent.getComponent().equals(intent.getComponent())) {
            int flags = intent.getFlags();
            boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
            boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
            if (singleTop || (!clearTop && intent.filterEquals(old.intent))) {
                if (singleTop)
                    old.controller.newIntent(intent);
                old.intent = intent;
                show(id);
                return old.controller.get().getWindow();
            }
        }
        if (old != null)
            destroy(id);
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        shadowOf(controller.get()).setParent(parent);
        controller.create().start().postCreate(null);
        embedded.put(id, new Embedded(controller, intent));
        show(id);
        return controller.get().getWindow();
    }

    /** Makes id the current activity: the one shown before it pauses, it resumes. */
    private void show(String id) {
        if (currentId != null && !currentId.equals(id) && parentResumed)
            pause(embedded.get(currentId));
        currentId = id;
        if (parentResumed)
            resume(embedded.get(id));
    }

    private static void resume(Embedded e) {
        if (e != null && !e.resumed) {
            e.controller.resume();
            e.resumed = true;
        }
    }

    private static void pause(Embedded e) {
        if (e != null && e.resumed) {
            e.controller.pause();
            e.resumed = false;
        }
    }

    private Window destroy(String id) {
        Embedded e = embedded.remove(id);
        if (e == null)
            return null;
        pause(e);
        e.controller.stop().destroy();
        if (id.equals(currentId))
            currentId = null;
        return e.controller.get().getWindow();
    }

    @Implementation
    protected Window destroyActivity(String id, boolean finish) {
        return destroy(id);
    }

    @Implementation
    protected Activity getCurrentActivity() {
        Embedded e = currentId == null ? null : embedded.get(currentId);
        return e == null ? null : e.controller.get();
    }

    @Implementation
    protected String getCurrentId() {
        return currentId;
    }

    @Implementation
    protected Activity getActivity(String id) {
        Embedded e = embedded.get(id);
        return e == null ? null : e.controller.get();
    }

    @Implementation
    protected void dispatchCreate(Bundle state) {
    }

    @Implementation
    protected Bundle saveInstanceState() {
        return null;
    }

    @Implementation
    protected void dispatchResume() {
        parentResumed = true;
        if (currentId != null)
            resume(embedded.get(currentId));
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
        parentResumed = false;
        if (currentId != null)
            pause(embedded.get(currentId));
    }

    @Implementation
    protected void dispatchStop() {
        for (Embedded e : embedded.values())
            e.controller.stop();
    }

    @Implementation
    protected HashMap<String, Object> dispatchRetainNonConfigurationInstance() {
        return null;
    }

    @Implementation
    protected void removeAllActivities() {
        for (String id : new ArrayList<String>(embedded.keySet()))
            destroy(id);
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        removeAllActivities();
    }
}
