package com.fenrirex.mergelife.dl.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.dl.callback.MessageListener;
import com.fenrirex.mergelife.dl.model.Account;
import com.fenrirex.mergelife.dl.model.SimpleAccount;
import com.fenrirex.mergelife.dl.prefs.ServerConfig;
import com.fenrirex.mergelife.dl.prefs.SettingsManager;
import com.fenrirex.mergelife.dl.service.FenrirexService;
import com.fenrirex.mergelife.dl.ui.CustomDialog;
import com.fenrirex.mergelife.jni.JLTun;
import com.fenrirex.mergelife.util.DisplayUtils;
import com.fenrirex.mergelife.util.Logger;
import com.fenrirex.mergelife.widget.Panel;

public class IMClientActivity extends TabActivity implements
        GestureDetector.OnGestureListener, View.OnTouchListener, TabHost.OnTabChangeListener,
        MessageListener {
	TabHost mTabHost;

	TextView tvUserID, tvSignature;
    ImageView headImage;
    ImageButton stateButton;
    GestureDetector mDetector;
    ScrollOrientation scrollOrientation;

    ImageView ivBanner;
    private LinearLayout tableLayout;
    private RelativeLayout rlLayout1;
    private RelativeLayout rlLayout2;
    private RelativeLayout rlLayout3;
    private int currentTabId = -1;
    private int tabCount = 0;

    Panel mPanel;
    ImageView tab1;
    private ImageView tab2;
    private ImageView tab3;
    Button btnTab1, btnTab2, btnTab3, btnTab4;
    Button btnCurrentTab;
    ImageView connIcon;
    private View.OnClickListener tabClickListener = new IMClientTabClickListener(
            this);
    private ImageView ivTabBar;
    private int ivTabBarStartX;
    private int currentClickTabId = 0;

    private boolean isClicking = false;
    private static IMClientActivity instance = null;
    int targetTabId;

    public static IMClientActivity getInstance() {
        return instance;
    }

    private void updateUnreadIcon(String currentTabTag) {
        // 根据是否有未读消息显示或隐藏提示图标
        ImageView img = (ImageView) (rlLayout3.findViewById(R.id.txtCount));
        if (!currentTabTag.equals("session")) {
            if (app.getChatManager().hasUnread()) {
                Log.d(TAG, "has unread msg,so will change tab4 icon.");
                img.setVisibility(View.VISIBLE);
            } else {
                img.setVisibility(View.GONE);
            }
        } else {
            img.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);

        Log.d(TAG, "onCreate");

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        connectionReceiver = new ConnectionChangeReceiver(this);
        registerReceiver(connectionReceiver, intentFilter);

        instance = this;
        app = (IMClientApp) getApplication();
        app.setCurActivity(this);

        // initPhoneListener
        app.startPhoneListener();

        bindService(new Intent(this, FenrirexService.class), serviceConnection, BIND_AUTO_CREATE);

        rlLayout1 = (RelativeLayout) this.findViewById(R.id.layout1);
        rlLayout2 = (RelativeLayout) this.findViewById(R.id.layout2);
        rlLayout3 = (RelativeLayout) this.findViewById(R.id.layout3);
        tableLayout = (LinearLayout) this.findViewById(R.id.tabLayout);

        LayoutInflater mInflater = this.getLayoutInflater();
        View panelView = mInflater.inflate(R.layout.contact_panel, null);
        mPanel = (Panel) panelView.findViewById(R.id.ContactPanel);

        btnTab1 = (Button) panelView.findViewById(R.id.panelTabFriends);
        btnTab2 = (Button) panelView.findViewById(R.id.panelTabTroop);
        btnTab3 = (Button) panelView.findViewById(R.id.panelTabSearch);
        btnTab4 = (Button) panelView.findViewById(R.id.panelTabAdd);

        btnTab1.setTag(0);
        btnTab2.setTag(1);
        btnTab3.setTag(2);
        btnTab4.setTag(3);

        connIcon = (ImageView) this.findViewById(R.id.ivHomeDisconnect);

        // 状态按钮
        stateButton = (ImageButton) this.findViewById(R.id.stateImageBtn);
        // 头像图片
        headImage = (ImageView) this.findViewById(R.id.headImageBtn);

        if (app.getChatManager() == null) {// 如果之前没有登录，需要重新创建对应的聊天管理器
            app.initChatManager();

            if (savedInstanceState != null) {
                SimpleAccount tempAccount = savedInstanceState
                        .getParcelable("Account");
                app.getChatManager().switchAccount(tempAccount.getId());
                app.getChatManager().setPassword(
                        savedInstanceState.getString("Password"));
                app.getChatManager()
                        .getHomeConnector()
                        .setServer(savedInstanceState.getString("ServerIP"),
                                savedInstanceState.getInt("ServerPort"));
                app.getChatManager()
                        .setSessionState(savedInstanceState.getInt("State"));
                Logger.debug(TAG, "savedInstanceState restore.");

                currentClickTabId = savedInstanceState.getInt("CurrentTab");
                Logger.debug(TAG, "restore currentTab:" + currentClickTabId);
                app.clearForeground();
                app.cancelAlarmNotification();
            } else {
                Logger.debug(TAG, "savedInstanceState is null.");
            }
        }
        ServerConfig serverConfig = SettingsManager.getInstance().loadServerConfig();
        JLTun.initEnv(serverConfig.getHomeServerIp(), serverConfig.getHomeServerPort(),
                serverConfig.getHomeServerIp(), 7001, app.getChatManager().getAccount().getId(),
                app.getChatManager().getPassword());
        Account account = app.getChatManager().getAccount();
        tvUserID = (TextView) this.findViewById(R.id.curUserID);
        tvSignature = (TextView) this.findViewById(R.id.signature);

        tvUserID.setText(account.getName());
        tvSignature.setText(account.getSign());

        mTabHost = getTabHost();
        // 联系人面板浮在标签内容之上
        mTabHost.getTabContentView().addView(panelView);

        /*
         * 首页：设置首页的intent
         */
        Intent homeGroup = new Intent().setClass(this, HomeGroup.class);
        homeGroup.putExtra("USERNAME", account.getId());

        mTabHost.addTab(mTabHost.newTabSpec("home").setIndicator("home")
                .setContent(homeGroup));
        tabCount++;

        // 创建聊天页面Tab
        Intent chatGroup = new Intent().setClass(this, ChatGroup.class);
        mTabHost.addTab(mTabHost.newTabSpec("chat").setIndicator("chat")
                .setContent(chatGroup));
        tabCount++;

        // 创建最近会话页面Tab
        Intent recentChatGroup = new Intent().setClass(this,
                RecentChatGroup.class);
        mTabHost.addTab(mTabHost.newTabSpec("session").setIndicator("session")
                .setContent(recentChatGroup));
        tabCount++;

        // 标签按钮的个数
        int barCount = tabCount;

        // 当前选中的标签索引
        currentTabId = currentClickTabId;

        if (ivTabBar == null) {
            ivTabBar = (ImageView) findViewById(R.id.ivTabBar);
        }
        // 标签宽度(屏幕宽度/标签按钮的个数)
        ivTabBar.getLayoutParams().width = DisplayUtils.getScreenWidth(this) / barCount;

        // 标签头部条的起始位置
        ivTabBarStartX = ivTabBar.getLayoutParams().width * currentTabId;

        // 调用标签切换通知选项卡
        mTabHost.setOnTabChangedListener(this);

        app.createUserDb();
        app.addMessageListener(this);

        // 保证显示在最前端置前
        tableLayout.bringToFront();

        ChatGroupTabListener contactPanelListener = new ChatGroupTabListener(
                this);
        // 好友列表标签页
        btnTab1.setOnClickListener(contactPanelListener);
        // 群组列表标签页
        btnTab2.setOnClickListener(contactPanelListener);
        // 搜索好友
        btnTab3.setOnClickListener(contactPanelListener);
        // 添加新好友
        btnTab4.setOnClickListener(contactPanelListener);

        // 默认选中好友列表
        btnTab1.setSelected(true);
        btnCurrentTab = btnTab1;

        tab1 = (ImageView) findViewById(R.id.tab1);
        tab1.setTag(0);
        tab1.setOnClickListener(tabClickListener);
        tab2 = (ImageView) findViewById(R.id.tab2);
        tab2.setTag(1);
        tab2.setOnClickListener(tabClickListener);
        tab3 = (ImageView) findViewById(R.id.tab3);
        tab3.setTag(2);
        tab3.setOnClickListener(tabClickListener);

        // 刷新获取“最近联系人及群组列表”的消息
        mTabHost.setCurrentTabByTag("session");
        // 返回首页
        mTabHost.setCurrentTabByTag("home");
        // 返回到聊天页面
        mTabHost.setCurrentTabByTag("chat");

        targetTabId = currentClickTabId;
        switch (currentClickTabId) {
            case 0:
                // 初始默认首页
                mTabHost.setCurrentTabByTag("home");
                break;
            case 1:
                // 如果currentClickTabId为1,则默认初始设置为聊天页面
                mTabHost.setCurrentTabByTag("chat");
                break;
            case 2:
                // 刷新获取“最近联系人及群组列表”的消息
                mTabHost.setCurrentTabByTag("session");
        }

        // 头像框监听器
        headImage.setOnClickListener(new OpenInfoClickListener(this));
        mDetector = new GestureDetector(this);
        if (savedInstanceState != null) {
            // 移动标签头部条到当前标签
            moveTabIndicator(mTabHost.getCurrentTab() * ivTabBar.getLayoutParams().width);
        }

        // 音量键控制媒体音量
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Focus
        TabWidget tabWidget = getTabWidget();
        View firstTabView = tabWidget.getChildTabViewAt(0);
        firstTabView.setOnFocusChangeListener(new FocusRequestListener(this));
        headImage.requestFocus();
    }

    private class ExitClick implements View.OnClickListener {
        private CustomDialog mCustomDialog;

        public ExitClick(CustomDialog customDialog) {
            this.mCustomDialog = customDialog;
        }

        @Override
        public void onClick(View v) {
            mCustomDialog.dismiss();
            finish();
        }
    }

    private class BackgroundClick implements View.OnClickListener {
        private CustomDialog mCustomDialog;

        public BackgroundClick(CustomDialog customDialog) {
            this.mCustomDialog = customDialog;
        }

        @Override
        public void onClick(View v) {
            mCustomDialog.dismiss();
            IMClientActivity.this.moveTaskToBack(true);
            IMClientApp.getInstance().setForeground(true);
        }
    }

    private class CancelClick implements View.OnClickListener {
        private CustomDialog mCustomDialog;

        public CancelClick(CustomDialog customDialog) {
            this.mCustomDialog = customDialog;
        }

        @Override
        public void onClick(View v) {
            mCustomDialog.dismiss();
        }
    }

    private static final String TAG = "IMClientActivity";
    BroadcastReceiver connectionReceiver;

    @Override
    protected void onUserLeaveHint() {
        Log.d(TAG, "onUserLeaveHint");
        app.setForeground(true);
        super.onUserLeaveHint();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");

        app.setForeground(false);

        updateUnreadIcon(mTabHost.getCurrentTabTag());

        super.onResume();
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");

        super.onDestroy();

        JLTun.uninit();
        app.removeMessageListener(this);

        // Unregister broadcast listeners
        this.unregisterReceiver(connectionReceiver);

        // Unbind the service
        unbindService(serviceConnection);

        app.stopPhoneListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");

        outState.putParcelable("Account", app.getChatManager().getAccount());
        outState.putString("ServerIP", app.getChatManager().getHomeConnector().getServerIp());
        outState.putInt("ServerPort", app.getChatManager().getHomeConnector().getPort());
        outState.putInt("State", app.getChatManager().getSessionState());
        outState.putString("Password", app.getChatManager().getPassword());
        outState.putInt("CurrentTab", currentClickTabId);

        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");

        super.onNewIntent(intent);
    }

    private ServiceConnection serviceConnection = new FenrirexServiceConnection(
            this);

    public static boolean skipNextFling = false;
    IMClientApp app;

    static void markSkipNextFling() {
        skipNextFling = true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean handled = false;
        if (scrollOrientation == ScrollOrientation.Horizontal) {
            handled = true;
            //向主窗口发送取消事件
            e2.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(e2);
            if (skipNextFling) {
                skipNextFling = false;
            } else {
                if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 600) {
                    targetTabId += 1;
                    while (targetTabId > tabCount - 1) {
                        targetTabId -= tabCount;
                    }
                    Log.d(TAG, "will changeTab to right");
                    Log.d(TAG, "will animateChangeTab to right");
                    switchTab(targetTabId);
                } else if ((e2.getX() - e1.getX()) > 100 && Math.abs(velocityX) > 600) {
                    targetTabId -= 1;
                    while (targetTabId < 0) {
                        targetTabId += tabCount;
                    }
                    Log.d(TAG, "will changeTab to left");
                    Log.d(TAG, "will animateChangeTab to left");
                    switchTab(targetTabId);
                }
                scrollOrientation = ScrollOrientation.Unknown;
            }
        } else {
            scrollOrientation = ScrollOrientation.Unknown;
        }

        return handled;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float xDiff = Math.abs(e1.getX() - e2.getX());
        float yDiff = Math.abs(e1.getY() - e2.getY());
        if (scrollOrientation == ScrollOrientation.Unknown) {
            scrollOrientation = (xDiff > yDiff) ? ScrollOrientation.Horizontal : ScrollOrientation.Vertical;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }


    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onTabChanged(String tabId) {
        moveTabIndicator(mTabHost.getCurrentTab() * ivTabBar.getWidth());
        updateUnreadIcon(tabId);
        if (tabId.equals("chat")) {
            mPanel.close(false);
            mPanel.setVisibility(View.VISIBLE);
            mPanel.bringToFront();
        } else {
            mPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public final void handle(Object packet) {
        Log.d(TAG, "update: current:" + currentClickTabId);
        updateUnreadIcon(mTabHost.getCurrentTabTag());
    }

    /**
     * 设置横幅是否显示
     *
     * @param isShow true显示；false不显示
     */
    public final void setBannerVisible(boolean isShow) {
        if (ivBanner == null) {
            ivBanner = (ImageView) findViewById(R.id.banner);
        }
        if (isShow) {
            ivBanner.setVisibility(View.VISIBLE);
        } else {
            ivBanner.setVisibility(View.GONE);
        }
    }

    /**
     * 设置断开连接图标的显示：已连接时隐藏，否则显示
     */
    public final void setDisconnectVisible(boolean isConnected) {
        if (isConnected) {
            connIcon.setVisibility(View.GONE);
        } else {
            connIcon.setVisibility(View.VISIBLE);
        }
    }

    public final int getCurrentTabIndex() {
        return mTabHost.getCurrentTab();
    }

    public final void closeContactPanel() {
        if (mPanel.isOpen()) {
            mPanel.close(true);
        }
    }

    /**
     * 根据当前用户的状态来更新状态小图标
     */
    public final void updateStateIcon() {
        int state = IMClientApp.getInstance().getChatManager()
                .getSessionState();
        int iconId;
        switch (state) {
            case 0:
                iconId = R.drawable.status_offline;
                break;
            case 2:
                iconId = R.drawable.status_hidden;
                break;
            case 3:
                iconId = R.drawable.status_busy;
                break;
            case 4:
                iconId = R.drawable.status_leave;
                break;
            default:
                iconId = R.drawable.status_online;
        }
        stateButton.setImageResource(iconId);
    }

    /**
     * 在用户编辑信息后更新用户的信息
     */
    public final void updateUserInfo() {
        IMClientApp mApp = IMClientApp
                .getInstance();
        Account account = mApp.getChatManager().getAccount();
        tvSignature.setText(account.getSign());
        tvUserID.setText(account.getName());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            // 绑定后台菜单显示内容
            Logger.debug(TAG, "dispatchKeyEvent:BackKey");
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout layout = (LinearLayout) inflater.inflate(
                    R.layout.backkey_menu, null);

            Button buttonBackground = (Button) layout
                    .findViewById(R.id.btnBackgroundRun);
            Button buttonExit = (Button) layout.findViewById(R.id.btnExit);
            Button buttonCancel = (Button) layout.findViewById(R.id.btnCancel);

            final CustomDialog mCustomDialog = new CustomDialog(this);
            mCustomDialog.setTitleText("提示");
            mCustomDialog.setDimmed();
            mCustomDialog.setCustomView(layout);
            buttonBackground.setOnClickListener(new MinimizeClickListener(this, mCustomDialog));
            buttonExit.setOnClickListener(new ExitClickListener(this, mCustomDialog));
            buttonCancel.setOnClickListener(new CancelClick(mCustomDialog));
            mCustomDialog.show();
            return true;

        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // 找到子页面再打开
            LocalActivityManager activityManager = getLocalActivityManager();
            activityManager.getCurrentActivity().openOptionsMenu();
            // 获取指定tabId的 LocalActivityManager
            String curTabId = getTabHost().getCurrentTabTag();
            Activity activityGroup = getLocalActivityManager().getActivity(
                    curTabId);
            if (activityGroup instanceof BaseActivityGroup) {

                ((BaseActivityGroup) activityGroup).getLocalActivityManager()
                        .getCurrentActivity().openOptionsMenu();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int curId = mTabHost.getCurrentTab();
        int width = DisplayUtils.getScreenWidth(this);
        int itemWidth = width / mTabHost.getTabWidget().getTabCount();
        ivTabBar.getLayoutParams().width = itemWidth;
        int startX = curId * itemWidth;
        moveTabIndicator(startX);
    }

    private void moveTabIndicator(int startX) {
        if (ivTabBar != null) {
            TranslateAnimation ta = new TranslateAnimation(ivTabBarStartX, startX, 0, 0);
            ta.setFillAfter(true);
            ta.setDuration(200);
            ivTabBar.startAnimation(ta);
            ivTabBarStartX = startX;
        }
    }

    public final void switchTab(final int newTabId) {
        //动态动画显示
        Animation slideLeftIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_in);
        Animation slideLeftOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_out);
        Animation slideRightIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_in);
        Animation slideRightOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out);

        Log.d(TAG, "index:" + newTabId + "  oldTabId:" + currentTabId);
        //设置加载动画
        if (newTabId > currentTabId) {
            if ((tabCount - 1 != newTabId) || (currentTabId != 0)) {
                mTabHost.getCurrentView().startAnimation(slideLeftOut);
            } else {
                mTabHost.getCurrentView().startAnimation(slideRightOut);
            }
        } else if (newTabId < currentTabId) {
            if ((newTabId == 0 && currentTabId == (tabCount - 1))) {
                mTabHost.getCurrentView().startAnimation(slideLeftOut);
            } else {
                mTabHost.getCurrentView().startAnimation(slideRightOut);
            }
        }
        //更新显示视图动画
        mTabHost.setCurrentTab(newTabId);
        int curID = mTabHost.getCurrentTab();
        if (curID > currentTabId) {
            if ((tabCount - 1 != curID) || (currentTabId != 0)) {
                mTabHost.getCurrentView().startAnimation(slideLeftIn);
            } else {
                mTabHost.getCurrentView().startAnimation(slideRightIn);
            }
        } else if (curID < currentTabId) {
            if ((curID == 0 && currentTabId == (tabCount - 1))) {
                mTabHost.getCurrentView().startAnimation(slideLeftIn);
            } else {
                mTabHost.getCurrentView().startAnimation(slideRightIn);
            }
        }

        currentTabId = mTabHost.getCurrentTab();
    }
}
