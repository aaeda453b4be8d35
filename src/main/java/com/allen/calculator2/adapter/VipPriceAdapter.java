/*
 * Lists membership price options and keeps exactly one selected: the row the user last tapped. The
 * constructor uses the base-class item click to rewrite every item's check flag, redraw the list,
 * and then pass the position to the outer ItemClickListener. bindData takes each row's text color,
 * fill and stroke from that flag and builds a new rounded background on every bind. Until the
 * first tap, the selection is whatever check values the items arrived with.
 */
package com.allen.calculator2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.allen.calculator2.R;
import com.allen.calculator2.bean.VipConfigModel;

import java.util.List;

/**
 * 会员价格选项：每项显示名称和价格，选中（isCheck）的一项描橙色边；
 * 点一项即改为只选中它，并把位置告诉 ItemClickListener。
 */
public class VipPriceAdapter extends AbsRecycleAdapter<VipConfigModel> {

    /**
     * Kept apart from the base-class listener, which this adapter already uses; calling
     * setOnItemClickListener from outside would replace the selection logic.
     */
    private ItemClickListener itemClickListener;

    public VipPriceAdapter(Context context, List<VipConfigModel> list) {
        super(context, list, R.layout.item_vip_price);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Every other item is cleared in the same pass, so a tap on position 2 of 3 leaves
                // the checks false, false, true.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setCheck(i == position);
                }
                // The whole list is refreshed because the row that was checked before, wherever it
                // is, must also be redrawn.
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    protected void bindData(ViewHolder holder, VipConfigModel item, int position) {
        boolean checked = item.isCheck();
        int mainColor = checked ? Color.parseColor("#FC7409") : Color.parseColor("#222222");
        TextView name = holder.getView(R.id.item_vip_name);
        name.setText(item.getName());
        name.setTextColor(mainColor);
        TextView price = holder.getView(R.id.item_vip_price);
        price.setText(item.getPrice() + "元");
        price.setTextColor(mainColor);

        float density = mContext.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        // Corner radius 6 dp and a 1 dp stroke, scaled by screen density; at density 2 that gives
        // 12 px and 2 px.
        background.setCornerRadius(6 * density);
        background.setColor(checked ? Color.parseColor("#FFF3E6") : Color.WHITE);
        background.setStroke((int) (1 * density), checked ? Color.parseColor("#FC7409") : Color.parseColor("#E5E5E5"));
        holder.itemView.setBackground(background);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onClick(int i);
    }
}
