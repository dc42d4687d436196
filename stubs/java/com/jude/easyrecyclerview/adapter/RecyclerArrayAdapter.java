/*
 * Stand-in for EasyRecyclerView's RecyclerArrayAdapter (com.jude.easyrecyclerview.adapter), written
 * from this app's calls: a RecyclerView.Adapter over a list of items, with header views, an item
 * click listener and a "more" footer that asks for the next page when it comes into view.
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** A header row: made once per view holder, bound on every bind. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        /** position is the item's index in the data, headers not counted. */
        void onItemClick(int position);
    }

    public interface OnMoreListener {
        /** The footer came into view: load the next page and addAll it (an empty page ends paging). */
        void onMoreShow();

        void onMoreClick();
    }

    private static final int TYPE_HEADER_BASE = -1000;
    private static final int TYPE_MORE = -2000;

    private final Context context;
    private final List<T> objects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickListener itemClickListener;
    private OnMoreListener moreListener;
    private int moreLayoutRes;
    /** False once a page came back empty, until the data is cleared or new items come. */
    private boolean moreEnabled = true;
    /** True while onMoreShow has been called and its page has not arrived yet. */
    private boolean moreRequested;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void addAll(Collection<? extends T> collection) {
        moreRequested = false;
        if (collection == null || collection.isEmpty()) {
            moreEnabled = false;
        } else {
            objects.addAll(collection);
            moreEnabled = true;
        }
        notifyDataSetChanged();
    }

    public void clear() {
        objects.clear();
        moreEnabled = true;
        moreRequested = false;
        notifyDataSetChanged();
    }

    /** A copy of the items, headers not included. */
    public List<T> getAllData() {
        return new ArrayList<>(objects);
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    /** The number of items, headers and footer not counted. */
    public int getCount() {
        return objects.size();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Shows the layout moreLayoutRes under the items; listener hears when it shows or is clicked. */
    public void setMore(int moreLayoutRes, OnMoreListener listener) {
        this.moreLayoutRes = moreLayoutRes;
        this.moreListener = listener;
        this.moreEnabled = true;
        notifyDataSetChanged();
    }

    private boolean isMoreShown() {
        return moreListener != null && moreEnabled && !objects.isEmpty();
    }

    @Override
    public int getItemCount() {
        return headers.size() + objects.size() + (isMoreShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER_BASE - position;
        }
        if (position >= headers.size() + objects.size()) {
            return TYPE_MORE;
        }
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            View moreView = LayoutInflater.from(context).inflate(moreLayoutRes, parent, false);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreListener != null) {
                        moreListener.onMoreClick();
                    }
                }
            });
            return new BaseViewHolder(moreView);
        }
        if (viewType <= TYPE_HEADER_BASE) {
            return new BaseViewHolder(headers.get(TYPE_HEADER_BASE - viewType).onCreateView(parent));
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - headers.size();
                if (itemClickListener != null && position >= 0 && position < objects.size()) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_MORE) {
            if (!moreRequested) {
                moreRequested = true;
                // Posted, so the listener never changes the data while the list lays out.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (moreListener != null) {
                            moreListener.onMoreShow();
                        }
                    }
                });
            }
            return;
        }
        if (viewType <= TYPE_HEADER_BASE) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        holder.setData(objects.get(position - headers.size()));
    }
}
