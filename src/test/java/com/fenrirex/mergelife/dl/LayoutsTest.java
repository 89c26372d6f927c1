/*
 * Inflates every layout resource under Robolectric with the platform theme. The test fails with
 * the name of the first layout that throws.
 */
package com.fenrirex.mergelife.dl;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {

    /** Every layout inflates: its view classes, attributes and referenced resources resolve. */
    @Test
    public void everyLayoutInflates() throws Exception {
        Context c = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme);
        LayoutInflater inflater = LayoutInflater.from(c);
        // Reflection over R.layout's static int fields yields each layout id. getInt(null) works
        // because the fields are static.
        for (Field f : R.layout.class.getFields()) {
            try {
                // A parent with attachToRoot false lets the root element's layout params resolve
                // without adding the view.
                inflater.inflate(f.getInt(null), new FrameLayout(c), false);
            } catch (RuntimeException e) {
                // The layout's field name becomes the failure message, and the cause is kept.
                throw new AssertionError(f.getName(), e);
            }
        }
    }
}
