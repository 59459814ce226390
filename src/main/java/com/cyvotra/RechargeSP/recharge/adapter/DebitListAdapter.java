/*
 * Lists debit records in a RecyclerView, one row_debit row each, showing the date with the remark
 * and the amount with the balance. The list is held by reference and getItemCount reads its size
 * live, so a caller that changes the list must notify the adapter.
 */
package com.cyvotra.RechargeSP.recharge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvotra.RechargeSP.recharge.R;
import com.cyvotra.RechargeSP.recharge.model.DebitlistModel;

import java.util.ArrayList;

public class DebitListAdapter extends RecyclerView.Adapter<DebitListAdapter.ViewHolder> {
    private final ArrayList<DebitlistModel> debitList;
    private final Context context;

    public DebitListAdapter(ArrayList<DebitlistModel> debitList, Context context) {
        this.debitList = debitList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_debit, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DebitlistModel debit = debitList.get(position);
        // Two spaces separate the parts, and a null field prints as "null". Example: amount "150"
        // and current amount "850" give "Rs. 150  Balance Rs. 850".
        holder.remark.setText(debit.getCreatedDate() + "  " + debit.getRemark());
        holder.amount.setText("Rs. " + debit.getAmount() + "  Balance Rs. " + debit.getCurrentAmount());
    }

    @Override
    public int getItemCount() {
        return debitList.size();
    }

    /**
     * Looks up both text views once per inflated row, so binding skips findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView remark;
        final TextView amount;

        ViewHolder(View itemView) {
            super(itemView);
            remark = (TextView) itemView.findViewById(R.id.tv_debit_remark);
            amount = (TextView) itemView.findViewById(R.id.tv_debit_amount);
        }
    }
}
