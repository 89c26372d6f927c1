/*
 * Feeds a two-level friends list: groups come from the groups list, and each group's members from
 * the list at the same index in childrenByGroup. Group rows show the name, an expand arrow and an
 * online/total count; child rows show a status avatar, the remark or name, and the signature.
 * refreshGroups reloads the groups from the client component and redraws. Positions double as ids,
 * so ids are reported as unstable.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.adapter.IntMapExpandableAdapter;
import com.fenrirex.mergelife.dl.model.Group;
import com.fenrirex.mergelife.dl.model.SimpleAccount;
import com.fenrirex.mergelife.widget.TopListView;

import java.util.List;

/**
 * 主页联系人列表
 */
public final class FriendsExpandableAdapter extends IntMapExpandableAdapter {
    // 上下文
    final FriendsListActivity activity;

    private TopListView listView;

    // 分组信息
    private List groups;
    // 联系人信息
    private List childrenByGroup;
    // 布局设定
    private int groupExpandedLayout;
    private int groupCollapsedLayout;
    private int childNormalLayout;
    private int childSelectedLayout;

    // 界面填充
    private LayoutInflater inflater;

    /**
     * 主页联系人列表
     * 
     * @param activity
     * @param context
     * @param listView
     * @param groups
     * @param childrenByGroup
     */
    public FriendsExpandableAdapter(
            FriendsListActivity activity,
            Context context,
            TopListView listView,
            List groups,
            List childrenByGroup) {
        this.activity = activity;
        this.listView = listView;

        this.groups = groups;
        this.childrenByGroup = childrenByGroup;

        // 初始化数据
        this.groupExpandedLayout = R.layout.home_main_list_group;
        // Expanded and collapsed groups use the same layout, as do last and other children, so the
        // layout chosen at inflate time never changes a row's look.
        this.groupCollapsedLayout = R.layout.home_main_list_group;
        this.childNormalLayout = R.layout.home_main_list_child;
        this.childSelectedLayout = R.layout.home_main_list_child;

        // 从系统获取界面填充器
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 刷新显示
     */
    public final void refreshGroups() {
        // 重新获取分组并通知变化
        groups = activity.getClientComponent().getGroups();
        // notifyDataSetChanged makes the list call getGroupCount and getGroupView again against
        // the new groups list.
        notifyDataSetChanged();
    }

    /**
     * 绑定item
     */
    @Override
    public final void bindItemView(View view, int groupPosition) {
        // 获得联系人组信息
        Group group = (Group) getGroup(groupPosition);

        // 分组名显示
        TextView txtTemp = (TextView) view.findViewById(R.id.groupName);
        // Each text view is set only if the layout has it, so a layout lacking the field is
        // skipped.
        if (null != txtTemp) {
            txtTemp.setText(group.getName());
        }

        // 在线人数显示
        txtTemp = (TextView) view.findViewById(R.id.groupOLNum);
        if (null != txtTemp) {
            // The count reads online over total; 3 online out of 10 members shows as [3/10].
            txtTemp.setText("[" + group.getOnlineMember() + "/" + group.getTotalMember() + "]");
        }
    }

    // 通过分组id和组内索引,获得组内联系人信息
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childrenByGroup is a list of lists; element groupPosition holds that group's
        // SimpleAccount members.
        return ((List) childrenByGroup.get(groupPosition)).get(childPosition);
    }

    // 获得组内联系人id(就是组内索引)
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    // 获得组内联系人view
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        // A recycled convertView is reused as is; only a new row is inflated, with parent
        // supplying layout params but the row left unattached.
        if (convertView == null) {
            // 设定布局
            convertView = inflater.inflate((isLastChild ? childSelectedLayout : childNormalLayout),
                    parent, false);
        }

        // 联系人信息
        SimpleAccount account = (SimpleAccount) ((List) childrenByGroup.get(groupPosition)).get(childPosition);

        // 联系人头像
        ImageView imageView = (ImageView) convertView.findViewById(R.id.headImage);
        // The avatar is picked by the account's state, and a new click listener is attached on
        // every bind so a recycled row opens the friend it now shows.
        Drawable drawable = com.fenrirex.mergelife.util.StatusAvatarCache.getStatusAvatar(
                activity, account.getState());
        imageView.setImageDrawable(drawable);
        imageView.setOnClickListener(new FriendHeadClickListener(this, account));

        // 联系人昵称,有备注时显示备注
        TextView userName = (TextView) convertView.findViewById(R.id.userName);
        // An empty remark falls back to the account name; any other remark replaces the name.
        if (account.getRemark().equals("")) {
            userName.setText(account.getName());
        } else {
            userName.setText(account.getRemark());
        }

        TextView signature = (TextView) convertView.findViewById(R.id.signature);
        signature.setText(account.getSign());

        return convertView;
    }

    // 获得某组内的联系人个数
    @Override
    public int getChildrenCount(int groupPosition) {
        // Out-of-range positions give 0 members: with 3 member lists, position 3 or -1 returns 0.
        return ((childrenByGroup.size() <= groupPosition) || (groupPosition < 0)) ? 0
                : ((List) childrenByGroup.get(groupPosition)).size();
    }

    // 通过分组id获得分组信息
    @Override
    public Object getGroup(int position) {
        return groups.get(position);
    }

    // 获得联系人分组数
    @Override
    public int getGroupCount() {
        return groups.size();
    }

    // 获得分组id(就是分组索引)
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    // 获得分组view
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            // 设定布局
            convertView = inflater.inflate(isExpanded ? groupExpandedLayout
                    : groupCollapsedLayout, parent, false);
        }

        // 显示组展开收缩箭头方向
        ImageView groupIndicator = (ImageView) convertView.findViewById(R.id.imageArrow);
        // The arrow is set on every bind because a recycled row may carry the opposite state.
        if (isExpanded) {
            groupIndicator.setImageResource(R.drawable.arrow_expand);
        } else {
            groupIndicator.setImageResource(R.drawable.arrow_collapse);
        }

        // 显示组名和在线人数
        if (groupPosition < groups.size()) {
            // This block runs only for positions inside the current groups list.
            Group group = (Group) groups.get(groupPosition);

            TextView text = (TextView) convertView.findViewById(R.id.groupName);
            text.setText(group.getName());

            text = (TextView) convertView.findViewById(R.id.groupOLNum);
            text.setText("[" + group.getOnlineMember() + "/" + group.getTotalMember() + "]");
        }
        return convertView;
    }

    // id不稳定
    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when refreshGroups replaces the list, so they are
        // reported as unstable.
        return false;
    }

    // 组内所有联系人都可以被选中
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take clicks and long presses.
        return true;
    }
}
