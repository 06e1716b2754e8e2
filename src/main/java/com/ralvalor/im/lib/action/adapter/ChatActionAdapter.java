/*
 * Shows a list of OptionBean as tappable cells, each inflated from im_uikit_item_chat_action with
 * the bean's icon resource and title, and hands each tap back to a Callback as that cell's
 * position. The list is held as given, so its order is the order of the positions the callback
 * receives.
 */
package com.ralvalor.im.lib.action.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvalor.im.lib.action.bean.OptionBean;
import com.ralvalor.im.uikit.R;

import java.util.List;

/**
 * The action panel's items, each its icon over its title.
 */
public class ChatActionAdapter extends RecyclerView.Adapter<ChatActionAdapter.Holder> {
    private final Context context;
    private final List<OptionBean> options;
    private final Callback callback;

    public ChatActionAdapter(Context context, List<OptionBean> options, Callback callback) {
        this.context = context;
        this.options = options;
        this.callback = callback;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.im_uikit_item_chat_action, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        // Every bind sets both icon and title again, so a recycled holder never keeps the previous
        // item's image or text.
        holder.icon.setImageResource(options.get(position).getIcon());
        holder.title.setText(options.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than taken from this bind, so it stays
                // right after items move; RecyclerView gives NO_POSITION (-1) when the holder is
                // no longer bound.
                callback.onItemClickListener(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.img_action_icon);
            title = (TextView) itemView.findViewById(R.id.tv_action_title);
        }
    }

    public interface Callback {
        void onItemClickListener(int position);
    }
}
