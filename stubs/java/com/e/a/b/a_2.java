// Stand-in for a RecyclerView adapter library (not served): one row layout, a convert callback
// and item clicks.
package com.e.a.b;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.e.a.b.a.c;

import java.util.List;

public abstract class a_2<T> extends RecyclerView.Adapter<c> {
    private final Context context;
    private final int layoutId;
    private final List<T> datas;
    private b_2.a_2 listener;

    public a_2(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    protected abstract void convert(c holder, T item, int position);

    public void setOnItemClickListener(b_2.a_2 listener) {
        this.listener = listener;
    }

    @Override
    public c onCreateViewHolder(ViewGroup parent, int viewType) {
        final c holder = new c(LayoutInflater.from(context).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION)
                    listener.onItemClick(v, holder, datas.get(position), position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                return listener != null && position != RecyclerView.NO_POSITION
                        && listener.onItemLongClick(v, holder, datas.get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(c holder, int position) {
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
