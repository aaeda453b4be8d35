/*
 * Shows a list of strings as RecyclerView rows, one TextView per row, and copies a row's text to
 * the clipboard on long press. The row layout depends on whether the adapter's context is the one
 * stored in HistoryActivity.historyContext. The adapter keeps the caller's list rather than a
 * copy, so row count and text follow later changes to that list once the RecyclerView is notified.
 */
package com.allen.calculator2.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.calculator2.R;
import com.allen.calculator2.ui.HistoryActivity;
import com.allen.calculator2.utils.ToastUtil;

import java.util.ArrayList;

public class CalculatorRecycleAdapter extends RecyclerView.Adapter<CalculatorRecycleAdapter.ViewHolder> {

    private Context context;

    private ArrayList<String> list;

    public CalculatorRecycleAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public CalculatorRecycleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // A reference comparison with HistoryActivity.historyContext selects
        // item_calculator_right; every other context gets item_calculator.
        if (context == HistoryActivity.historyContext) {
            // Inflating with a null parent means the layout_ attributes on the item's root view
            // are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_calculator_right, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_calculator, null);

        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CalculatorRecycleAdapter.ViewHolder holder, final int position) {

        holder.message.setText(list.get(position));
        holder.message.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData myClip = ClipData.newPlainText("Label", list.get(position));
                myClipboard.setPrimaryClip(myClip);

                ToastUtil.showToastShort("复制成功:" + list.get(position));

                // Returning false leaves the long press unconsumed, so other handlers may still
                // react to it.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView message;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            message = (TextView) itemView.findViewById(R.id.calculator_message);
        }
    }
}
