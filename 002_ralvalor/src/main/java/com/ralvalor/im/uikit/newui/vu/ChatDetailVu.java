/*
 * View contract for the chat screen, bound to ChatDetailPresenter through FragmentBaseView.
 * Through these calls the presenter drives the toolbar, title, list adapter and selection, input
 * box, pull refresh, option panel, meeting banner and @-mention view.
 */
package com.ralvalor.im.uikit.newui.vu;

import android.support.v7.widget.RecyclerView;

import com.ralvalor.im.base.frame.view.FragmentBaseView;
import com.ralvalor.im.lib.action.bean.OptionBean;
import com.ralvalor.im.uikit.newui.adapter.ChatDetailAdapter;
import com.ralvalor.im.uikit.newui.presenter.ChatDetailPresenter;

import java.util.List;

/**
 * @desc 聊天界面Vu接口
 */
public interface ChatDetailVu extends FragmentBaseView<ChatDetailPresenter> {

    /**
     * Both toolbar setters take an int visibility value rather than a boolean.
     */
    void setToolBarVisibility(int visible);

    void setToolBarAddVisibility(int visible);

    void setTitle(String title);

    RecyclerView getRecyclerView();

    void setAdapter(ChatDetailAdapter adapter);

    void setOptions(List<OptionBean> optionBeanList);

    String getInputContent();

    void setInputContent(String str);

    /**
     * isRefreshing pairs with stopRefresh for the list's pull-to-refresh state.
     */
    boolean isRefreshing();

    void stopRefresh();

    void setListSelection(int index);

    void restoreActionState();

    void changeViewState(int state);

    void setMeetState(boolean show, int meetType);

    void setChatMeet(String account);

    /**
     * 设置会议通话状态提示
     *
     * @param state 当前会议通话状态
     */
    void setChatMeetTips(String state);

    void setTalkType(int talkType);

    void setGroupId(String groupId);

    void setAccount(String account);


    // 弹出@成员的actionView
    void showAtActionView();

    //显示被@时的文字
    void setAtText(String atContent, int selectionAtStart);

    void smoothMoveToPosition(int selection);
}
