/*
 * Runs the home-management screen: it loads the home's scene modes and devices from the server,
 * shows devices in one list per type tab, and sends control, arm, disarm and mode-run requests. It
 * also shows the result of each request and lets the user view and edit a device's linkage. On
 * create it sends the mode-list request. The mode-list reply, or that request's timeout, then
 * sends the device-list request, and the device-list reply fills the shared maps behind the device
 * list adapter. Every reply comes back through handlePacket or handleTimeout, matched by packet
 * type, and updates the views and the fields held here.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.model.Linkage;
import com.fenrirex.mergelife.dl.model.LinkageItem;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.packet2.Packet;
import com.fenrirex.mergelife.dl.packet.GetModeListInPacket;
import com.fenrirex.mergelife.dl.packet.GetDeviceListInPacket;
import com.fenrirex.mergelife.dl.packet.GetLinkageInPacket;
import com.fenrirex.mergelife.dl.packet.RunModeInPacket;
import com.fenrirex.mergelife.dl.packet.SetAlarmInPacket;
import com.fenrirex.mergelife.dl.packet.CancelAlarmInPacket;
import com.fenrirex.mergelife.dl.packet.DeviceControlInPacket;
import com.fenrirex.mergelife.dl.packet.SetLinkageInPacket;
import com.fenrirex.mergelife.dl.msg.RunModeRequest;
import com.fenrirex.mergelife.dl.msg.GetDeviceListRequest;
import com.fenrirex.mergelife.dl.msg.GetModeListRequest;
import com.fenrirex.mergelife.jni.JLTun;
import com.fenrirex.mergelife.util.AppUtils;
import com.fenrirex.mergelife.util.DisplayUtils;
import com.fenrirex.mergelife.util.EaseMode;
import com.fenrirex.mergelife.util.ExponentialInterpolator;
import com.fenrirex.mergelife.widget.Panel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 家居管理界面
 */
public class HomeManageActivity extends MenuActivity
{
    /**
     * Maps a device id string to that device's info list. Index 0 is the id, 1 the name, 2 the
     * type code as a string, and 4 the on/off or armed status as "1" or "0". loadDevices adds or
     * overwrites entries but never clears this map, so ids from an earlier load stay until
     * replaced.
     */
    Map deviceMap = new HashMap();
    /**
     * Maps each DeviceType to an ArrayList of the same info lists held in deviceMap. loadDevices
     * clears and refills this map in place, and the device adapter is handed this same map object.
     */
    Map devicesByType = new HashMap();
    
    /**
     * Type tab buttons. onCreate tags each one with its DeviceType so one shared click listener
     * can tell them apart.
     */
    Button lampButton;
    Button curtainButton;
    Button airCondButton;
    Button alarmButton;
    Button equipButton;
    Button monitorButton;
    
    Button exitButton;
    
    /**
     * Chooses the tab that is selected at start and the type shown when the device list first
     * arrives.
     */
    DeviceType currentType = DeviceType.LAMP;
    Button selectedTypeButton;
    
    /**
     * Each element is an ArrayList whose index 0 is the mode id and index 1 its display name. A
     * valid mode-list reply replaces the whole list.
     */
    ArrayList modeList = new ArrayList();
    /**
     * Each mode button and placeholder is sized so that this many fit across the strip, and the
     * strip is padded with placeholders up to this count.
     */
    int visibleModeCount = 3;
    /**
     * Pixel amount subtracted from every mode button and placeholder width. It is reset to 0 each
     * time the mode list is rebuilt.
     */
    int modeWidthOffset = 0;
    
    ListView devListView;
    ScrollView devScrollView;
    TextView emptyText;
    Panel leftPanel;
    
    /**
     * 设备列表适配器
     */
    DeviceListAdapter deviceAdapter;
    /**
     * 模式滚动视图
     */
    HorizontalScrollView modeScrollView;
    
    /**
     * 左箭头
     */
    ImageView leftModeArrow;
    
    /**
     * 右箭头
     */
    ImageView rightModeArrow;
    /**
     * 模式切换布局
     */
    LinearLayout modeLayout;
    
    /**
     * Cleared whenever the mode buttons are rebuilt, because the old button views are removed from
     * the layout.
     */
    Button selectedModeButton;
    
    ModeSwitchClickListener modeClickListener;
    
    LinearLayout modeLoadingLayout;
    ProgressBar modeLoadingBar;
    TextView modeTipText;
    
    /**
     * Both toasts are built once in onCreate with an icon placed before their text.
     */
    Toast	successToast;
    Toast	failToast;
    /**
     * These three values come from the launching intent's extras. Every request carries username
     * and receiver, and only sendControl also carries authPwd.
     */
    String  username;
    String  receiver;
    String  authPwd;
    /**
     * While this overlay is visible, dispatchTouchEvent drops all touches. Each control, arm,
     * disarm or mode-run reply or timeout hides it again.
     */
    LinearLayout waitLayout;
    ListView triggerListView;
    ListView settingListView;
    
    LinearLayout linkageLayout;
    View linkageView;
    View linkageSettingView;
    
    LinearLayout group1Layout;
    LinearLayout group2Layout;
    
    /**
     * Linkage currently shown in the linkage panel. It must be non-null before showLinkagePanel or
     * showLinkageSetting runs.
     */
    Linkage	linkageInfo;
    /**
     * After a valid set-linkage reply, its item list is copied into linkageInfo whichever branch
     * runs.
     */
    Linkage	pendingLinkageInfo;

    /**
     * When set, the next valid set-linkage reply leaves linkageInfo and the setting view as they
     * are, and the flag is then cleared.
     */
    boolean skipNextLinkageLoad = false;
    
    //控制命令发送时间,用于计算响应时间
    long sendTimeMillis = 0;
    
    int monitorFps;
    int monitorResolution;
    int monitorBitrate;
    Map linkageDelays;
    int modeScrollX;
    
    Handler activityHandler = new HomeManageHandler(this);

    /**
     * While true, the next valid set-linkage reply swaps the button groups back (group1 shown,
     * group2 hidden) and ends edit mode.
     */
    boolean linkageEditing = false;

    /**
     * Codes 1 to 6 map to the six types. Any other value, such as 0 or 9, falls back to LAMP.
     */
    private static DeviceType typeFromCode(int code)
    {
        switch (code)
        {
            case 1: return DeviceType.LAMP;
            case 2: return DeviceType.CURTAIN;
            case 3: return DeviceType.AIRCOND;
            case 4: return DeviceType.ALARM;
            case 5: return DeviceType.EQUIP;
            case 6: return DeviceType.MONITOR;
            default: return DeviceType.LAMP;
        }
    }

    /**
     * Builds a message of the form type label, device name in brackets, action word and result
     * line, then shows it in a dialog. On success it may also update the stored status. For
     * example, a lamp named A with reply 551 and status 1 gives "灯光[A]打开\n控制成功", and element 4
     * becomes "1".
     */
    private void showDeviceResult(int replyCode, String name, int status)
    {
        String deviceName = getDeviceName(name);
        // An id missing from deviceMap gives a null name, and the reply is then dropped with no
        // dialog.
        if (deviceName == null)
        {
            return;
        }

        ArrayList deviceInfo = (ArrayList) deviceMap.get(name);
        // A non-null name already means the entry exists. This check guards the type code field at
        // index 2.
        String typeCodeStr = (deviceInfo == null) ? null : (String) deviceInfo.get(2);
        if (typeCodeStr == null)
        {
            return;
        }

        int typeCode = Integer.parseInt(typeCodeStr);
        DeviceType deviceType = typeFromCode(typeCode);

        String devText;
        switch (deviceType)
        {
            case LAMP: devText = "灯光"; break;
            case CURTAIN: devText = "窗帘"; break;
            case AIRCOND: devText = "空调"; break;
            case ALARM: devText = "安防设备"; break;
            case EQUIP: devText = "电器"; break;
            // MONITOR, and any type not listed, uses the generic label.
            default: devText = "设备"; break;
        }
        devText = String.valueOf(devText) + "[" + deviceName + "]";

        // The reply code selects the outcome. 551 means control succeeded and 552 means it
        // failed. 914 and 915 are arm success and failure, and 917 and 918 are disarm success and
        // failure. Any other code shows no dialog.
        switch (replyCode)
        {
            case 551:
            case 552:
            {
                // Status 1 and 0 mean open and close for every device type, so they are tested
                // before any type-specific codes.
                if (status == 1)
                {
                    devText = String.valueOf(devText) + "打开";
                }
                else if (status == 0)
                {
                    devText = String.valueOf(devText) + "关闭";
                }
                else if (deviceType == DeviceType.AIRCOND)
                {
                    // Air conditioner status codes: 2, 3 and 4 name the setting that changed.
                    if (status == 2)
                    {
                        devText = String.valueOf(devText) + "模式";
                    }
                    else if (status == 3)
                    {
                        devText = String.valueOf(devText) + "风速";
                    }
                    else if (status == 4)
                    {
                        devText = String.valueOf(devText) + "摆风";
                    }
                    else
                    {
                        // Any other status maps to a temperature of status plus 12. For example,
                        // status 9 gives 21 ℃. Only results from 18 to 27, meaning status 6 to 15,
                        // add text, so status 5 (17) adds nothing.
                        int temp = status - 6 + 18;
                        if (temp >= 18 && temp <= 27)
                        {
                            devText = String.valueOf(devText) + "设置" + temp + "℃";
                        }
                    }
                }
                else if (deviceType == DeviceType.CURTAIN)
                {
                    // For curtains only status 2 (stop) adds text. Higher codes leave just the
                    // type and name.
                    if (status == 2)
                    {
                        devText = String.valueOf(devText) + "停止";
                    }
                }
                else if (status == 2)
                {
                    // The remaining types (lamp, alarm, equipment, monitor) use status 2 to 7 for
                    // step actions.
                    devText = String.valueOf(devText) + "上调";
                }
                else if (status == 3)
                {
                    devText = String.valueOf(devText) + "下调";
                }
                else if (status == 4)
                {
                    devText = String.valueOf(devText) + "继续";
                }
                else if (status == 5)
                {
                    devText = String.valueOf(devText) + "暂停";
                }
                else if (status == 6)
                {
                    devText = String.valueOf(devText) + "后退";
                }
                else if (status == 7)
                {
                    devText = String.valueOf(devText) + "前进";
                }

                if (replyCode == 551)
                {
                    devText = String.valueOf(devText) + "\n控制成功";
                    showMessageDialog(devText);
                    // Only on and off results are stored. Step or mode results leave element 4
                    // unchanged, because the list shows only the on/off state.
                    if (status == 1 || status == 0)
                    {
                        ((ArrayList) deviceMap.get(name)).set(4, "" + status);
                        deviceAdapter.notifyDataSetChanged();
                    }
                }
                else
                {
                    devText = String.valueOf(devText) + "\n控制失败";
                    showMessageDialog(devText);
                }
                break;
            }
            case 914:
            {
                devText = String.valueOf(devText) + "\n设防成功";
                showMessageDialog(devText);
                ((ArrayList) deviceMap.get(name)).set(4, "1");
                deviceAdapter.notifyDataSetChanged();
                break;
            }
            case 915:
            {
                devText = String.valueOf(devText) + "\n设防失败";
                showMessageDialog(devText);
                break;
            }
            case 917:
            {
                devText = String.valueOf(devText) + "\n撤防成功";
                showMessageDialog(devText);
                ((ArrayList) deviceMap.get(name)).set(4, "0");
                deviceAdapter.notifyDataSetChanged();
                break;
            }
            case 918:
            {
                devText = String.valueOf(devText) + "\n撤防失败";
                showMessageDialog(devText);
                break;
            }
        }
    }

    /**
     * Regroups the received devices by type and registers each under its id. Each element must be
     * an info list with the id at 0 and a numeric type code string at 2.
     */
    private void loadDevices(ArrayList deviceList)
    {
        //按设备类型整理设备列表
        devicesByType.clear();

        // Example: devices with type codes "1", "1" and "6" give a LAMP list of two and a MONITOR
        // list of one, before the main camera is added.
        int deviceCount = deviceList.size();
        for (int i = 0; i < deviceCount; i++)
        {
            ArrayList deviceInfo = (ArrayList) deviceList.get(i);
            String deviceId = (String) deviceInfo.get(0);
            deviceMap.put(deviceId, deviceInfo);

            int typeCode = Integer.parseInt((String) deviceInfo.get(2));
            DeviceType type = typeFromCode(typeCode);
            ArrayList typeDevices = (ArrayList) devicesByType.get(type);
            if (typeDevices == null)
            {
                typeDevices = new ArrayList();
                devicesByType.put(type, typeDevices);
            }
            typeDevices.add(deviceInfo);
        }

        //添加主摄像头作为特殊的监控设备
        ArrayList mainCamera = new ArrayList();
        // The fields follow the device layout: id "0", name, type code "6" (MONITOR), index 3 "0",
        // and status "0".
        mainCamera.add("0");
        mainCamera.add("主摄像头");
        mainCamera.add("6");
        mainCamera.add("0");
        mainCamera.add("0");
        // Registered under id "0", so getDeviceName("0") returns the main camera name. A server
        // device with id "0" would be overwritten here.
        deviceMap.put("0", mainCamera);
        DeviceType monitorType = typeFromCode(6);
        ArrayList monitorDevices = (ArrayList) devicesByType.get(monitorType);
        if (monitorDevices == null)
        {
            monitorDevices = new ArrayList();
            devicesByType.put(monitorType, monitorDevices);
        }
        // Inserted at position 0, so the main camera heads the monitor tab, even when the server
        // returned no monitors.
        monitorDevices.add(0, mainCamera);
    }

    /**
     * Returns only whether sendPacket accepted the request. The reply arrives later in
     * handlePacket, or in handleTimeout, as type 520.
     */
    private boolean sendModeListRequest(String username, String receiver)
    {
        GetModeListRequest request = new GetModeListRequest(username, receiver);
        return sendPacket(getClientComponent().getConnector(), request);
    }

    /**
     * 更新模式加载界面显示
     */
    private void updateModeLoading(int state)
    {
        // Any mode button already in the strip hides the loading area whatever state is passed.
        // Otherwise state 0 shows the spinner and loading text, 2 shows the failure text without
        // the spinner, and any other value (the success path passes 1) hides it all.
        if (modeLayout.getChildCount() > 0)
        {
            //有模式,不显示加载任何信息
            modeLoadingLayout.setVisibility(LinearLayout.GONE);
        }
        else
        {
            if (state == 0)
            {
                //加载中,显示提示信息以及加载指示条
                if (modeLoadingLayout.getVisibility() == LinearLayout.GONE)
                {
                    modeLoadingLayout.setVisibility(LinearLayout.VISIBLE);
                }
                if (modeLoadingBar.getVisibility() == LinearLayout.GONE)
                {
                    modeLoadingBar.setVisibility(LinearLayout.VISIBLE);
                }
                modeTipText.setText(R.string.mode_load_tip);
            }

            else if (state == 2)
            {
                //加载失败,显示提示信息,隐藏加载指示条
                if (modeLoadingLayout.getVisibility() == LinearLayout.GONE)
                {
                    modeLoadingLayout.setVisibility(LinearLayout.VISIBLE);
                }
                if (modeLoadingBar.getVisibility() == LinearLayout.VISIBLE)
                {
                    modeLoadingBar.setVisibility(LinearLayout.GONE);
                }
                modeTipText.setText(R.string.mode_load_failed);
            }

            else
            {
                //否则,均不显示加载信息
                modeLoadingLayout.setVisibility(LinearLayout.GONE);
            }
        }
    }

    /**
     * 显示设备列表
     */
    final void showDeviceList(DeviceType type)
    {
        // The adapter is created on the first device-list reply and kept afterwards. Because it
        // holds the devicesByType map that loadDevices refills in place, later calls only switch
        // the type it shows.
        if (deviceAdapter != null)
        {
            deviceAdapter.setCurrentType(type);
        }
        else
        {
            deviceAdapter = new DeviceListAdapter(this, this, devicesByType, type);
            devListView.setAdapter(deviceAdapter);
        }
    }

    /**
     * Like sendModeListRequest, this returns only the send result. The reply is matched as type
     * 510.
     */
    private boolean sendDeviceListRequest(String username, String receiver)
    {
        GetDeviceListRequest request = new GetDeviceListRequest(username, receiver);
        return sendPacket(getClientComponent().getConnector(), request);
    }

    private void showMessageDialog(String message)
    {
        // The dialog is created on the parent activity, so it appears over the screen that hosts
        // this activity. Its single button dismisses it.
        com.fenrirex.mergelife.dl.ui.CustomDialog messageDialog = new com.fenrirex.mergelife.dl.ui.CustomDialog(getParent());
        messageDialog.setTitleText("提示");
        messageDialog.setMessage(message);
        messageDialog.setPositiveButton("确定", new DismissDialogClickListener(this, messageDialog));
        messageDialog.show();
    }

    private void showEmptyTip(String text)
    {
        // Does nothing until showLinkagePanel has created triggerListView.
        if (triggerListView != null)
        {
            View emptyTipView = triggerListView.getEmptyView();
            if (emptyTipView != null)
            {
                ((TextView) emptyTipView).setText(text);
            }
            else
            {
                // On the first call the panel's tip text view becomes the list's empty view and
                // gets a click listener. Later calls only change its text.
                TextView tipView = (TextView) linkageView.findViewById(R.id.tvTipView);
                tipView.setText(text);
                tipView.setOnClickListener(new LinkInfoClickListener(this));
                triggerListView.setEmptyView(tipView);
            }
        }
    }

    /**
     * Returns the tab button for a type. A type with no case here gets lampButton.
     */
    final Button getTypeButton(DeviceType type)
    {
        switch (type)
        {
            case LAMP:
                return lampButton;
            case CURTAIN:
                return curtainButton;
            case AIRCOND:
                return airCondButton;
            case ALARM:
                return alarmButton;
            case EQUIP:
                return equipButton;
            case MONITOR:
                return monitorButton;
        }
        return lampButton;
    }

    /**
     * Handles each reply type this screen requests and returns true for it. Any other type goes to
     * the superclass.
     */
    @Override
    public final boolean handlePacket(Packet packet)
    {
        switch (packet.getType())
        {
            // Mode-list reply: rebuild the mode strip from the returned modes. Whether or not the
            // reply is valid, the device-list request is sent next, so devices load even when
            // modes fail.
            case 520:
            {
                GetModeListInPacket modeListPacket = (GetModeListInPacket)packet;
                if (modeListPacket.isValid())
                {
                    Log.d("HomeManageActivity", "获取模式列表成功");
                    updateModeLoading(1);
                    modeList = modeListPacket.getModes();
                    modeLayout.removeAllViews();
                    selectedModeButton = null;
                    Log.d("HomeManageActivity", "modeList size:" + modeList.size());

                    // Each button width is dipToPx of getItemWidthDip(visibleModeCount) minus
                    // modeWidthOffset, so visibleModeCount buttons fill one screen width.
                    modeWidthOffset = 0;
                    for (int i = 0; i < modeList.size(); i++)
                    {
                        ArrayList modeInfo = (ArrayList) modeList.get(i);
                        String btnText = (String) modeInfo.get(1);
                        // The tag holds the mode's position in modeList as a string, such as "0",
                        // "1" and "2" for three modes.
                        String tagId = "" + i;
                        Button modeBtn = (Button) getLayoutInflater().inflate(R.layout.mode_btn, null);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                        params.width = DisplayUtils.dipToPx(this, (float) DisplayUtils.getItemWidthDip(this, visibleModeCount)) - modeWidthOffset;
                        modeBtn.setText(btnText);
                        modeBtn.setTag(tagId);
                        modeBtn.setLayoutParams(params);
                        modeBtn.setOnClickListener(modeClickListener);
                        modeLayout.addView(modeBtn);
                    }
                    int len = modeList.size();

                    // Example: with 1 mode and 3 visible slots, two placeholder images of the same
                    // slot width are added, so the strip always spans at least one full width.
                    if (len < visibleModeCount)
                    {
                        // 模式少于可见数量时生成占位元素
                        int paddingWidth = DisplayUtils.getItemWidthDip(this, visibleModeCount);
                        for (int i = 0; i < visibleModeCount - len; i++)
                        {
                            ImageView padding = new ImageView(this);
                            padding.setImageResource(R.drawable.mode_add);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.width = DisplayUtils.dipToPx(this, (float) paddingWidth) - modeWidthOffset;
                            params.setMargins(0, 0, 0, 0);
                            padding.setLayoutParams(params);
                            padding.setPadding(0, 0, 0, 0);
                            modeLayout.addView(padding);
                        }
                    }
                    modeLayout.requestLayout();
                    // The right arrow is shown only when the mode strip is wider than the screen,
                    // which means more modes are reachable by scrolling. The strip is measured here,
                    // since its width is set only at the next layout pass.
                    modeLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    if (modeLayout.getMeasuredWidth() > DisplayUtils.getScreenWidth(this))
                    {
                        rightModeArrow.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        rightModeArrow.setVisibility(View.GONE);
                    }
                }
                else
                {
                    Log.d("HomeManageActivity", "获取模式列表失败");
                    updateModeLoading(2);
                }

                //获取模式之后获取设备列表
                sendDeviceListRequest(username, receiver);
                // The waiting dialog stays open and is relabeled. The device-list reply or timeout
                // closes it.
                com.fenrirex.mergelife.dl.ui.WaitingDialog.setText("正在获取设备列表...");
            }
            return true;
            // Device-list reply: a valid reply with a parsed list rebuilds the maps and shows the
            // current tab. A null list means the body could not be parsed, and the earlier data
            // stays.
            case 510:
            {
                GetDeviceListInPacket deviceListPacket = (GetDeviceListInPacket) packet;
                if (deviceListPacket.isValid())
                {
                    Log.d("HomeManageActivity", "获取设备列表成功");
                    ArrayList deviceList = deviceListPacket.getDevices();

                    if (deviceList == null)
                    {
                        Toast.makeText(this, "设备列表解析错误", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        loadDevices(deviceList);
                        showDeviceList(currentType);
                    }
                }
                else
                {
                    Toast.makeText(this, "获取设备列表失败", Toast.LENGTH_SHORT).show();
                }
                // The waiting dialog is dismissed whether the reply was valid or not.
                com.fenrirex.mergelife.dl.ui.WaitingDialog.dismissCurrent();
            }
            return true;
            // Control reply. Logs the round-trip time as the arrival time minus sendTimeMillis,
            // then shows the result with the status carried in the reply.
            case 550:
            {
                DeviceControlInPacket controlAckPacket = (DeviceControlInPacket) packet;
                long arrivalTime = System.currentTimeMillis();
                com.fenrirex.mergelife.util.Logger.debug("HomeManageActivity", "send time:" + sendTimeMillis + "   recv time:" + arrivalTime + "  timeval:" + (arrivalTime - sendTimeMillis));
                waitLayout.setVisibility(View.INVISIBLE);
                showDeviceResult(controlAckPacket.getReplyCode(), controlAckPacket.getDeviceId(), controlAckPacket.getStatus());
            }
            return true;
            case 913:
            {
                SetAlarmInPacket setAlarmAckPacket = (SetAlarmInPacket) packet;
                waitLayout.setVisibility(View.INVISIBLE);
                // The status is fixed at 0 because arm and disarm results depend only on the reply
                // code.
                showDeviceResult(setAlarmAckPacket.getReplyCode(), setAlarmAckPacket.getDeviceId(), 0);
            }
            return true;
            case 916:
            {
                // Disarm reply, handled like the arm reply with a fixed status of 0.
                CancelAlarmInPacket cancelAlarmAckPacket = (CancelAlarmInPacket) packet;
                waitLayout.setVisibility(View.INVISIBLE);
                showDeviceResult(cancelAlarmAckPacket.getReplyCode(), cancelAlarmAckPacket.getDeviceId(), 0);
            }
            return true;
            // Mode-run reply. The mode name is found by scanning every mode, so the last id match
            // wins, and an unknown id gives an empty name in brackets.
            case 540:
            {
                waitLayout.setVisibility(View.INVISIBLE);
                RunModeInPacket modeAckPacket = (RunModeInPacket) packet;
                String modeId = modeAckPacket.getModeId();
                String modeName = "";
                int size = modeList.size();
                for (int i = 0; i < size; ++i)
                {
                    modeName = modeId.equals(((ArrayList) modeList.get(i)).get(0)) ? (String) ((ArrayList) modeList.get(i)).get(1) : modeName;
                }
                if (modeAckPacket.isValid())
                {
                    showMessageDialog("模式[" + modeName + "]正在执行");
                }
                else
                {
                    showMessageDialog("模式[" + modeName + "]执行失败");
                }
            }
            return true;
            // Linkage fetch reply: a valid reply replaces linkageInfo and shows or refreshes the
            // linkage panel.
            case 575:
            {
                GetLinkageInPacket getLinkageInPacket = (GetLinkageInPacket) packet;
                if (getLinkageInPacket.isValid())
                {
                    linkageInfo = getLinkageInPacket.getLinkage();
                    showLinkagePanel();
                }
                else
                {
                    Toast.makeText(this, "获取联动信息失败", Toast.LENGTH_SHORT).show();
                }

                com.fenrirex.mergelife.dl.ui.WaitingDialog.dismissCurrent();
            }
            return true;
            // Set-linkage reply. On success one of three branches runs, then the pending items are
            // applied and the panel is redrawn.
            case 573:
            {
                SetLinkageInPacket setLinkageInPacket = (SetLinkageInPacket) packet;
                if (setLinkageInPacket.isValid())
                {
                    // At most one of these branches runs per reply. Ending edit mode takes
                    // priority over the skip flag, which is cleared only when it is the branch
                    // that runs.
                    if (linkageEditing)
                    {
                        group2Layout.setVisibility(View.GONE);
                        group1Layout.setVisibility(View.VISIBLE);
                        linkageEditing = false;
                    }
                    else if (skipNextLinkageLoad)
                    {
                        skipNextLinkageLoad = false;
                    }
                    else
                    {
                        // This path adopts the linkage returned in the reply and discards the
                        // setting editor view. showLinkageSetting builds a new editor view the
                        // next time it runs.
                        linkageInfo = setLinkageInPacket.getLinkage();
                        //更新完成后移除联动设置界面
                        linkageLayout.removeView(linkageSettingView);
                        linkageSettingView = null;
                    }

                    // Whichever branch ran, the displayed items become the pending ones, which
                    // overwrites the item list of a linkage just taken from the reply.
                    linkageInfo.setItems(pendingLinkageInfo.getItems());
                    showLinkagePanel();
                }
                else
                {
                    Toast.makeText(this, "设置失败", Toast.LENGTH_SHORT).show();
                }

                com.fenrirex.mergelife.dl.ui.WaitingDialog.dismissCurrent();
            }
            return true;
        }
        return super.handlePacket(packet);
    }

    /**
     * Handles timeouts for the same request types, returning true for each. Any other type goes to
     * the superclass.
     */
    @Override
    public final boolean handleTimeout(OutPacket packet)
    {
        switch (packet.getType())
        {
            // A mode-list timeout still moves on to the device list, the same as a failed reply.
            // The toast and relabel appear only while the waiting dialog is up.
            case 520:
            {
                if (com.fenrirex.mergelife.dl.ui.WaitingDialog.isCurrentShowing())
                {
                    Toast.makeText(this, "获取模式列表超时", Toast.LENGTH_SHORT).show();
                    com.fenrirex.mergelife.dl.ui.WaitingDialog.setText("正在获取设备列表...");
                }
                sendDeviceListRequest(username, receiver);
            }
            return true;
            case 510:
            {
                if (com.fenrirex.mergelife.dl.ui.WaitingDialog.isCurrentShowing())
                {
                    com.fenrirex.mergelife.dl.ui.WaitingDialog.dismissCurrent();
                    Toast.makeText(this, "获取设备列表超时", Toast.LENGTH_SHORT).show();
                }
            }
            return true;
            // All control-type timeouts hide the wait overlay and share one retry message.
            case 550:
            case 913:
            case 916:
            case 540:
            {
                waitLayout.setVisibility(View.INVISIBLE);
                Toast.makeText(this, "控制响应超时,请稍后再试", Toast.LENGTH_SHORT).show();
            }
            return true;
            // A linkage fetch timeout turns the panel's empty tip into a refresh prompt. The tip
            // only exists after showLinkagePanel has run once.
            case 575:
            {
                if (com.fenrirex.mergelife.dl.ui.WaitingDialog.isCurrentShowing())
                {
                    com.fenrirex.mergelife.dl.ui.WaitingDialog.dismissCurrent();
                }

                showEmptyTip("获取数据失败\n请点击刷新");
            }
            return true;
            case 573:
            {
                if (com.fenrirex.mergelife.dl.ui.WaitingDialog.isCurrentShowing())
                {
                    com.fenrirex.mergelife.dl.ui.WaitingDialog.dismissCurrent();
                    Toast.makeText(this, "设置超时", Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        }
        return super.handleTimeout(packet);
    }

    /**
     * Sends a command string as a RunModeRequest, the only request here that includes the auth
     * password. It returns only the send result. The reply arrives as type 540.
     */
    public final boolean sendControl(String command)
    {
        RunModeRequest request = new RunModeRequest(username, authPwd, receiver, command);
        return sendPacket(getClientComponent().getConnector(), request);
    }

    /**
     * Unlike onCreate, this shows a waiting dialog (id 520) before requesting modes. The mode-list
     * reply or timeout relabels it and chains to the device list.
     */
    @Override
    public final void refreshModes()
    {
        com.fenrirex.mergelife.dl.ui.WaitingDialog.showWithId(getParent(), "正在获取模式列表...", 520);
        sendModeListRequest(username, receiver);
    }

    /**
     * Returns the name at index 1, or null when the id is not in deviceMap.
     */
    final String getDeviceName(String deviceId)
    {
        ArrayList device = (ArrayList) deviceMap.get(deviceId);
        return (device == null) ? null : (String) device.get(1);
    }

    /**
     * Returns the name of the first mode whose id equals modeId, or "" when none matches.
     */
    final String getModeName(String modeId)
    {
        for (Iterator iterator = modeList.iterator(); iterator.hasNext();)
        {
            ArrayList announcement = (ArrayList) iterator.next();
            if (modeId.equals(announcement.get(0)))
            {
                return (String) announcement.get(1);
            }
        }
        return "";
    }

    /**
     * Inflates the linkage panel once and wires its buttons. Later calls only hand the adapter the
     * current items. Either way the edit button, empty tip and visibility are updated for
     * linkageInfo.
     */
    final void showLinkagePanel()
    {
        if (linkageView == null)
        {
            linkageView = getLayoutInflater().inflate(R.layout.linkage_view_layout, null);
            TextView linkageDeviceName = (TextView) linkageView.findViewById(R.id.tvName);
            triggerListView = (ListView) linkageView.findViewById(R.id.triggerListView);
            triggerListView.setAdapter(new LinkageViewAdapter(this, this, linkageInfo.getItems()));

            // The title is the name of the device whose id equals linkageInfo's id, or null if
            // that id is unknown.
            linkageDeviceName.setText(getDeviceName(linkageInfo.getId() + ""));
            group1Layout = (LinearLayout) linkageView.findViewById(R.id.layoutBtnGroup1);
            Button linkageSetButton = (Button) linkageView.findViewById(R.id.btnSet);
            Button linkageReturnButton = (Button) linkageView.findViewById(R.id.btnReturn);
            group2Layout = (LinearLayout) linkageView.findViewById(R.id.layoutBtnGroup2);
            Button linkageOkButton = (Button) linkageView.findViewById(R.id.btnOk);
            Button linkageCancelButton = (Button) linkageView.findViewById(R.id.btnCancel);
            linkageSetButton.setOnClickListener(new HideViewClickListener(this));
            linkageReturnButton.setOnClickListener(new RemoveViewHideClickListener(this));
            linkageOkButton.setOnClickListener(new SaveMembersClickListener(this));
            linkageCancelButton.setOnClickListener(new EditModeClickListener(this));
        }
        else
        {
            ((LinkageViewAdapter) triggerListView.getAdapter()).setItems(linkageInfo.getItems());
        }

        Button linkageEditButton = (Button) linkageView.findViewById(R.id.btnEdit);
        // An empty linkage has no edit button; otherwise item 0 decides whether editing is
        // offered. Type 1 items hide the edit button.
        if (linkageInfo.isEmpty() || ((LinkageItem) linkageInfo.getItems().get(0)).getType() == 1)
        {
            // Hidden for an empty linkage or one whose first item has type 1. The listener is
            // attached only when the button is shown.
            linkageEditButton.setVisibility(View.GONE);
        }
        else
        {
            linkageEditButton.setVisibility(View.VISIBLE);
            linkageEditButton.setOnClickListener(new LinkageEditClickListener(this));
        }

        // Resets the empty-list tip, which may have been changed to the refresh prompt after a
        // fetch timeout.
        showEmptyTip("当前设备未设置联动");

        // The panel view is reused, so it is added to linkageLayout only while it has no parent.
        if (linkageView.getParent() == null)
        {
            WindowManager.LayoutParams linkageViewParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
            linkageLayout.addView(linkageView, linkageViewParams);
        }
        linkageView.setVisibility(View.VISIBLE);
        linkageLayout.setVisibility(View.VISIBLE);
    }
    /**
     * On every touch-down it hides the keyboard and closes the left panel when the touch lands
     * outside the panel's bounds. Cancel events are passed on as up events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        boolean eventHandle = true;
        // Example: the panel spans left 0 to right 200 and is open, so a touch-down at x 350
        // closes it, while x 150 leaves it open.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            AppUtils.hideKeyboard(this);
            View v = leftPanel;
            float x = ev.getX();
            float y = ev.getY();
            boolean inPanel = v.getLeft() <= x && x <= v.getRight() && v.getTop() <= y && y <= v.getBottom();
            if (!inPanel && leftPanel.isOpen())
            {
                leftPanel.close(true);
            }
        }
        if (ev.getAction() == MotionEvent.ACTION_CANCEL)
        {
            ev.setAction(MotionEvent.ACTION_UP);
        }
        // While the wait overlay is visible the event never reaches the views, but eventHandle
        // stays true, so the event still counts as consumed.
        if (waitLayout.getVisibility() != View.VISIBLE)
        {
            eventHandle = super.dispatchTouchEvent(ev);
        }

        if (eventHandle)
        {
            // Whenever the event counts as consumed, the main activity is told to skip its next
            // fling.
            IMClientActivity.markSkipNextFling();
        }

        return eventHandle;
    }
    /**
     * Builds the linkage editor over linkageLayout. It offers one item for each lamp device and
     * one for each mode. Existing linkage items are preselected only in the category that item 0's
     * type chooses, 0 for devices and 1 for modes.
     */
    final void showLinkageSetting()
    {
        // A new editor view is inflated and added on every call. The valid set-linkage path
        // removes it and clears the field.
        linkageSettingView = getLayoutInflater().inflate(R.layout.linkage_setting_layout, null);
        WindowManager.LayoutParams linkageSettingViewParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        linkageLayout.addView(linkageSettingView, linkageSettingViewParams);
        TextView linkageDeviceName = (TextView) linkageSettingView.findViewById(R.id.tvName);
        settingListView = (ListView) linkageSettingView.findViewById(R.id.triggerListView);
        RadioGroup equipTypeRadioGroup = (RadioGroup) linkageSettingView.findViewById(R.id.rgLinkageType);
        List equipSettingItems = new ArrayList();
        List modeSettingItems = new ArrayList();
        List items = linkageInfo.getItems();
        int selectType = 0;
        // An empty linkage opens on the device category.
        if (items.size() == 0 || ((LinkageItem) items.get(0)).getType() == 0)
        {
            selectType = 0;
            equipTypeRadioGroup.check(R.id.rbEquipType);
        }
        else
        {
            selectType = 1;
            equipTypeRadioGroup.check(R.id.rbModeType);
        }

        // Only lamp devices are offered as device targets; a home without lamps offers none.
        List lampDevices = (List) devicesByType.get(DeviceType.LAMP);
        int lampCount = (lampDevices == null) ? 0 : lampDevices.size();
        for (int i = 0; i < lampCount; i++)
        {
            ArrayList deviceInfo = (ArrayList) lampDevices.get(i);
            String deviceId = (String) deviceInfo.get(0);
            LinkageSettingItem equipSettingItem = new LinkageSettingItem(this);
            if (selectType == 0)
            {
                // Matches a lamp to an existing item by comparing the lamp's id string with the
                // item's numeric id as text. The first match is copied into the editor's model and
                // marks the lamp selected.
                Iterator equipIt = items.iterator();
                do
                {
                    if (!equipIt.hasNext())
                    {
                        break;
                    }
                    LinkageItem linkageItem = (LinkageItem) equipIt.next();
                    if (deviceId.equals(linkageItem.getId() + ""))
                    {
                        equipSettingItem.model.copyFrom(linkageItem);
                        equipSettingItem.selected = true;
                        break;
                    }
                }
                while (true);
            }

            // Unmatched lamps get defaults: action 1, type 0 (device), no delay, enabled. Their id
            // is parsed from the id string.
            if (!equipSettingItem.selected)
            {
                equipSettingItem.model.setId(Integer.parseInt(deviceId));
                equipSettingItem.model.setAction(1);
                equipSettingItem.model.setType(0);
                equipSettingItem.model.setDelay(0);
                equipSettingItem.model.setEnabled(true);
            }
            equipSettingItem.name = (String) deviceInfo.get(1);
            // equipSettingItems collects the lamp entries, and modeSettingItems
            // below collects the modes. The adapter receives them in that order.
            equipSettingItems.add(equipSettingItem);
        }

        // Modes are matched the same way, but only when the linkage already targets modes.
        int modeCount = modeList.size();
        for (int i = 0; i < modeCount; i++)
        {
            ArrayList modeInfo = (ArrayList) modeList.get(i);
            String modeId = (String) modeInfo.get(0);
            LinkageSettingItem modeSettingItem = new LinkageSettingItem(this);
            if (selectType == 1)
            {
                Iterator modeIt = items.iterator();
                do
                {
                    if (!modeIt.hasNext())
                    {
                        break;
                    }
                    LinkageItem linkageItem = (LinkageItem) modeIt.next();
                    if (modeId.equals(linkageItem.getId() + ""))
                    {
                        modeSettingItem.model.copyFrom(linkageItem);
                        modeSettingItem.selected = true;
                        break;
                    }
                }
                while (true);
            }

            // Unmatched modes get the same defaults with type 1, so each item's type always
            // matches its category.
            if (!modeSettingItem.selected)
            {
                modeSettingItem.model.setId(Integer.parseInt(modeId));
                modeSettingItem.model.setAction(1);
                modeSettingItem.model.setType(1);
                modeSettingItem.model.setDelay(0);
                modeSettingItem.model.setEnabled(true);
            }
            modeSettingItem.name = (String) modeInfo.get(1);
            modeSettingItems.add(modeSettingItem);
        }

        // The adapter receives both lists and the starting category. The radio group's listener is
        // attached after the initial check(), so that first check does not reach
        // EquipTypeCheckedListener.
        LinkageSettingAdapter linkageSettingAdapter = new LinkageSettingAdapter(this, this, selectType, equipSettingItems, modeSettingItems);
        settingListView.setAdapter(linkageSettingAdapter);
        linkageDeviceName.setText(getDeviceName(linkageInfo.getId() + ""));
        Button linkageSetButton = (Button) linkageSettingView.findViewById(R.id.btnSet);
        Button linkageReturnButton = (Button) linkageSettingView.findViewById(R.id.btnReturn);
        equipTypeRadioGroup.setOnCheckedChangeListener(new EquipTypeCheckedListener(this));
        linkageSetButton.setOnClickListener(new SaveSelectionClickListener(this));
        linkageReturnButton.setOnClickListener(new RemoveFloatViewClickListener(this));
        linkageLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Reads the session values, builds the icon toasts, looks up views, tags and wires the tabs
     * and buttons, then starts the mode-list and device-list chain with no waiting dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_manage);
        Intent intent = getIntent();
        username = intent.getStringExtra("USERNAME");
        receiver = intent.getStringExtra("RECEIVER");
        authPwd = intent.getStringExtra("AUTHPWD");
        // Each toast's default view is taken as a LinearLayout, switched to horizontal, and given
        // a status icon at index 0 with a 6 dp gap before the text.
        successToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        LinearLayout.LayoutParams layoutParams;
        LinearLayout layout = (LinearLayout) successToast.getView();
        layout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.result_ok);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.rightMargin = DisplayUtils.dipToPx(this, 6.0F); 
        layout.addView(imageView, 0, layoutParams);
        failToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        layout = (LinearLayout) failToast.getView();
        layout.setOrientation(LinearLayout.HORIZONTAL);
        imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.result_failed);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.rightMargin = DisplayUtils.dipToPx(this, 6.0F);
        layout.addView(imageView, 0, layoutParams);
        leftPanel = (Panel) findViewById(R.id.leftPanel);
        lampButton = (Button) findViewById(R.id.btnDevType1);
        curtainButton = (Button) findViewById(R.id.btnDevType2);
        airCondButton = (Button) findViewById(R.id.btnDevType3);
        alarmButton = (Button) findViewById(R.id.btnDevType4);
        equipButton = (Button) findViewById(R.id.btnDevType5);
        monitorButton = (Button) findViewById(R.id.btnDevType6);
        exitButton = (Button) findViewById(R.id.btnExit);
        devListView = (ListView) findViewById(R.id.devListView);
        devScrollView = (ScrollView) findViewById(R.id.devScrollView);
        emptyText = (TextView) findViewById(android.R.id.empty);
        modeScrollView = (HorizontalScrollView) findViewById(R.id.modeScrollView);
        leftModeArrow = (ImageView) findViewById(R.id.ivModeArrowLeft);
        rightModeArrow = (ImageView) findViewById(R.id.ivModeArrowRight);
        modeLayout = (LinearLayout) findViewById(R.id.modeLayout);
        modeLoadingLayout = (LinearLayout) findViewById(R.id.modeLoadingLayout);
        modeLoadingBar = (ProgressBar)findViewById(R.id.modeLoadingBar);
        modeTipText = (TextView)findViewById(R.id.modeTipText);
        waitLayout = (LinearLayout)findViewById(R.id.waitLayout);
        linkageLayout = (LinearLayout)findViewById(R.id.linkageLayout);
        // The left panel slides with an exponential ease-out curve.
        leftPanel.setOnPanelListener(new HomeManageWidgetListener(this));
        leftPanel.setInterpolator(new ExponentialInterpolator(EaseMode.OUT));
        devListView.setItemsCanFocus(true);
        lampButton.setTag(DeviceType.LAMP);
        curtainButton.setTag(DeviceType.CURTAIN);
        airCondButton.setTag(DeviceType.AIRCOND);
        alarmButton.setTag(DeviceType.ALARM);
        equipButton.setTag(DeviceType.EQUIP);
        monitorButton.setTag(DeviceType.MONITOR);
        // Marks the tab for currentType (LAMP at start) as selected before any device data
        // arrives.
        selectedTypeButton = getTypeButton(currentType);
        selectedTypeButton.setSelected(true);
        TabClickListener tabClickListener = new TabClickListener(this);
        lampButton.setOnClickListener(tabClickListener);
        curtainButton.setOnClickListener(tabClickListener);
        airCondButton.setOnClickListener(tabClickListener);
        alarmButton.setOnClickListener(tabClickListener);
        equipButton.setOnClickListener(tabClickListener);
        monitorButton.setOnClickListener(tabClickListener);
        // Created before the mode-list request is sent, so every mode button built from the reply
        // gets this listener.
        modeClickListener = new ModeSwitchClickListener(this);
        exitButton.setOnClickListener(new ExitConfirmClickListener(this));
        modeScrollView.setOnTouchListener(new ScrollTouchListener(this));
        Log.d("HomeManageActivity", "onCreate");
        sendModeListRequest(username, receiver);
    }

    @Override
    protected void onDestroy()
    {
        Log.d("HomeManageActivity", "onDestroy in HomeManage");
        // Leaving this screen always restores the main activity's banner.
        IMClientActivity mainActivity = IMClientActivity.getInstance();
        mainActivity.setBannerVisible(true);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        Log.d("HomeManageActivity", "onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause()
    {
        Log.d("HomeManageActivity", "onPause in HomeManage");
        IMClientActivity mainActivity = IMClientActivity.getInstance();
        // The banner is restored on pause only when the main activity's current tab is not index
        // 0.
        if (mainActivity.getCurrentTabIndex() != 0)
        {
            mainActivity.setBannerVisible(true);
        }
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        Log.d("HomeManageActivity", "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        Log.d("HomeManageActivity", "onResume in HomeManage");
        // The banner is hidden while this screen is in front. A new monitor callback bound to this
        // activity is registered on every resume.
        IMClientActivity mainActivity = IMClientActivity.getInstance();
        mainActivity.setBannerVisible(false);
        JLTun.setMonitorCallback(new TunMonitorCallback(this));
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        Log.d("HomeManageActivity", "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart()
    {
        Log.d("HomeManageActivity", "onStart in HomeManage");
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        Log.d("HomeManageActivity", "onStop in HomeManage");
        super.onStop();
    }
}
