/*
 * Base RecyclerView adapter that inflates one layout for every row and leaves filling each row to
 * a subclass's bindData. onCreateViewHolder inflates mLayoutId into a ViewHolder. onBindViewHolder
 * hands the item at that position to bindData, then sets a whole-row click that reports the
 * holder's current adapter position to the listener from setOnItemClickListener. ViewHolder caches
 * child views by id, so repeated binds of a recycled row skip findViewById. Subclasses share
 * mList, which is read by index at bind time, so changes to it need a notify call before they
 * show.
 */
package com.allen.calculator2.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 适配器基类：每一项用同一个布局，子类只需在 bindData 里填数据；
 * 整项点击交给 OnItemClickListener。
 */
public abstract class AbsRecycleAdapter<T> extends RecyclerView.Adapter<AbsRecycleAdapter.ViewHolder> {

    protected Context mContext;
    /**
     * Held by reference and read by index at bind time; a null list makes getItemCount return 0,
     * so no row is ever bound.
     */
    protected List<T> mList;
    private final int mLayoutId;
    private OnItemClickListener mOnItemClickListener;

    public AbsRecycleAdapter(Context context, List<T> list, @LayoutRes int layoutId) {
        this.mContext = context;
        this.mList = list;
        this.mLayoutId = layoutId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; parent is still
        // passed so the layout's root layout params are kept.
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        bindData(holder, mList.get(position), position);
        // A new listener replaces the previous one on every bind, so a recycled holder never keeps
        // a click target from its earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取点击时的位置，列表变动后也指向正确的项
                int pos = holder.getAdapterPosition();
                // NO_POSITION means the row was removed or the data changed and has not been laid
                // out again; such clicks are dropped.
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(pos, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * 把第 position 项的数据填进 holder
     */
    protected abstract void bindData(ViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * One map per row view, keyed by view id and filled lazily by getView.
         */
        private final SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * 按 id 取子 View，找到一次后缓存
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            // Unchecked cast: the type the caller assigns to must match the real view, or a
            // ClassCastException is thrown at the call site.
            return (V) view;
        }
    }
}
