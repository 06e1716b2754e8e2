/*
 * Declares the operations a chat list fragment view exposes, typed to ChatListPresenter through
 * FragmentBaseView. Setters cover the toolbar, title, adapter, options, talk type, view state and
 * meeting state. Getters return the ListView, the input text and the refresh state.
 */
package com.ralvalor.im.uikit.ui.view.vu;

import android.widget.ListView;

import com.ralvalor.im.base.frame.view.FragmentBaseView;
import com.ralvalor.im.lib.action.bean.OptionBean;
import com.ralvalor.im.uikit.ui.adapter.ChatListAdapter;
import com.ralvalor.im.uikit.ui.presenter.ChatListPresenter;

import java.util.List;

public interface ChatListVu extends FragmentBaseView<ChatListPresenter> {
    /**
     * 设置ToolBar布局是否显示
     *
     * @param visibility
     */
    void setToolBarVisibility(int visibility);

    /**
     * 设置ToolBar布局，添加按钮是否可见
     */
    void setToolBarAddVisibility(int visibility);

    void setTitle(String title);

    /**
     * The adapter is supplied from outside rather than created by the view.
     */
    void setAdapter(ChatListAdapter chatListAdapter);

    /**
     * 设置功能项
     *
     * @param optionBeanList
     */
    void setOptions(List<OptionBean> optionBeanList);

    ListView getListView();

    String getInputContent();

    void setInputContent(String input);

    /**
     * Pairs with stopRefresh, so a caller can query the refresh state before ending it.
     */
    boolean isRefreshing();

    void stopRefresh();

    /**
     * The position indexes the list returned by getListView.
     */
    void setListSelection(int position);

    void scrollTo(int x, int y);

    void restoreActionState();

    /**
     * 设置会话类型，并控制显示
     * @param type
     */
    void setTalkType(int type);

    /**
     * 设置会话界面状态，并控制显示
     * @param state
     */
    void changeViewState(int state);

    /**
     * 设置会议状态
     * @param active
     * @param type
     */
    void setMeetState(boolean active, int type);

    /**
     * 设置会议状态信息
     * @param info
     */
    void setChatMeet(String info);
}
