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
     * Expandable list of home groups whose child rows show a status avatar and respond to taps on
     * the row and on the avatar.
     */
    List children;
    private List groups;
    Context context;
    private int childLayout;
    private String childFrom[];
    private int childTo[];
    private String groupFrom[];
    private int groupTo[];
    final SmartHomeActivity smartHomeActivity;

    /**
             * 构造Home列表适配器
             * @param smarthomeactivity Home页面
             * @param context 上下文
             * @param data 组数据
             * @param from 源属性组
             * @param to 属性Id
             * @param data2 数据
             * @param from2 源属性组
             * @param to2 属性Id
             */
    public HomeMainListAdapter(SmartHomeActivity smarthomeactivity, Context context, List data, String[] from, int[] to, List data2, String[] from2, int[] to2)
    {
        super(context, data, R.layout.home_main_list_group, from, to, data2, R.layout.home_main_list_child, from2, to2);
        smartHomeActivity = smarthomeactivity;
        this.context = context;
        groups = data;
        groupFrom = from;
        groupTo = to;
        children = data2;
        childLayout = R.layout.home_main_list_child;
        childFrom = from2;
        childTo = to2;
    }

    /**
             * 设置数据
             * @param data 组数据
             * @param data2 数据
             */
    public final void setData(List data, List data2)
    {
        // The superclass counts and binds from the lists given to the constructor, so their contents
        // are replaced; the listeners read the same lists through children.
        groups.clear();
        groups.addAll(data);
        children.clear();
        children.addAll(data2);
        notifyDataSetChanged();
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        // Recycled rows keep their fields; every bound value below is set again so nothing stale
        // shows.
        if(convertView == null)
            convertView = newChildView(isLastChild, parent);
        Map map = (Map)((List)children.get(groupPosition)).get(childPosition);
        String as[] = childFrom;
        int ai[] = childTo;
        ((ImageView)convertView.findViewById(R.id.headImage)).setImageDrawable(StatusAvatarCache.getStatusAvatar(smartHomeActivity, Integer.parseInt((String)map.get(smartHomeActivity.childKeys[1]))));
        int i = ai.length;
        for(int j = 0; j < i; j++)
        {
            TextView textview = (TextView)convertView.findViewById(ai[j]);
            // A from/to pair whose id is not in the layout is skipped.
            if(textview != null)
                textview.setText((String)map.get(as[j]));
        }

        // Listeners are made again on every bind so a recycled row points to its current position.
        convertView.setOnClickListener(new ChildClickListener(this, groupPosition, childPosition)); 
        ((ImageView)convertView.findViewById(R.id.headImage)).setOnClickListener(new EditRemarkListener(this, groupPosition, childPosition)); 
        return convertView;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        View convertview = super.getGroupView(groupPosition, isExpanded, convertView, parent);
        ImageView imageview = (ImageView)convertview.findViewById(R.id.imageArrow);
        if(isExpanded)
            imageview.setImageResource(R.drawable.arrow_expand);
        else
            imageview.setImageResource(R.drawable.arrow_collapse);
        // Clicks are handled here, using isExpanded as it was at bind time.
        convertview.setOnClickListener(new GroupToggleListener(this, isExpanded, groupPosition)); 
        return convertview;
    }
}
