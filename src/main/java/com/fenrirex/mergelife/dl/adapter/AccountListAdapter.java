/*
 * List adapter for saved account names that turns row clicks into handler messages. The text of
 * each row sends what=1 with its position, and the row's delete button sends what=0 with the
 * account and then removes it from the list. The list, context and handler come from the
 * constructor and are read directly by the two listener classes.
 */
package com.fenrirex.mergelife.dl.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;

import java.util.List;

public final class AccountListAdapter extends BaseAdapter {
    List accounts;
    Context context;
    Handler handler;
    LayoutInflater inflater;

    public AccountListAdapter(List accounts, Context context, Handler handler) {
        this.accounts = accounts;
        this.context = context;
        this.handler = handler;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final int getCount() {
        return accounts.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the account string.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        AccountViewHolder holder = null;
        // Views are inflated once and then recycled, with the holder stored as the view tag.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.login_popup_item, null);
            holder = new AccountViewHolder(this);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.popup_linear);
            holder.account = (TextView) convertView.findViewById(R.id.tvAccount);
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.btnAccountDelete);
            convertView.setTag(holder);
        } else {
            holder = (AccountViewHolder) convertView.getTag();
        }
        if(holder != null) {
            // The row, its text and its button all take the position as their view id.
            convertView.setId(position);
            holder.account.setId(position);
            holder.deleteButton.setId(position);
            holder.account.setText((String)accounts.get(position));
            // New listeners are bound on every call because a recycled row may now show a
            // different position.
            holder.account.setOnClickListener(new AccountClickListener(this, position));
            holder.deleteButton.setOnClickListener(new AccountDeleteListener(this, position));
        }
        
        return convertView;
    }
}
