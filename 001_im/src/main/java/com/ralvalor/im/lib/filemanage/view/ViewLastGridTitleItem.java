/*
 * Shows a grid title row made of an expand indicator and a category label. injectView must run
 * before bindDataSource, which writes into the two views it looks up. For a HistoryFileCategory
 * value the icon follows the item's expand flag and the text shows its category id.
 */
package com.ralvalor.im.lib.filemanage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvalor.im.lib.filemanage.model.GridItemBean;
import com.ralvalor.im.lib.filemanage.model.HistoryFileCategory;
import com.ralvalor.im.uikit.R;

public class ViewLastGridTitleItem extends ViewLastBaseItem {
    private ImageView imageView;
    private TextView textView;
    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_file_image_fragment_title;
    }

    @Override
    protected void injectView() {
        super.injectView();
        View rootView = getView();
        if (rootView != null) {
            imageView = rootView.findViewById(R.id.icon_expand_file);
            textView = rootView.findViewById(R.id.title_file_image);
        }
    }

    @Override
    public void bindDataSource(int position, @NonNull GridItemBean dataSource) {
        super.bindDataSource(position, dataSource);
        // Values that are not a HistoryFileCategory leave both views untouched, so a reused row
        // keeps its previous icon and text.
        if (dataSource.getValue() instanceof HistoryFileCategory) {
            HistoryFileCategory fileCategory = (HistoryFileCategory) dataSource.getValue();
            imageView.setImageResource(dataSource.isExpand() ? R.drawable.im_uikit_indicator_expanded : R.drawable.im_uikit_indicator_unexpanded);
            textView.setText(fileCategory.getCategoryId());
        }
    }
}
