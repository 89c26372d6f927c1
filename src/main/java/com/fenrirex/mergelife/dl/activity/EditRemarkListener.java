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
    /**
     * Opens a dialog to change the remark for one home entry.
     */
    final  HomeMainListAdapter adapter;
    private final int groupPosition;
    private final int childPosition;

    /**
             * 构造修改备注监听器
             * @param homemainlistadapter 首页列表适配器
             * @param i 组位置
             * @param j 子组件位置
             */
    EditRemarkListener(HomeMainListAdapter homemainlistadapter, int i, int j)
    {
        super();
        adapter = homemainlistadapter;
        groupPosition = i;
        childPosition = j;
    }

    @Override
    public final void onClick(View view)
    {
    	 // The entry is read at click time from the adapter's current children list.
    	 HashMap hashmap = (HashMap)((List)adapter.children.get(groupPosition)).get(childPosition);
    	 final LinearLayout layout = (LinearLayout)((LayoutInflater)adapter.smartHomeActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.home_main_set_remark, null);
         
         // Shown on the parent activity, as the login dialog is.
         CustomDialog customdialog = new CustomDialog(adapter.smartHomeActivity.getParent());
         customdialog.setTitleText("\u4FEE\u6539\u5907\u6CE8");
         customdialog.setCustomView(layout);
         final HashMap friendMap =  hashmap;
         final CustomDialog dialog = customdialog;
        
         
         // The map is handed over so the save step can take the entry id from childKeys[0].
         customdialog.setPositiveButton("\u786E\u5B9A", new SaveRemarkListener(this, layout, friendMap, dialog));
         customdialog.setNegativeButton("\u53D6\u6D88",  new CancelRemarkListener(this, customdialog));
         customdialog.show();                           
    }
}
