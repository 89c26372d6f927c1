/*
 * Puts a TopListView with a 40 px header view over an adapter of two 30-row groups and expands
 * group 0. It scrolls until that group's own row is off the top, then taps the header. After each
 * change the list is measured and laid out by hand at 480 by 400, so row and header positions can
 * be read at once. The touch events go straight to onTouchEvent.
 */
package com.fenrirex.mergelife.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.adapter.IntMapExpandableAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The friend list's pinned group header: once a group's own row scrolls away, its header stays at
 * the top (bound by the adapter), and tapping it collapses that group.
 */
@RunWith(RobolectricTestRunner.class)
public class TopListViewTest {

    /** Two groups of 30 rows, each row 40 px high. */
    static final class Rows extends IntMapExpandableAdapter {
        /**
         * Called by the list to fill the pinned header with the label of the group it pins; the
         * header starts out empty, so the "group 0" the test checks can only come from here.
         */
        public void bindItemView(View view, int group) {
            ((TextView) view).setText("group " + group);
        }

        public int getGroupCount() {
            return 2;
        }

        public int getChildrenCount(int group) {
            return 30;
        }

        public Object getGroup(int group) {
            return group;
        }

        public Object getChild(int group, int child) {
            return child;
        }

        public long getGroupId(int group) {
            return group;
        }

        public long getChildId(int group, int child) {
            return child;
        }

        public boolean hasStableIds() {
            return false;
        }

        public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
            return row(parent, "group " + group);
        }

        public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
            return row(parent, "row " + child);
        }

        public boolean isChildSelectable(int group, int child) {
            return true;
        }

        /**
         * Used for rows and for the header alike, so both are 40 px high and fill the width.
         */
        static View row(ViewGroup parent, String text) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
            row.setText(text);
            return row;
        }
    }

    /**
     * Measures at exactly 480 by 400 and lays out at once, so the list places its rows and header
     * without waiting for a frame.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 400);
    }

    @Test
    public void headerOfTheGroupScrolledPastIsPinnedAndTappingItCollapsesTheGroup() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TopListView list = new TopListView(activity, null);
        TextView header = (TextView) Rows.row(list, "");
        list.setPinnedHeaderView(header);
        list.setAdapter(new Rows());
        // Only group 0 is open, so flat position 0 is its group row, positions 1 to 30 are its
        // children and position 31 is group 1.
        list.expandGroup(0);
        activity.setContentView(list);
        layout(list);

        // Puts flat position 5, which is child 4 of group 0, at the top, so group 0's own row sits
        // above the view; the second layout lets the header update.
        list.setSelectionFromTop(5, 0);
        layout(list);
        assertEquals("group 0", header.getText().toString());
        // Group 1's row lies 26 rows, or 1040 px, further down, so nothing pushes the header up.
        assertEquals(0, header.getTop());

        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same time and at point (10, 10) fall inside the 40 px header and
        // make a tap.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0)));
        assertFalse(list.isGroupExpanded(0));
    }
}
