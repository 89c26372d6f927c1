/*
 * Exercises the settings screen reached from the logged-in main menu: the server address, port and
 * shared-server choice, the alarm switches, and an alarm ring picked through FileSelectActivity
 * from a folder tree built under FileUtils.externalDir. The preference helpers click items by key
 * through the screen's root adapter and idle the main looper so that each change and its dialog
 * take effect. The file helpers find list positions by file name. After the screen finishes, the
 * test reloads ServerConfig and UserConfig through SettingsManager and builds a second
 * SettingActivity from the menu's intent to check that the saved values and enabled states come
 * back.
 */
package com.fenrirex.mergelife.dl.activity;

import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.adapter.FileListAdapter;
import com.fenrirex.mergelife.dl.prefs.ServerConfig;
import com.fenrirex.mergelife.dl.prefs.SettingsManager;
import com.fenrirex.mergelife.dl.prefs.UserConfig;
import com.fenrirex.mergelife.stubs.StubServer;
import com.fenrirex.mergelife.util.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The settings screen as the logged-in menu opens it, and the ring picked in the file selector. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Assigned inside the test itself; tearDown closes it and so expects the test to have started
     * it.
     */
    private StubServer standIn;

    @After
    public void tearDown() {
        standIn.close();
    }

    /**
     * Finds a preference by key among the root adapter's items and clicks its position, as a tap
     * on the list would. The looper is then idled so any dialog or listener the click triggers
     * runs before the caller continues. An unknown key fails the test.
     */
    private static void click(SettingActivity activity, String key) {
        PreferenceScreen screen = activity.getPreferenceScreen();
        ListAdapter items = screen.getRootAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (key.equals(((Preference) items.getItem(i)).getKey())) {
                screen.onItemClick(null, null, i, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    /** Types into an edit preference's dialog and confirms it. */
    private static void edit(SettingActivity activity, String key, String text) {
        // Clicking opens the preference's dialog. The text is set on the preference's own
        // EditText, and the positive button of the latest dialog commits it.
        click(activity, key);
        ((EditTextPreference) activity.findPreference(key)).getEditText().setText(text);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the change listeners run before the next edit.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lists the selector's entries by name in adapter order, which is the order the user sees.
     */
    private static List<String> names(FileSelectActivity selector) {
        ListView list = (ListView) selector.findViewById(R.id.fileList);
        FileListAdapter adapter = (FileListAdapter) list.getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getFile(i).getName());
        }
        return names;
    }

    /**
     * The position comes from names, so the entry must be listed under exactly that name.
     */
    private static void clickFile(FileSelectActivity selector, String name) {
        ListView list = (ListView) selector.findViewById(R.id.fileList);
        list.performItemClick(null, names(selector).indexOf(name), 0);
    }

    @Test
    public void changedSettingsAreTheOnesLoadedNextTime() throws Exception {
        standIn = AccountTestSupport.startServer();
        standIn.addAccount("50001", "pass50", "王五");
        IMClientActivity main = AccountTestSupport.mainTabs(AccountTestSupport.login("50001", "pass50"));
        // The menu key opens the main screen's popup menu, whose content view is a GridView read
        // from the latest popup window.
        main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        GridView menu = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 1 is checked to hold menu_setting before it is clicked, so a reordered menu
        // fails here instead of opening the wrong screen.
        int setting = 1;
        assertEquals(R.id.menu_setting, menu.getAdapter().getItemId(setting));
        menu.performItemClick(null, setting, R.id.menu_setting);
        // The intent the menu started is kept so the second SettingActivity can be built from that
        // same intent.
        Intent fromMenu = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The rings folder gets a sound file and a text file, plus a subfolder more holding c.wav
        // and an empty folder old; the text file must not be listed.
        File rings = new File(FileUtils.externalDir, "rings");
        new File(rings, "more/old").mkdirs();
        new File(rings, "a.mp3").createNewFile();
        new File(rings, "notes.txt").createNewFile();
        new File(rings, "more/c.wav").createNewFile();

        SettingActivity activity = opened(SettingActivity.class);
        edit(activity, "HomeServerIP", "127.0.0.2");
        edit(activity, "HomeServerPort", "7100");
        // Turning on the shared server disables the home server address preference.
        click(activity, "SharedServer");
        assertFalse(activity.findPreference("HomeServerIP").isEnabled());
        // Each click toggles a checkbox once. The config loaded at the end shows that sound and
        // vibrate end off and that ring set ends on.
        click(activity, activity.getString(R.string.setting_key_alarmsound));
        click(activity, activity.getString(R.string.setting_key_alarmvibrate));
        click(activity, activity.getString(R.string.setting_key_alarmring_set));

        // The ring path preference starts FileSelectActivity for a result, and the test enters
        // rings from the first listing.
        click(activity, activity.getString(R.string.setting_key_alarmring_path));
        FileSelectActivity selector = opened(FileSelectActivity.class);
        clickFile(selector, "rings");
        assertEquals("folders first, only sound files", List.of("more", "a.mp3"), names(selector));
        clickFile(selector, "more");
        // a folder that is gone by the time it is opened lists nothing, and the list shows that
        new File(rings, "more/old").delete();
        clickFile(selector, "old");
        assertEquals(0, ((ListView) selector.findViewById(R.id.fileList)).getCount());
        // Tapping the path display goes back up a level, from the emptied old folder to more,
        // where c.wav is listed.
        selector.findViewById(R.id.llPathDisplay).performClick();
        clickFile(selector, "c.wav");
        // Picking a file finishes the selector with a result.
        assertTrue(selector.isFinishing());
        // Robolectric does not pass results between activities by itself, so the selector's result
        // code and intent are handed to the settings screen by hand, matched to the request that
        // screen started.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // Turning off alarm notify disables the sound preference, as the next line checks.
        click(activity, activity.getString(R.string.setting_key_alarmnotify));
        assertFalse(activity.findPreference(activity.getString(R.string.setting_key_alarmsound)).isEnabled());
        activity.finish();

        ServerConfig server = SettingsManager.getInstance().loadServerConfig();
        assertEquals("127.0.0.2", server.getHomeServerIp());
        assertEquals(7100, server.getHomeServerPort());
        assertTrue(server.isSharedServer());
        UserConfig user = SettingsManager.getInstance().loadUserConfig("50001");
        assertFalse(user.isAlarmNotify());
        assertFalse(user.isAlarmMsgSound());
        assertFalse(user.isAlarmMsgVibrate());
        assertTrue(user.isAlarmRingSet());
        String ring = new File(rings, "more/c.wav").getAbsolutePath();
        assertEquals(ring, user.getAlarmRingPath());

        // A new screen built from the menu's intent must show the saved state: sound off and
        // disabled, the ring's file name as the path title, and the port disabled by the
        // shared-server choice.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, fromMenu).setup().get();
        CheckBoxPreference sound = (CheckBoxPreference) again.findPreference(activity.getString(R.string.setting_key_alarmsound));
        assertFalse(sound.isChecked());
        assertFalse(sound.isEnabled());
        assertEquals("c.wav", again.findPreference(activity.getString(R.string.setting_key_alarmring_path)).getTitle());
        assertFalse(again.findPreference("HomeServerPort").isEnabled());
    }
}
