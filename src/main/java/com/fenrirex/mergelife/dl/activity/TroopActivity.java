/*
 * Shows the troop list for its tab. onRefresh sends a troop-list request over the home connector
 * only when none is pending, and uses the refresh tip's visibility as the pending flag. A reply or
 * a timeout hides the tip again. A valid reply stores the troops in the client component and binds
 * or refreshes the adapter.
 */
package com.fenrirex.mergelife.dl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.dl.packet2.Packet;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.packet.TroopListReply;
import com.fenrirex.mergelife.dl.msg.GetTroopListRequest;

/**
 * Main activity for tab troop.
 * 
 */
public class TroopActivity extends MenuActivity {
    ListView listView;
    LinearLayout refreshTip;

    /**
     * Created on the first valid reply and reused afterwards.
     */
    TroopAdapter adapter = null;

    @Override
    public final boolean handleServerPacket(Packet pkt) {
        boolean handled = false;
        if (pkt instanceof TroopListReply) {
            TroopListReply packet = (TroopListReply) pkt;
            if (packet.isValid()) {
                getClientComponent().setTroops(packet.getTroops());
                // The adapter is built over the troop list read from the chat manager; later valid
                // replies only notify it.
                if (adapter == null) {
                    adapter = new TroopAdapter(this, this,
                            ((IMClientApp) getApplication()).getChatManager()
                                    .getTroops());
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // The failure toast appears only while a refresh is pending, so invalid replies
                // that arrive with the tip hidden show nothing.
                if (refreshTip.getVisibility() == View.VISIBLE) {
                    Toast.makeText(this, "获取群列表失败", Toast.LENGTH_SHORT).show();
                }
            }
            // Every reply ends the pending refresh, valid or not.
            if (refreshTip.getVisibility() == View.VISIBLE) {
                refreshTip.setVisibility(View.GONE);
            }
            handled = true;

        } else {
            handled = super.handleServerPacket(pkt);
        }

        return handled;
    }

    @Override
    public final boolean handleTaskEvent(OutPacket pkt) {
        if (pkt instanceof GetTroopListRequest) {
            // As on the reply path, the timeout toast appears only while the tip is visible; the
            // event goes to the superclass in every case.
            if (refreshTip.getVisibility() == View.VISIBLE) {
                refreshTip.setVisibility(View.GONE);
                Toast.makeText(this, "获取群列表超时", Toast.LENGTH_SHORT).show();
            }
        }
        return super.handleTaskEvent(pkt);
    }

    @Override
    public final void onRefresh() {
        // A visible tip means a request is already pending, so repeated refreshes send nothing
        // new; the superclass refresh still runs either way.
        if (refreshTip.getVisibility() != View.VISIBLE) {
            refreshTip.setVisibility(View.VISIBLE);
            GetTroopListRequest request = new GetTroopListRequest(getClientComponent()
                    .getAccount().getId());
            // The troop-list request may be sent up to three times.
            request.setRetries(3);
            dispatchRequest(getClientComponent().getHomeConnector(), request);
        }
        super.onRefresh();
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.troop);
        listView = (ListView) findViewById(R.id.lvTroopList);
        refreshTip = (LinearLayout) findViewById(R.id.refreshTipLayout);
        // Row clicks go to TroopItemClickListener, which is given this activity.
        listView.setOnItemClickListener(new TroopItemClickListener(this));
    }
}
