/*
 * Deletes one item from the linkage on view by copying it without the item at this row's position
 * and sending that copy to the server as a set request, then shows a waiting dialog. The copy is
 * held as the activity's pending linkage rather than replacing the current one.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.model.Linkage;
import com.fenrirex.mergelife.dl.model.LinkageItem;
import com.fenrirex.mergelife.dl.msg.SetLinkageRequest;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.ui.WaitingDialog;

import java.util.List;

// 列表删除按钮的事件处理
final class LinkageDeleteListener implements View.OnClickListener {
	private final int position;
	
	final LinkageViewAdapter adapter;
	
	LinkageDeleteListener(LinkageViewAdapter linkageViewAdapter, int pos)
	{
		position = pos;
		adapter = linkageViewAdapter;
	}
	public void onClick(View v)
	{
		// 请求更新联动信息
		adapter.activity.pendingLinkageInfo = new Linkage(adapter.activity.linkageInfo.getId(), adapter.activity.linkageInfo.getName());
		
		// Items are counted in list order; e.g. with three items and position 1, items 0 and 2 are
		// copied.
		int current = 0;
		for (LinkageItem item : (List<LinkageItem>) adapter.activity.linkageInfo.getItems())
		{
			if (position != current) 
			{
				adapter.activity.pendingLinkageInfo.addItem(item);
			}
			current++;
		}
						
		// 显示等待对话框
		adapter.activity.skipNextLinkageLoad = true;  // 设定一个等待数据返回标志位
		OutPacket outPkt = new SetLinkageRequest(adapter.activity.username, adapter.activity.receiver, adapter.activity.pendingLinkageInfo);
		outPkt.setRetries(1);
		adapter.activity.sendPacket(adapter.activity.getClientComponent().getConnector(), outPkt);
		WaitingDialog.showWithId(adapter.activity.getParent(), "处理中...", 573);
    }   	
}
