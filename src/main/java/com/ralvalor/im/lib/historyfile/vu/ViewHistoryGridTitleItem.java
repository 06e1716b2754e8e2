/*
 * Renders a category title row in the history-file grid. It inflates the title layout and shows an
 * expanded or collapsed indicator beside the category text. Tapping the row passes that category
 * to the presenter's onTitleClick.
 */
package com.ralvalor.im.lib.historyfile.vu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvalor.im.lib.filemanage.model.GridItemBean;
import com.ralvalor.im.lib.filemanage.model.HistoryFileCategory;
import com.ralvalor.im.uikit.R;

/**
 *
 * 功能描述：分类（标题）
 */

public class ViewHistoryGridTitleItem extends ViewHistoryBaseItem{

    private ImageView imageView;
    private TextView textView;

    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_file_image_fragment_title;
    }

    @Override
    protected void injectView() {
        super.injectView();
        View itemView = getView();
        // The child views are looked up, and the click listener is attached, only when the
        // inflated view exists.
        if (itemView != null) {
            imageView = (ImageView)itemView.findViewById(R.id.icon_expand_file);
            textView = (TextView)itemView.findViewById(R.id.title_file_image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dataSource is read when the row is tapped, so the category reported is
                    // whichever one was bound most recently.
                    getPresenter().onTitleClick((HistoryFileCategory) dataSource.getValue());
                }
            });
        }
    }

    @Override
    public void bindDataSource(int position, @NonNull GridItemBean dataSource) {
        super.bindDataSource(position, dataSource);

        // Items whose value is not a HistoryFileCategory leave the icon and text showing whatever
        // was set before.
        if (dataSource.getValue() instanceof HistoryFileCategory) {
            HistoryFileCategory fileCategory = (HistoryFileCategory) dataSource.getValue();
            imageView.setImageResource(dataSource.isExpand() ? R.drawable.im_uikit_indicator_expanded : R.drawable.im_uikit_indicator_unexpanded);
            textView.setText(fileCategory.getCategoryId());
        }
    }
}
