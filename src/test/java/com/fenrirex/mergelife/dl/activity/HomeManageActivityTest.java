/*
 * These tests drive the home-management screen through HomeTestSupport, which enters the screen in
 * setUp and closes it in tearDown. Device and rule rows are built by calling the adapters' getView
 * directly, and their buttons are clicked. Control is asynchronous, so each check first polls with
 * await until the wait layout hides or the WaitingDialog closes, then reads the result dialog, the
 * row icon or the rule rows. Linkage tests make a change, leave the linkage screen and read the
 * rules again, so each assertion checks what the home box returns. Some tests swap the server's
 * handler for one command number to force a timeout or a home with no lamps.
 */
package com.fenrirex.mergelife.dl.activity;

import static com.fenrirex.mergelife.dl.TestSupport.await;
import static com.fenrirex.mergelife.dl.activity.HomeTestSupport.message;
import static com.fenrirex.mergelife.dl.activity.HomeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.ui.WaitingDialog;
import com.fenrirex.mergelife.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Home control against the stand-in home box: modes, devices by type, alarms, linkage rules. */
@RunWith(RobolectricTestRunner.class)
public class HomeManageActivityTest {

    /**
     * Created fresh in setUp and closed in tearDown, so each test begins by entering the home
     * again instead of reusing the previous test's screen.
     */
    private HomeTestSupport support;
    private HomeManageActivity manage;

    @Before
    public void setUp() throws Exception {
        support = new HomeTestSupport();
        manage = support.enterHome();
    }

    @After
    public void tearDown() {
        support.close();
    }

    private View deviceRow(int position) {
        // No convertView is passed, so each call binds a new row from the adapter's current data;
        // a View held across clicks keeps the state it was built with.
        return manage.deviceAdapter.getView(position, null, manage.devListView);
    }

    private int icon(int position) {
        ImageView icon = (ImageView) deviceRow(position).findViewById(R.id.ivDevStatusIcon);
        // Compares by the resource id the drawable was created from, so the assertions use
        // R.drawable ids rather than pixels.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Taps a button of a device row and waits for the result dialog. */
    private String control(int position, int button) throws Exception {
        deviceRow(position).findViewById(button).performClick();
        // The wait layout is visible while the request is outstanding; the message is read only
        // once it is hidden, after the reply has been handled.
        await(() -> manage.waitLayout.getVisibility() != View.VISIBLE);
        return message();
    }

    @Test
    public void modesAndDevicesAreShownByType() {
        // Mode buttons appear in order as children of modeLayout; the default device list holds
        // two rows, and alarmButton narrows it to the single alarm device.
        assertEquals("回家", ((Button) manage.modeLayout.getChildAt(0)).getText().toString());
        assertEquals("离家", ((Button) manage.modeLayout.getChildAt(1)).getText().toString());
        assertEquals(2, manage.deviceAdapter.getCount());
        assertEquals("客厅灯", text(deviceRow(0), R.id.tvDevName));
        manage.alarmButton.performClick();
        assertEquals(1, manage.deviceAdapter.getCount());
        assertEquals("门磁", text(deviceRow(0), R.id.tvDevName));
    }

    @Test
    public void lampIsSwitchedOnThenOff() throws Exception {
        // The row is rebuilt after each control, so its icon shows the state the reply set.
        assertEquals(R.drawable.dev_lamp_close, icon(0));
        assertEquals("灯光[客厅灯]打开\n控制成功", control(0, R.id.btnDevOpen));
        assertEquals(R.drawable.dev_lamp_open, icon(0));
        assertEquals("灯光[客厅灯]关闭\n控制成功", control(0, R.id.btnDevClose));
        assertEquals(R.drawable.dev_lamp_close, icon(0));
    }

    @Test
    public void airConditionerTemperatureIsSetWithinItsRange() throws Exception {
        manage.airCondButton.performClick();
        // The same row is kept through both plus clicks, so the text field shows the value after
        // two steps, 27, which the set command then sends.
        View row = deviceRow(0);
        row.findViewById(R.id.btnDevPlus).performClick();
        row.findViewById(R.id.btnDevPlus).performClick();
        assertEquals("27", text(row, R.id.etTemperature));
        assertEquals("空调[卧室空调]设置27℃\n控制成功", control(0, R.id.btnDevSet));
    }

    @Test
    public void alarmIsArmedAndDisarmed() throws Exception {
        manage.alarmButton.performClick();
        // On an alarm device the open and close buttons arm and disarm it, and the icon follows
        // each reply.
        assertEquals("安防设备[门磁]\n设防成功", control(0, R.id.btnDevOpen));
        assertEquals(R.drawable.dev_alarm_open, icon(0));
        assertEquals("安防设备[门磁]\n撤防成功", control(0, R.id.btnDevClose));
        assertEquals(R.drawable.dev_alarm_close, icon(0));
    }

    @Test
    public void modeRunSetsItsDevices() throws Exception {
        // Row 1's lamp starts on; running the second mode after confirming its dialog should turn
        // it off.
        assertEquals(R.drawable.dev_lamp_open, icon(1));
        manage.modeLayout.getChildAt(1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirm click before polling, so the wait layout has a
        // chance to show before the await checks that it is hidden.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> manage.waitLayout.getVisibility() != View.VISIBLE);
        assertEquals("模式[离家]正在执行", message());
        // Reloads device states; the icon is polled because the new state arrives asynchronously.
        manage.refreshModes();
        await(() -> icon(1) == R.drawable.dev_lamp_close);
    }

    @Test
    public void controlTimeoutIsShown() throws Exception {
        // The handler for command 550 sends no reply, so the control request times out. The toast
        // carries the timeout text, and the wait layout ends INVISIBLE.
        support.server.handle(550, request -> { });
        deviceRow(0).findViewById(R.id.btnDevOpen).performClick();
        await(() -> "控制响应超时,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, manage.waitLayout.getVisibility());
    }

    /** Opens the door alarm's linkage rules as read from the home box. */
    private ListAdapter readLinkage() throws Exception {
        manage.alarmButton.performClick();
        deviceRow(0).findViewById(R.id.btnDevLinkage).performClick();
        // A non-null linkageView means the linkage screen has been built; the WaitingDialog
        // closing means the read from the home box has finished.
        await(() -> manage.linkageView != null && !WaitingDialog.isCurrentShowing());
        return manage.triggerListView.getAdapter();
    }

    private View rule(ListAdapter rules, int position) {
        return rules.getView(position, null, manage.triggerListView);
    }

    private static String delay(View rule) {
        return ((EditText) rule.findViewById(R.id.etTimer)).getText().toString();
    }

    private void awaitSaved() throws Exception {
        // Idling first runs the click's posted work, so the WaitingDialog is shown before the
        // await polls for it to close.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> !WaitingDialog.isCurrentShowing());
    }

    @Test
    public void linkageDelayChangedAndRuleDeletedReadBack() throws Exception {
        ListAdapter rules = readLinkage();
        assertEquals(2, rules.getCount());
        assertEquals("客厅灯", text(rule(rules, 0), R.id.tvName));
        assertEquals("5", delay(rule(rules, 0)));
        // Edit, change rule 0's delay field, then OK saves the new value.
        manage.linkageView.findViewById(R.id.btnEdit).performClick();
        ((EditText) rule(rules, 0).findViewById(R.id.etTimer)).setText("30");
        manage.linkageView.findViewById(R.id.btnOk).performClick();
        awaitSaved();
        // Deleting rule 1 saves on its own, with its own waiting dialog, so it is awaited
        // separately.
        rule(rules, 1).findViewById(R.id.btnDelete).performClick();
        awaitSaved();
        manage.linkageView.findViewById(R.id.btnReturn).performClick();

        // Reading again after Return shows what was stored: one rule left, with the 30 delay.
        rules = readLinkage();
        assertEquals(1, rules.getCount());
        assertEquals("客厅灯", text(rule(rules, 0), R.id.tvName));
        assertEquals("30", delay(rule(rules, 0)));
    }

    @Test
    public void linkageTargetsChangedReadBack() throws Exception {
        readLinkage();
        // The Set button lists two possible targets; choosing the first and saving replaces the
        // rules, so the read-back holds one rule.
        manage.linkageView.findViewById(R.id.btnSet).performClick();
        ListAdapter targets = manage.settingListView.getAdapter();
        assertEquals(2, targets.getCount());
        targets.getView(0, null, manage.settingListView).performClick();
        manage.linkageSettingView.findViewById(R.id.btnSet).performClick();
        awaitSaved();
        manage.linkageView.findViewById(R.id.btnReturn).performClick();

        ListAdapter rules = readLinkage();
        assertEquals(1, rules.getCount());
        assertEquals("卧室灯", text(rule(rules, 0), R.id.tvName));
    }

    @Test
    public void rowReboundToAnotherRuleKeepsTheDelays() throws Exception {
        ListAdapter rules = readLinkage();
        manage.linkageView.findViewById(R.id.btnEdit).performClick();
        // Passing rule 0's row as convertView rebinds it to rule 1, as a recycling list does;
        // saving afterwards must leave rule 0's delay at 5.
        rules.getView(1, rule(rules, 0), manage.triggerListView); // the list reuses rule 0's row
        manage.linkageView.findViewById(R.id.btnOk).performClick();
        awaitSaved();
        manage.linkageView.findViewById(R.id.btnReturn).performClick();
        assertEquals("5", delay(rule(readLinkage(), 0)));
    }

    @Test
    public void linkageTargetsOpenInAHomeWithoutLamps() throws Exception {
        // Command 510 is answered with 511, echoing the request text plus one group that holds
        // only the door alarm, so the home has no lamps. The device list empties, and the target
        // list then opens with zero entries.
        support.server.handle(510, r -> r.reply(511, r.text + StubServer.group("41", "门磁", "4", "0", "0")));
        manage.refreshModes();
        await(() -> manage.deviceAdapter.getCount() == 0);
        readLinkage();
        manage.linkageView.findViewById(R.id.btnSet).performClick();
        assertEquals(0, manage.settingListView.getAdapter().getCount());
    }
}
