/*
 * Nests the message events: a batch of received messages, a reminder that pairs a session with its
 * new messages, a single message to delete or refresh, a redraw of the message list, the accounts
 * picked for a share, and a history selection hint. The events with data are filled through
 * setters, except ShareContactRefreshEvent, which is fixed at construction.
 */
package com.ralvalor.im.core.model.event;

import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.lib.share.model.ShareBean;

import java.util.List;

/**
 * Bus events about messages.
 */
public class IMProxyMessageEvent {

    public static class ReceiveNewMessageEvent {
        private String msgAccount;
        private List<TalkMessageBean> talkMessageList;

        public String getMsgAccount() {
            return msgAccount;
        }

        public void setMsgAccount(String msgAccount) {
            this.msgAccount = msgAccount;
        }

        /**
         * Returns the stored list itself, which is null if it was never set.
         */
        public List<TalkMessageBean> getTalkMessageList() {
            return talkMessageList;
        }

        public void setTalkMessageList(List<TalkMessageBean> talkMessageList) {
            this.talkMessageList = talkMessageList;
        }
    }

    /**
     * New messages to remind the user of.
     */
    public static class NewMsgComeEvent {
        private TalkSessionBean listBean;
        private List<TalkMessageBean> beans;

        public TalkSessionBean getListBean() {
            return listBean;
        }

        public void setListBean(TalkSessionBean listBean) {
            this.listBean = listBean;
        }

        public List<TalkMessageBean> getBeans() {
            return beans;
        }

        public void setBeans(List<TalkMessageBean> beans) {
            this.beans = beans;
        }
    }

    /**
     * DeleteMessageEvent and RefreshMessageEvent share these two fields and differ only by class,
     * so a handler tells the action apart by the type it receives.
     */
    public static class MessageEvent {
        private String msgAccount;
        private TalkMessageBean talkMessageBean;

        public String getMsgAccount() {
            return msgAccount;
        }

        public void setMsgAccount(String msgAccount) {
            this.msgAccount = msgAccount;
        }

        public TalkMessageBean getTalkMessageBean() {
            return talkMessageBean;
        }

        public void setTalkMessageBean(TalkMessageBean talkMessageBean) {
            this.talkMessageBean = talkMessageBean;
        }
    }

    public static class DeleteMessageEvent extends MessageEvent {
    }

    public static class RefreshMessageEvent extends MessageEvent {
    }

    public static class RefreshMessageListEvent {
        /**
         * Defaults to false when the sender does not set it.
         */
        private boolean needClearInput;

        public boolean isNeedClearInput() {
            return needClearInput;
        }

        public void setNeedClearInput(boolean needClearInput) {
            this.needClearInput = needClearInput;
        }
    }

    /**
     * Accounts the host picked for a share.
     */
    public static class ShareContactRefreshEvent {
        private int type;
        private List<ShareBean> list;

        /**
         * The list is stored as given, not copied, so later changes the sender makes to it show
         * through the event.
         */
        public ShareContactRefreshEvent(int type, List<ShareBean> list) {
            this.type = type;
            this.list = list;
        }

        public int getType() {
            return type;
        }

        public List<ShareBean> getList() {
            return list;
        }
    }

    /**
     * Carries no data; its type alone is the signal.
     */
    public static class HistoryRefreshSelectHintEvent {
    }
}
