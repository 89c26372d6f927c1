package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.dl.packet2.Packet;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.packet.TroopMemberListReply;
import com.fenrirex.mergelife.dl.msg.GetTroopMembersRequest;

/**
 * Display all members in a troop
 * 
 */
public class TroopMemberActivity extends ObserverActivity {
    ListView memberList;
    TroopMemberAdapter adapter;
    ImageView backButton;
    TextView titleView;
    /** Remember the current displayed group id. */
    String troopId;

    /**
     * Open a member's info activity.
     * 
     * @param account
     */
    public final void openMemberInfo(String account) {
        Intent openIntent = new Intent(this, InfoActivity.class);
        openIntent.putExtra("account", account);
        startActivity(openIntent);
    }

    @Override
    public final boolean filterPacket(Packet pkt) {
        // Every TroopMemberListReply counts as handled, even one for another group or an invalid one.
        boolean filtered = true;

        if (pkt instanceof TroopMemberListReply) {
            TroopMemberListReply packet = (TroopMemberListReply) pkt;
            // Replies for other groups are ignored; troopId comes from the "friend_id" extra and
            // must not be null.
            if (packet.isValid() && troopId.equals(packet.getTroopId())) {
                ((IMClientApp) getApplication()).getChatManager()
                        .putTroopMembers(packet.getTroopId(),
                                packet.getMembers());
                adapter.setMembers(packet.getMembers());
                adapter.notifyDataSetChanged();
            }
        } else {
            filtered = super.filterPacket(pkt);
        }

        return filtered;
    }

    @Override
    public final boolean filterRequest(OutPacket pkt) {
        if (pkt instanceof GetTroopMembersRequest) {
            Toast.makeText(this, "获取群成员列表超时", Toast.LENGTH_SHORT).show();
        }
        return super.filterRequest(pkt);
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.troop_member_list);
        Intent intent = getIntent();
        troopId = intent.getStringExtra("friend_id");
        memberList = (ListView) findViewById(R.id.lvTroopMemberList);
        backButton = (ImageView) findViewById(R.id.ivTitleBtnLeft);
        titleView = (TextView) findViewById(R.id.tvTitleName);
        backButton.setOnClickListener(new BackClickListener(this));
        titleView.setText("群成员信息");
        // Construct adapter.
        adapter = new TroopMemberAdapter(this, this, getClientComponent()
                .getTroopMembers(troopId));
        // Set the directly accessed list view.
        memberList.setAdapter(adapter);
        // Request all members' info.
        GetTroopMembersRequest request = new GetTroopMembersRequest(getClientComponent()
                .getAccount().getId(), troopId);
        dispatchRequest(getClientComponent().getHomeConnector(), request);
    }
}
