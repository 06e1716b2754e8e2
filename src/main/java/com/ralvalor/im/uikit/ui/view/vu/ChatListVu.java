package com.ralvalor.im.uikit.ui.view.vu;

import androidx.annotation.DrawableRes;
import android.widget.ListView;

import com.ralvalor.im.base.frame.view.FragmentBaseView;
import com.ralvalor.im.lib.action.bean.OptionBean;
import com.ralvalor.im.uikit.ui.adapter.ChatListAdapter;
import com.ralvalor.im.uikit.ui.presenter.ChatListPresenter;

import java.util.List;

/**
 * @func 聊天记录
 */
public interface ChatListVu extends FragmentBaseView<ChatListPresenter> {
    /**
     * 设置Toolbar是否显示
     *
     * @param visibility
     */
    void setToolBarVisibility(int visibility);

    /**
     * 设置Toolbar+是否显示
     *
     * @param visibility
     */
    void setToolBarAddVisibility(int visibility);

    /**
     * 设置Toolbar+图标id
     *
     * @param imgId
     */
    void setToolBarAddImageId(@DrawableRes int imgId);

    /**
     * 设置Toolbar标题
     *
     * @param title
     */
    void setTitle(String title);

    /**
     * 设置聊天记录适配器
     *
     * @param adapter
     */
    void setAdapter(ChatListAdapter adapter);

    /**
     * 添加按钮
     *
     * @param lists
     */
    void setOptions(List<OptionBean> lists);

    /**
     * 获取listview
     *
     * @return
     */
    ListView getListView();

    /**
     * 设置Listview间距
     *
     * @param offset
     */
    void setDividerHeight(int offset);

    /**
     * 获取聊天框内编辑内容
     *
     * @return
     */
    String getInputContent();

    /**
     * 设置聊天框内编辑内容
     *
     * @param content
     */
    void setInputContent(String content);

    /**
     * 是否加载中
     *
     * @return
     */
    boolean isRefreshing();

    /**
     * 刷新停止
     */
    void stopRefresh();

    /**
     * 列表滚动到指定位置
     *
     * @param position
     */
    void setListSelection(int position);

    /**
     * 界面滚动
     *
     * @param x
     * @param y
     */
    void scrollTo(int x, int y);

    /**
     * 恢复操作栏状态
     */
    void restoreActionState();

    /**
     * 界面切换
     *
     * @param state
     */
    void changeViewState(int state);



    /**
     * 设置会议标志显示
     *
     * @param isShow 是否显示会议标志
     * @param state  会议状态
     */
    void setMeetState(boolean isShow, int state);

    /**
     * 设置会议标志提醒内容
     *
     * @param meetInfo 会议简介
     */
    void setChatMeet(String meetInfo);

    /**
     * 设置会议提示内容
     *
     * @param meetStartTime
     */
    void setChatMeetTips(String meetStartTime);

    /**
     * 设置当前列表为单人或群聊
     *
     * @param type 单人或群聊类型
     */
    void setTalkType(int type);

    /**
     * 设置当前群id
     */
    void setGroupId(String groupId);

    /**
     * 设置当前用户账号
     */
    void setAccount(String account);

    /**
     * "@"按钮功能
     */
    void showAtActionView();

    /**
     * 设置@文字
     *
     * @param content
     */
    void setAtText(String content, int textcolor);

    /**
     * 新增按钮内容
     *
     * @param tag 类型
     */
    void addButtonView(int tag);

    /**
     * 移除按钮
     */
    void removeButtonView();

}
