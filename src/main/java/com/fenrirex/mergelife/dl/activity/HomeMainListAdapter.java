/*
 * Binds the home list. Group rows go through SimpleExpandableListAdapter's own binding plus an
 * arrow that shows expansion. Child rows are bound here by hand, with a status avatar and text
 * fields. The adapter keeps the same group and child lists it passes to its superclass. The
 * listeners it attaches read child maps from children by position, so setData refills those lists
 * in place rather than swapping them.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.util.StatusAvatarCache;

import java.util.List;
import java.util.Map;

/**
 * 文件名：HomeMainListAdapter.java
 * 功能：Home页面列表适配器
 * 
 *
 */
public final class HomeMainListAdapter extends SimpleExpandableListAdapter {
    /**
     * Per-group lists of per-home maps, shared with the superclass and read directly by
     * ChildClickListener and EditRemarkListener.
     */
    List children;
    private List groups;
    Context context;
    private int childLayout;
    /**
     * childFrom[i] is the map key whose text goes into the view with id childTo[i]; childFrom must
     * be at least as long as childTo.
     */
    private String childFrom[];
    private int childTo[];
    private String groupFrom[];
    private int groupTo[];
    /**
     * Supplies childKeys, the dialog host and the avatar context that this adapter and its
     * listeners use.
     */
    final SmartHomeActivity smartHomeActivity;

    /**
             * 构造Home列表适配器
             * @param activity Home页面
             * @param context 上下文
             * @param groupData 组数据
             * @param groupKeys 源属性组
             * @param groupIds 属性Id
             * @param childData 数据
             * @param childKeys 源属性组
             * @param childIds 属性Id
             */
    public HomeMainListAdapter(SmartHomeActivity activity, Context context, List groupData, String[] groupKeys, int[] groupIds, List childData, String[] childKeys, int[] childIds)
    {
        super(context, groupData, R.layout.home_main_list_group, groupKeys, groupIds, childData, R.layout.home_main_list_child, childKeys, childIds);
        smartHomeActivity = activity;
        this.context = context;
        groups = groupData;
        groupFrom = groupKeys;
        groupTo = groupIds;
        children = childData;
        childLayout = R.layout.home_main_list_child;
        childFrom = childKeys;
        childTo = childIds;
    }

    /**
             * 设置数据
             * @param groupData 组数据
             * @param childData 数据
             */
    public final void setData(List groupData, List childData)
    {
        // The superclass counts and binds from the lists given to the constructor, so their contents
        // are replaced; the listeners read the same lists through children.
        groups.clear();
        groups.addAll(groupData);
        children.clear();
        children.addAll(childData);
        notifyDataSetChanged();
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        // A recycled row is reused if given, otherwise newChildView inflates one. Each field, the
        // avatar and both listeners are set again below, so nothing from an earlier row remains.
        if(convertView == null)
            convertView = newChildView(isLastChild, parent);
        // The status under childKeys[1] must be a decimal integer string, or parseInt throws; it
        // picks the avatar from StatusAvatarCache.
        Map map = (Map)((List)children.get(groupPosition)).get(childPosition);
        ((ImageView)convertView.findViewById(R.id.headImage)).setImageDrawable(StatusAvatarCache.getStatusAvatar(smartHomeActivity, Integer.parseInt((String)map.get(smartHomeActivity.childKeys[1]))));
        // Views missing from the layout are skipped; a missing key passes null to setText.
        for(int i = 0; i < childTo.length; i++)
        {
            TextView textView = (TextView)convertView.findViewById(childTo[i]);
            if(textView != null)
                textView.setText((String)map.get(childFrom[i]));
        }

        // New listeners are made on each bind so they carry this row's current positions. A row
        // tap starts the password login, and an avatar tap opens remark editing.
        convertView.setOnClickListener(new ChildClickListener(this, groupPosition, childPosition)); 
        ((ImageView)convertView.findViewById(R.id.headImage)).setOnClickListener(new EditRemarkListener(this, groupPosition, childPosition)); 
        return convertView;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        // The superclass binds the group's text; this method only adds the arrow and the click
        // listener.
        View groupView = super.getGroupView(groupPosition, isExpanded, convertView, parent);
        ImageView arrowImage = (ImageView)groupView.findViewById(R.id.imageArrow);
        if(isExpanded)
            arrowImage.setImageResource(R.drawable.arrow_expand);
        else
            arrowImage.setImageResource(R.drawable.arrow_collapse);
        // The listener captures isExpanded as it is now; each rebind replaces it with one that
        // carries the current state.
        groupView.setOnClickListener(new GroupToggleListener(this, isExpanded, groupPosition)); 
        return groupView;
    }
}
