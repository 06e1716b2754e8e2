/*
 * Declares what a chat-list fragment view must offer its ChatListPresenter. The presenter pushes
 * toolbar, title, adapter, input options, talk type and meeting state into the view, and reads
 * back the list view, the input text and the refresh state.
 */
package com.ralvalor.im.uikit.ui.view.vu;

import android.widget.ListView;

import com.ralvalor.im.base.frame.view.FragmentBaseView;
import com.ralvalor.im.lib.action.bean.OptionBean;
import com.ralvalor.im.uikit.ui.adapter.ChatListAdapter;
import com.ralvalor.im.uikit.ui.presenter.ChatListPresenter;

import java.util.List;

public interface ChatListVu extends FragmentBaseView<ChatListPresenter> {

    void setToolBarVisibility(int visibility);

    void setToolBarAddVisibility(int visibility);

    void setTitle(String title);

    /**
     * 设置消息列表
     */
    void setAdapter(ChatListAdapter chatListAdapter);

    /**
     * 设置输入框可操作项
     */
    void setOptions(List<OptionBean> options);

    ListView getListView();

    /**
     * 输入框内容
     */
    String getInputContent();

    void setInputContent(String content);

    /**
     * Reports the refresh state that stopRefresh ends.
     */
    boolean isRefreshing();

    void stopRefresh();

    void setListSelection(int selection);

    void scrollTo(int x, int y);

    void restoreActionState();

    void setTalkType(int talkType);

    void changeViewState(int entityType);

    /**
     * 设置语音会议显示
     *
     * @param mShowChatMeet 是否显示语音会议
     * @param inMeeting     当前会议状态
     */
    void setMeetState(boolean mShowChatMeet, int inMeeting);

    /**
     * Supplies text for the voice-meeting display that setMeetState switches on or off.
     */
    void setChatMeet(String meetName);

    void setChatMeetTips(String tips);
}
