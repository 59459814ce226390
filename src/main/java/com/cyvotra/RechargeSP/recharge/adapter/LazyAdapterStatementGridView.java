/*
 * Adapter for an AdapterView that shows statement entries, one row_statement row each. The date
 * and remark go on one line, the amount and balance on another.
 */
package com.cyvotra.RechargeSP.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvotra.RechargeSP.recharge.R;
import com.cyvotra.RechargeSP.recharge.model.ModelClassStatement;

import java.util.ArrayList;

public class LazyAdapterStatementGridView extends BaseAdapter {
    private final Context context;
    private final ArrayList<ModelClassStatement> statements;

    public LazyAdapterStatementGridView(Context context, ArrayList<ModelClassStatement> statements) {
        this.context = context;
        this.statements = statements;
    }

    @Override
    public int getCount() {
        return statements.size();
    }

    @Override
    public Object getItem(int position) {
        return statements.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.row_statement, parent, false);
        // The amounts are Doubles joined by string concatenation, so 150 shows as "Rs. 150.0" and
        // a null amount as "Rs. null". The text views are looked up again on every call.
        ModelClassStatement statement = statements.get(position);
        ((TextView) row.findViewById(R.id.tv_statement_remark)).setText(statement.getCreateDate() + "  " + statement.getRemark());
        ((TextView) row.findViewById(R.id.tv_statement_amount)).setText("Rs. " + statement.getAmount() + "  Balance Rs. " + statement.getUserAmount());
        return row;
    }
}
