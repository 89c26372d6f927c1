/*
 * Opens the remark-editing dialog for one home row when HomeMainListAdapter's avatar image is
 * tapped. It takes the row's map from the adapter's children list by fixed group and child
 * positions and inflates the remark layout. The confirm button goes to SaveRemarkListener, which
 * validates and sends the new remark, and the cancel button goes to CancelRemarkListener.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.ui.CustomDialog;

import java.util.HashMap;
import java.util.List;

/**
 * 文件名：EditRemarkListener.java
 * 功能：修改备注监听器
 * 
 *
 */
final class EditRemarkListener implements View.OnClickListener {
    final  HomeMainListAdapter adapter;
    private final int groupPosition;
    private final int childPosition;

    /**
             * 构造修改备注监听器
             * @param adapter 首页列表适配器
             * @param groupPosition 组位置
             * @param childPosition 子组件位置
             */
    EditRemarkListener(HomeMainListAdapter adapter, int groupPosition, int childPosition)
    {
        super();
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(View view)
    {
    	 // The map is captured now and read later by SaveRemarkListener for the home id, so it is
    	 // the row as it was when the dialog opened.
    	 HashMap home = (HashMap)((List)adapter.children.get(groupPosition)).get(childPosition);
    	 final LinearLayout layout = (LinearLayout)((LayoutInflater)adapter.smartHomeActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.home_main_set_remark, null);
         
         // Built on the hosting activity from getParent, like the login dialog in
         // ChildClickListener.
         CustomDialog dialog = new CustomDialog(adapter.smartHomeActivity.getParent());
         dialog.setTitleText("修改备注");
         dialog.setCustomView(layout);
        
         
         dialog.setPositiveButton("确定", new SaveRemarkListener(this, layout, home, dialog));
         dialog.setNegativeButton("取消",  new CancelRemarkListener(this, dialog));
         dialog.show();                           
    }
}
