/*
 * Shows a profile screen in one of three modes chosen from intent extras: a group ("troop"), the
 * signed-in user's own profile, or a friend's profile. onCreate picks a layout and binds its
 * views. It then either shows a fresh cached FriendInfo from the user database or sends a lookup
 * request through the home connector. Replies arrive in filterPacket and timeouts in
 * filterRequest; toProfile turns a reply into a cached FriendInfo and showProfile renders it while
 * mirroring the values into the account field. Own-profile mode edits the signature and status,
 * friend mode edits the remark, and both edit flows share the editing and pendingText fields.
 */
package com.fenrirex.mergelife.dl.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.dl.cache.FriendDao;
import com.fenrirex.mergelife.dl.cache.FriendInfo;
import com.fenrirex.mergelife.dl.cache.FriendInfoDao;
import com.fenrirex.mergelife.dl.cache.FriendProfile;
import com.fenrirex.mergelife.dl.connection.SegmentCodec;
import com.fenrirex.mergelife.dl.model.Account;
import com.fenrirex.mergelife.dl.msg.GetTroopInfoRequest;
import com.fenrirex.mergelife.dl.msg.ModifyRemarkRequest;
import com.fenrirex.mergelife.dl.msg.GetAccountInfoRequest;
import com.fenrirex.mergelife.dl.msg.GetUserDetailRequest;
import com.fenrirex.mergelife.dl.msg.ModifySignatureRequest;
import com.fenrirex.mergelife.dl.packet.GetAccountInfoInPacket;
import com.fenrirex.mergelife.dl.packet.SetStatusInPacket;
import com.fenrirex.mergelife.dl.packet.GetUserDetailInPacket;
import com.fenrirex.mergelife.dl.packet.TroopInfoReply;
import com.fenrirex.mergelife.dl.packet.ModifySignatureInPacket;
import com.fenrirex.mergelife.dl.packet.ModifyRemarkInPacket;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.packet2.Packet;
import com.fenrirex.mergelife.util.AppUtils;
import com.fenrirex.mergelife.util.CategoryTable;
import com.fenrirex.mergelife.util.DateUtils;
import com.fenrirex.mergelife.util.Logger;
import com.fenrirex.mergelife.util.RegionData;
import com.fenrirex.mergelife.widget.MaxBytesEditText;

/**
 * Overrides the filterPacket and filterRequest hooks of ObserverActivity; packet and request types
 * not recognised here are passed on to the superclass.
 */
public class InfoActivity extends ObserverActivity
{
  /**
   * Troop-only views, bound only when troopMode is true and left null in the other two modes.
   */
  LinearLayout memberEnterLayout;
  TextView troopTypeText;
  TextView troopIntroText;
  /**
   * Id of the account or group on screen, read from the "account" extra; replies carrying any
   * other id are ignored.
   */
  String accountId;
  boolean troopMode;
  TextView nameText;
  TextView idText;
  TextView sexText;
  TextView ageText;
  TextView typeText;
  TextView payTypeText;
  TextView emailText;
  TextView addrText;
  TextView birthdayText;
  TextView cityText;
  TextView provinceText;
  TextView nationalityText;
  TextView langText;
  TextView stateText;
  TextView stateModifyText;
  /**
   * Bound only in self mode; signatureText below is its read-only counterpart, bound only in
   * friend mode.
   */
  MaxBytesEditText signatureEdit;
  TextView signatureText;
  /**
   * In self mode this is the signature edit button, in friend mode the remark edit button; its
   * label toggles between the two states of the edit flow.
   */
  TextView modifyButton;
  EditText remarkEdit;
  LinearLayout remarkLayout;
  Button modifyInfoButton;
  Button modifyPwdButton;
  Button setPwdQuestionsButton;
  InputMethodManager inputMethodManager;
  /**
   * Created only in the non-troop modes, so toProfile, which saves through it, must not run in
   * troop mode.
   */
  FriendInfoDao accountStore;
  FriendDao remarkStore;
  /**
   * Set once a signature request is sent and cleared by its reply or its timeout; while set, the
   * signature button refuses to start a new edit.
   */
  boolean signaturePending = false;
  /**
   * One flag serves both edit flows, which works because each layout wires up only one of them.
   */
  boolean editing = false;
  /**
   * Text captured at the moment a remark or signature request is sent; the success reply applies
   * this value rather than re-reading the edit field.
   */
  String pendingText;
  /**
   * Local mirror of the displayed profile: rebuilt by showProfile, replaced by onActivityResult,
   * and written back through toProfile after a signature change.
   */
  Account account = new Account();
  ImageView backButton;
  TextView titleText;

  /**
   * Copies an Account into a new FriendInfo, splits the birth string into day, month and year with
   * DateUtils, and saves the result to the cache before returning it.
   */
  private FriendInfo toProfile(Account source)
  {
    FriendInfo info = new FriendInfo();
    info.setUid(source.getId());
    info.setName(source.getName());
    info.setGender(source.getGender());
    info.setType(source.getType());
    info.setPayType(source.getPayType());
    String birthday = source.getBirth();
    info.setDay(DateUtils.getDayOfMonth(birthday));
    info.setMonth(DateUtils.getMonthOfYear(birthday));
    info.setYear(DateUtils.getYearOfDate(birthday));
    info.setEmail(source.getEmail());
    info.setAddr(source.getAddr());
    info.setCity(source.getCity());
    info.setProvince(source.getProvince());
    info.setNationality(source.getNation());
    // This timestamp is what the 10-second freshness check in onCreate compares against.
    info.setDatetime(System.currentTimeMillis());
    info.setSignature(source.getSign());
    info.setLanguage(source.getLang());
    this.accountStore.saveFriendInfo(info);
    return info;
  }

  private void showProfile(FriendInfo info)
  {
    // The id comes from accountId, not from info, so the mirror always matches the screen's target
    // account.
    this.account.setId(this.accountId);
    this.account.setName(info.getName());
    this.account.setGender(info.getGender());
    this.account.setAddr(info.getAddr());
    this.account.setSign(info.getSignature());
    this.account.setEmail(info.getEmail());
    this.account.setCity(info.getCity());
    this.account.setProvince(info.getProvince());
    this.account.setNation(info.getNationality());
    this.account.setPayType(info.getPayType());
    this.account.setType(info.getType());
    // Rebuilds the birth string from the three parts toProfile split apart.
    this.account.setBirth(DateUtils.formatYmd(info.getYear(), info.getMonth(), info.getDay()));
    this.account.setLang(info.getLanguage());
    this.nameText.setText(info.getName());
    this.idText.setText(info.getUid());
    this.sexText.setText(info.getGenderLabel());
    String birthday = DateUtils.formatYmd(info.getYear(), info.getMonth(), info.getDay());
    // Appending "" turns the int into a String, so the CharSequence overload of setText is used
    // instead of the int resource-id overload.
    this.ageText.setText(DateUtils.getYearsUntilNow(birthday) + "");
    this.birthdayText.setText(birthday);
    this.typeText.setText(FriendInfo.getTypeLabel(info.getType()));
    this.payTypeText.setText(FriendInfo.getPayTypeLabel(info.getPayType()));
    this.emailText.setText(info.getEmail());
    this.addrText.setText(info.getAddr());
    this.cityText.setText(RegionData.getCityName(info.getCity()));
    this.provinceText.setText(info.getProvince());
    this.nationalityText.setText(info.getNationality());
    // Only the self layout has a language view and an editable signature; langText is null in
    // friend mode, so the return keeps friend mode off it.
    if (isSelf())
    {
      this.langText.setText(info.getLanguage());
      this.signatureEdit.setText(info.getSignature());
      return;
    }
    // The remark is read from the friends table, not from the profile, because it is the viewer's
    // own label for this friend.
    String remark = this.remarkStore.getFieldByUid("remark", info.getUid());
    this.remarkEdit.setText(remark);
    this.signatureText.setText(info.getSignature());
  }

  /**
   * Depends on accountId, so it is valid only after onCreate has read the intent extra.
   */
  private boolean isSelf()
  {
    return this.accountId.equals(getClientComponent().getAccount().getId());
  }

  // Remark button: first click starts editing (friends only), second click sends the new remark.
  static void modifyRemark(InfoActivity activity)
  {
    if (activity.editing)
    {
      // Second click: locks the field, restores the label and sends the remark.
      activity.editing = false;
      activity.remarkEdit.setFocusableInTouchMode(false);
      activity.remarkEdit.setFocusable(false);
      activity.modifyButton.setText("修改");
      // Captured before dispatch so the ModifyRemarkInPacket handler can pass the same text to the
      // friends list.
      activity.pendingText = activity.remarkEdit.getText().toString();
      activity.inputMethodManager.hideSoftInputFromWindow(activity.remarkEdit.getWindowToken(), 0);
      ModifyRemarkRequest request = new ModifyRemarkRequest(activity.getClientComponent().getAccount().getId(), activity.accountId,
          activity.pendingText);
      activity.dispatchRequest(activity.getClientComponent().getHomeConnector(), request);
    }
    else if (activity.getClientComponent().findAccount(activity.accountId) != null)
    {
      // Reached only when findAccount returns an entry, so a profile that is not in the friend
      // list never enters remark editing.
      activity.editing = true;
      activity.remarkEdit.setFocusableInTouchMode(true);
      activity.remarkEdit.setFocusable(true);
      activity.remarkEdit.selectAll();
      activity.modifyButton.setText("确定");
      activity.inputMethodManager.showSoftInput(activity.remarkEdit, 0);
    }
  }

  // Signature button: first click starts editing, second click validates and sends the new signature.
  static void modifySignature(InfoActivity activity)
  {
    if (activity.editing)
    {
      // On a reserved character the method only shows the toast, leaving editing on so the user
      // can correct the text.
      if (AppUtils.hasSpecialChar(activity.signatureEdit.getText().toString()))
      {
        Toast.makeText(activity, "个性签名含有保留字符", Toast.LENGTH_SHORT).show();
      }
      else
      {
        activity.editing = false;
        activity.signatureEdit.setFocusableInTouchMode(false);
        activity.signatureEdit.setFocusable(false);
        activity.modifyButton.setText("修改");
        activity.pendingText = activity.signatureEdit.getText().toString();
        // Uses the button's window token; the button sits in the same window as the edit field, so
        // the keyboard still closes.
        activity.inputMethodManager.hideSoftInputFromWindow(activity.modifyButton.getWindowToken(), 0);
        ModifySignatureRequest request = new ModifySignatureRequest(activity.getClientComponent().getAccount().getId(),
            activity.getClientComponent().getToken(), activity.pendingText);
        activity.dispatchRequest(activity.getClientComponent().getHomeConnector(), request);
        // Set after dispatch; it stays set until a ModifySignatureInPacket arrives or request type
        // 44 times out.
        activity.signaturePending = true;
      }
    }
    else if (activity.signaturePending)
    {
      Toast.makeText(activity, "修改签名请求已发送，等待服务器响应", Toast.LENGTH_SHORT).show();
    }
    else
    {
      // First click, with no request in flight: unlocks the field, selects its text and opens the
      // keyboard.
      activity.editing = true;
      activity.signatureEdit.setFocusableInTouchMode(true);
      activity.signatureEdit.setFocusable(true);
      activity.signatureEdit.selectAll();
      activity.modifyButton.setText("确定");
      activity.inputMethodManager.showSoftInput(activity.signatureEdit, 0);
    }
  }

  /**
   * Opens a single-choice dialog of the status options; a click is handled by
   * StatusDialogListener.
   */
  static void showStateDialog(InfoActivity activity)
  {
    // Session states map to option indexes by subtracting one, so state 1 preselects the first
    // option.
    int checkedItem = activity.getClientComponent().getSessionState() - 1;
    new AlertDialog.Builder(activity).setTitle("状态")
        .setSingleChoiceItems(SegmentCodec.getStatusOptions(), checkedItem, new StatusDialogListener(activity))
        .setNegativeButton("取消", null).show();
  }

  /**
   * Each recognised reply type returns true without reaching the superclass, except
   * ModifySignatureInPacket, whose result comes from super.filterPacket after it is handled.
   */
  @Override
  public final boolean filterPacket(Packet packet)
  {
    boolean handled = true;
    if ((packet instanceof GetUserDetailInPacket))
    {
        // Only a detail reply with code 144 counts as a successful lookup; any other code
        // shows the failure toast and no profile fields change.
        if (packet.getReplyCode() == 144) {
            GetUserDetailInPacket detailPacket = (GetUserDetailInPacket)packet;
            Logger.log("FriendInfoActivity", "获取成功");
            // Replies for a different account are consumed without changing the screen.
            if (this.accountId.equals(detailPacket.getAccount().getId())) {
                // Caches the reply and renders it in one step.
                showProfile(toProfile(detailPacket.getAccount()));
            }
        } else {
          Toast.makeText(this, "获取好友信息失败", Toast.LENGTH_SHORT).show();
        }
      return handled;
    }
    if ((packet instanceof GetAccountInfoInPacket))
    {
        // Unlike the friend-detail branch, a personal-info reply with any code other than 26 is
        // consumed silently, with no toast.
        if (packet.getReplyCode() == 26) {
            GetAccountInfoInPacket accountInfoPacket = (GetAccountInfoInPacket)packet;
            Logger.log("FriendInfoActivity", "获取个人信息成功");
            if (this.accountId.equals(accountInfoPacket.getAccount().getId())) {
                Account selfAccount = accountInfoPacket.getAccount();
                // The edit controls are enabled only once fresh own-profile data has arrived or
                // was found in the cache.
                this.modifyInfoButton.setEnabled(true);
                this.modifyButton.setVisibility(View.VISIBLE);
                showProfile(toProfile(accountInfoPacket.getAccount()));
                // The reply replaces the session account, and the main screen is told to refresh
                // its user info.
                getClientComponent().setAccount(selfAccount);
                IMClientActivity.getInstance().updateUserInfo();
            }
        }
      return handled;
    }
    if ((packet instanceof TroopInfoReply))
    {
      TroopInfoReply troopReply = (TroopInfoReply)packet;
      if (troopReply.isValid()) {
          FriendProfile troop = troopReply.getTroop();
          nameText.setText(troop.getNickname());
          idText.setText(troop.getUid());
          troopIntroText.setText(troop.getRemark());
          // The group's category and sub-category arrive in the email and city fields of
          // FriendProfile and are parsed as ints; a non-numeric value makes parseInt throw
          // NumberFormatException.
          int type = Integer.parseInt(troop.getEmail());
          int subType = Integer.parseInt(troop.getCity());
          // The label is set only when both numbers are positive; a 0 in either leaves the type
          // text unchanged.
          if(type > 0 && subType > 0) {
              troopTypeText.setText(CategoryTable.getCategoryName(type)+" - "+CategoryTable.getSubCategoryName(subType));
          }
      } else {
        Toast.makeText(this, "获取群信息失败", Toast.LENGTH_SHORT).show();
      }
      return handled;
    }
    // Status change reply. On success the status in the reply becomes the session state, which
    // showStateDialog later reads to preselect an item.
    if ((packet instanceof SetStatusInPacket))
    {
      SetStatusInPacket statusPacket = (SetStatusInPacket)packet;
      if (statusPacket.isValid())
      {
        // Also refreshes the state icon on the main screen; on failure the session state is left
        // as it was.
        getClientComponent().setSessionState(statusPacket.getStatus());
        IMClientActivity.getInstance().updateStateIcon();
        return handled;
      }
      Toast.makeText(this, "设置状态失败", Toast.LENGTH_SHORT).show();
      return handled;
    }
    if ((packet instanceof ModifyRemarkInPacket))
    {
      ModifyRemarkInPacket remarkPacket = (ModifyRemarkInPacket)packet;
      // Success sends the remark captured at dispatch to the friends list; a failed reply is
      // consumed with no message.
      if (remarkPacket.isValid())
        FriendsListActivity.getInstance().updateRemark(remarkPacket.getFriendId(), this.pendingText);
      return handled;
    }
    if ((packet instanceof ModifySignatureInPacket))
    {
        // On success the signature is applied to the session account and the local mirror, and the
        // cache is rewritten through toProfile.
        if (((ModifySignatureInPacket)packet).isValid()) {
            getClientComponent().getAccount().setSign(this.pendingText);
            this.account.setSign(this.pendingText);
            IMClientActivity.getInstance().updateUserInfo();
            toProfile(this.account);
            Toast.makeText(this, "修改签名成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "修改签名失败", Toast.LENGTH_SHORT).show();
        }
        // Cleared on both outcomes so the signature button can start a new edit.
        this.signaturePending = false;
    }
    return super.filterPacket(packet);
  }

  /**
   * Each request type listed shows its own timeout toast and returns true; any other type is
   * passed to the superclass.
   */
  @Override
  public final boolean filterRequest(OutPacket request)
  {
    boolean handled = true;
    if (request.getType() == 25) {
      Toast.makeText(this, "获取个人资料超时", Toast.LENGTH_SHORT).show();
    } else if (request.getType() == 143) {
      Toast.makeText(this, "获取好友资料超时", Toast.LENGTH_SHORT).show();
    } else if (request.getType() == 188) {
      Toast.makeText(this, "获取群资料超时", Toast.LENGTH_SHORT).show();
    } else if (request.getType() == 31) {
      Toast.makeText(this, "设置状态超时", Toast.LENGTH_SHORT).show();
    } else if (request.getType() == 44) {
      Toast.makeText(this, "修改签名超时", Toast.LENGTH_SHORT).show();
      // Only the signature timeout resets state; the other timeouts just show a toast.
      this.signaturePending = false;
    }
    else {
        handled = super.filterRequest(request);
    }
    return handled;
  }

  /**
   * Only the result pair 3 and 14 is handled. The returned Intent must then carry an Account
   * parcelable under "account", which becomes the mirror, the session account and the cached
   * profile.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if ((requestCode == 3) && (resultCode == 14))
    {
      Account modified = data.getParcelableExtra("account");
      // Replaces the mirror outright, so later signature edits start from the returned account.
      this.account = modified;
      this.nameText.setText(modified.getName());
      this.idText.setText(modified.getId());
      this.sexText.setText(modified.getGenderText());
      this.ageText.setText(DateUtils.getYearsUntilNow(modified.getBirth()) + "");
      this.birthdayText.setText(modified.getBirth());
      this.typeText.setText(FriendInfo.getTypeLabel(modified.getType()));
      this.payTypeText.setText(FriendInfo.getPayTypeLabel(modified.getPayType()));
      this.emailText.setText(modified.getEmail());
      this.addrText.setText(modified.getAddr());
      this.cityText.setText(RegionData.getCityName(modified.getCity()));
      this.provinceText.setText(modified.getProvince());
      this.nationalityText.setText(modified.getNation());
      this.signatureEdit.setText(modified.getSign());
      this.langText.setText(modified.getLang());
      getClientComponent().setAccount(modified);
      IMClientActivity.getInstance().updateUserInfo();
      toProfile(modified);
    }
    // The superclass is called for every result, handled or not.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // Holds an account or group id, depending on the "isTroop" extra read next.
    this.accountId = intent.getStringExtra("account");
    this.troopMode = intent.getBooleanExtra("isTroop", false);
     // Troop mode binds no profile views and creates no stores; its only data comes from the
     // TroopInfoReply handled in filterPacket.
     if(this.troopMode) {
       setContentView(R.layout.info_troop);
       nameText = (TextView)findViewById(R.id.tvName);
       idText = (TextView)findViewById(R.id.tvId);
       troopIntroText = (TextView)findViewById(R.id.tvTroopIntro);
       troopTypeText = (TextView)findViewById(R.id.tvTroopType);

       memberEnterLayout = (LinearLayout)findViewById(R.id.llTroopMemberEnter);
       memberEnterLayout.setOnClickListener(new OpenTroopMemberClickListener(this));

       backButton = (ImageView)findViewById(R.id.ivTitleBtnLeft);
       backButton.setOnClickListener(new InfoCloseClickListener(this));

       titleText = (TextView)findViewById(R.id.tvTitleName);
       titleText.setText("群资料");

       // Shows the requested id at once, before the reply arrives.
       idText.setText(accountId);

       GetTroopInfoRequest req = new GetTroopInfoRequest(getClientComponent().getAccount().getId(), this.accountId);
       dispatchRequest(this.getClientComponent().getHomeConnector(), req);
     } else {
       if(isSelf()) {
         setContentView(R.layout.info_self);
         // bindViews must run before the title is set, because titleText is bound there.
         bindViews();
         langText = (TextView)findViewById(R.id.infoLang);
         signatureEdit = ((MaxBytesEditText)findViewById(R.id.infoSignature));
         // Limits the signature field to 50 bytes rather than 50 characters.
         signatureEdit.setMaxBytes(50);
         modifyButton = ((TextView)findViewById(R.id.infoSignatureModify));
         modifyButton.setOnClickListener(new SignatureModifyClickListener(this));
         stateText = (TextView)findViewById(R.id.infoState);
         stateModifyText = (TextView)findViewById(R.id.infoStateModify);
         stateModifyText.setOnClickListener(new StateModifyClickListener(this));
         modifyInfoButton = ((Button)findViewById(R.id.btnModifyInfo));
         modifyInfoButton.setOnClickListener(new OpenModifyInfoClickListener(this));
         modifyPwdButton = ((Button)findViewById(R.id.btnModifyPwd));
         modifyPwdButton.setOnClickListener(new OpenModifyPwdClickListener(this));
         setPwdQuestionsButton = ((Button)findViewById(R.id.btnSetPwdQuestions));
         setPwdQuestionsButton.setOnClickListener(new OpenSetPwdQuestionsClickListener(this));

         titleText.setText("我的资料");

         // Status text is taken from the session state at creation time.
         stateText.setText(SegmentCodec.getStatusName(getClientComponent().getSessionState()));
       } else {
         setContentView(R.layout.info_friend);
         bindViews();
         signatureText = (TextView)findViewById(R.id.infoSignature);
         remarkLayout = (LinearLayout)findViewById(R.id.llRemarkLayout);
         remarkEdit = (EditText)findViewById(R.id.infoRemark);
         modifyButton = ((TextView)findViewById(R.id.infoRemarkModify));
         modifyButton.setOnClickListener(new RemarkModifyClickListener(this));
         titleText.setText("好友资料");
       }
       // Both stores open the same user database held by the application.
       this.accountStore = new FriendInfoDao(((IMClientApp)getApplication()).getUserDb());
       this.remarkStore = new FriendDao(((IMClientApp)getApplication()).getUserDb());
       FriendInfo cached = this.accountStore.getFriendInfo(this.accountId);
       // Cached profile is reused for up to 10 seconds; otherwise it is requested again
       if ((cached == null) || (System.currentTimeMillis() - cached.getDatetime() > 10000L)) {
           // Self and friend profiles use different request types. Both set retries to 1 before sending.
           OutPacket request;
           // The id is shown while the lookup is pending.
           idText.setText(this.accountId);
           if (isSelf()) {
               request = new GetAccountInfoRequest(getClientComponent().getAccount().getId(), getClientComponent().getToken());
           } else {
               request = new GetUserDetailRequest(getClientComponent().getAccount().getId(), accountId);
           }
           // Both request types are limited to one retry before the timeout path in filterRequest
           // is taken.
           request.setRetries(1);
           dispatchRequest(this.getClientComponent().getHomeConnector(), request);
       } else {
           // With a fresh cache entry, the self-mode edit controls are enabled at once, just as
           // the own-profile reply would enable them.
           showProfile(cached);
           if (isSelf()) {
               modifyInfoButton.setEnabled(true);
               modifyButton.setVisibility(View.VISIBLE);
           }
       }
     }
  }

    /**
     * Binds the views shared by the self and friend layouts, plus the keyboard manager and the
     * title bar; it must be called after setContentView.
     */
    private void bindViews () {
        nameText = (TextView)findViewById(R.id.infoName);
        idText = (TextView)findViewById(R.id.infoId);
        sexText = (TextView)findViewById(R.id.infoSex);
        ageText = (TextView)findViewById(R.id.infoAge);
        typeText = (TextView)findViewById(R.id.infoType);
        payTypeText = (TextView)findViewById(R.id.infoPayType);
        emailText = (TextView)findViewById(R.id.infoEmail);
        addrText = (TextView)findViewById(R.id.infoAddr);
        birthdayText = (TextView)findViewById(R.id.infoBirthday);
        cityText = (TextView)findViewById(R.id.infoCity);
        provinceText = (TextView)findViewById(R.id.infoProvince);
        nationalityText = (TextView)findViewById(R.id.infoNationality);
        // The input method manager is bound only here, so troop mode never has one.
        inputMethodManager = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE));

        backButton = (ImageView)findViewById(R.id.ivTitleBtnLeft);
        backButton.setOnClickListener(new InfoCloseClickListener(this));

        titleText = (TextView)findViewById(R.id.tvTitleName);
    }
}
