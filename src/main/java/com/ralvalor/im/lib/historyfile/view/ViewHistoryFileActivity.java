/*
 * Binds the history screen's layout to its presenter. Tab labels turn pager pages, the + button
 * switches select mode, and the three bar buttons send their action along with the page shown. The
 * action field mirrors the mode the presenter last set. The + button reads it to ask for the
 * opposite mode, so nothing changes until the presenter calls setOperateAction back.
 */
package com.ralvalor.im.lib.historyfile.view;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralvalor.im.lib.historyfile.adapter.HistoryFileAdapterPresenter;
import com.ralvalor.im.lib.historyfile.command.IHistoryFileActivityPresenterCommand;
import com.ralvalor.im.lib.historyfile.vu.IHistoryFileActivityPresenterVu;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.base.ImActivitySuperView;

/**
 * The history files screen's view: the tabs, the word that there are no files, and in select mode
 * the bar with the checked count and download, pass on and delete. The bar's + turns select mode
 * on and off.
 */
public class ViewHistoryFileActivity extends ImActivitySuperView<IHistoryFileActivityPresenterCommand>
        implements IHistoryFileActivityPresenterVu {
    private ViewPager mPager;
    private View mBar;
    private TextView mCountTv;
    /**
     * Starts in normal mode and changes only through setOperateAction, never from the click
     * itself.
     */
    private int action = HistoryFileAdapterPresenter.MODE_NORMAL;

    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_activity_history_file;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.im_uikit_history_title;
    }

    @Override
    protected int getToolbarType() {
        return ToolbarDef.NAVIGATE_BACK;
    }

    @Override
    protected void injectView() {
        super.injectView();
        mPager = (ViewPager) findViewById(R.id.pager_history);
        mBar = findViewById(R.id.layout_history_bar);
        mCountTv = (TextView) findViewById(R.id.tv_select_count);
        findViewById(R.id.img_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter ignores this request until the tabs are loaded, so before then the
                // mode and the bar stay as they are.
                getPresenter().setOperateAction(action == HistoryFileAdapterPresenter.MODE_SELECT
                        ? HistoryFileAdapterPresenter.MODE_NORMAL : HistoryFileAdapterPresenter.MODE_SELECT);
            }
        });
        // Page indexes match the presenter's pager: 0 is pictures and videos, 1 is files.
        tab(R.id.tv_tab_photo, 0);
        tab(R.id.tv_tab_file, 1);
        bar(R.id.btn_history_download, IHistoryFileActivityPresenterCommand.BAR_DOWNLOAD);
        bar(R.id.btn_history_transmit, IHistoryFileActivityPresenterCommand.BAR_TRANSMIT);
        bar(R.id.btn_history_remove, IHistoryFileActivityPresenterCommand.BAR_REMOVE);
    }

    private void tab(int id, final int page) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(page);
            }
        });
    }

    private void bar(int id, final int barAction) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page shown at click time decides which tab carries out the action.
                getPresenter().onBarAction(mPager.getCurrentItem(), barAction);
            }
        });
    }

    @Override
    public void setFragmentAdapter(FragmentPagerAdapter adapter) {
        mPager.setAdapter(adapter);
    }

    @Override
    public void showEmpty(boolean show) {
        findViewById(R.id.tv_history_empty).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshSelectHint(int selectCount) {
        // The count is formatted into the string resource, so its wording lives in resources.
        mCountTv.setText(getActivity().getString(R.string.im_uikit_history_select_count, selectCount));
    }

    @Override
    public void refreshUI() {
        // Skipped before the tabs are loaded, when the pager has no adapter yet.
        if (mPager.getAdapter() != null) {
            mPager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setOperateAction(int action) {
        this.action = action;
        mBar.setVisibility(action == HistoryFileAdapterPresenter.MODE_SELECT ? View.VISIBLE : View.GONE);
        // The count drops to zero on every mode change; the fragments clear their checks when
        // leaving select mode.
        refreshSelectHint(0);
    }
}
