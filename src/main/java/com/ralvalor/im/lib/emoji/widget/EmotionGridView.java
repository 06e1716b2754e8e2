/*
 * Builds a grid of the first emoji, up to FACE_PAGE_SIZE of them, from EmotionUtils' name list,
 * and adds a delete cell after them. setAdapter() must be called both to fill the grid and to
 * install the click handling; a tap on an emoji reports its index into that name list, and a tap
 * on the last cell reports a delete.
 */
package com.ralvalor.im.lib.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralvalor.im.lib.emoji.EmotionConfig;
import com.ralvalor.im.lib.emoji.utils.EmotionUtils;

import java.util.List;

/**
 * One page of emoji (EmotionConfig.FACE_PAGE_SIZE) and, last, the key that deletes.
 */
public class EmotionGridView extends GridView {
    /**
     * May be set or changed at any time, since each tap reads it then; taps are dropped while it
     * is null.
     */
    private OnFaceGridViewItemClick onFaceGridViewItemClick;

    public EmotionGridView(Context context) {
        super(context);
    }

    public EmotionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFaceGridViewItemClick(OnFaceGridViewItemClick listener) {
        this.onFaceGridViewItemClick = listener;
    }

    public void setAdapter() {
        List<String> names = EmotionUtils.getEmotionNames(getContext());
        // If FACE_PAGE_SIZE were 20, 30 names would give count 20 and 21 cells, with cell 20
        // deleting; 5 names would give 6 cells. Names past the page are not shown.
        final int count = Math.min(names.size(), EmotionConfig.FACE_PAGE_SIZE);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return count + 1;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled cell, which is always an ImageView made here.
                ImageView view = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                view.setLayoutParams(new AbsListView.LayoutParams(EmotionConfig.EMOJ_SIZE, EmotionConfig.EMOJ_SIZE));
                if (position < count) {
                    view.setImageDrawable(EmotionUtils.getEmotionDrawable(getContext(),
                            EmotionUtils.getEmotionNames(getContext()).get(position), 1f));
                } else {
                    view.setImageResource(android.R.drawable.ic_input_delete);
                }
                return view;
            }
        });
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onFaceGridViewItemClick == null) {
                    return;
                }
                // Positions below count match the name list's indices, since this page starts at
                // the first emoji, so the host can pass them to formatSpanByIndex.
                if (position < count) {
                    onFaceGridViewItemClick.onItemClick(position);
                } else {
                    onFaceGridViewItemClick.onClear();
                }
            }
        });
    }

    public interface OnFaceGridViewItemClick {
        void onItemClick(int facesPos);

        void onClear();
    }
}
