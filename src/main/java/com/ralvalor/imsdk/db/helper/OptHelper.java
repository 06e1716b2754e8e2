/*
 * Builds each Opt the SDK database needs for attention messages, group read receipts and group
 * state rows, with values bound to marks instead of pasted into the SQL. Statements that change
 * rows suit ImSdkDbUtils.update or delete, and SELECTs suit its query methods, which read the
 * values back as text. Opt's package-private constructor means statements are made only in this
 * package.
 */
package com.ralvalor.imsdk.db.helper;

import com.ralvalor.imsdk.db.ImSdkDbHelper;
import com.ralvalor.imsdk.db.builder.AttentionMsgBuilder;
import com.ralvalor.imsdk.db.builder.GroupReadBuilder;
import com.ralvalor.imsdk.db.builder.MsgEntryBuilder;

import java.util.List;

/**
 * The statements the sync and receipt managers run against the SDK database.
 */
public class OptHelper {
    /**
     * The class holds no state, so one shared instance is enough.
     */
    private static final OptHelper INSTANCE = new OptHelper();

    //群消息: 服务器id与群id
    private static final String GROUP_MSG = "SELECT " + MsgEntryBuilder.SERVER_ID + ", "
            + MsgEntryBuilder.RECEIVER + " FROM " + MsgEntryBuilder.TABLE_NAME + " WHERE "
            + MsgEntryBuilder.SESSION_TYPE + " = 2 AND " + MsgEntryBuilder.SERVER_ID + " > 0 AND ";

    public static OptHelper getIns() {
        return INSTANCE;
    }

    /**
     * The arguments are listed serverId then attLocalId to match the order of the two marks.
     */
    public Opt getAttServerIdUpdate(long attLocalId, String serverId) {
        return new Opt("UPDATE " + AttentionMsgBuilder.TABLE_NAME + " SET "
                + AttentionMsgBuilder.ATT_SERVER_ID + " = ? WHERE " + AttentionMsgBuilder.ID + " = ?",
                serverId, attLocalId);
    }

    public Opt getAttDel(long attLocalId) {
        return new Opt("DELETE FROM " + AttentionMsgBuilder.TABLE_NAME + " WHERE "
                + AttentionMsgBuilder.ID + " = ?", attLocalId);
    }

    /**
     * Deletes by the messages' server ids rather than the attention rows' own ids; with ids [5, 9]
     * the clause becomes IN (?,?).
     */
    public Opt getAttDel(List<Long> msgServerIds) {
        return new Opt("DELETE FROM " + AttentionMsgBuilder.TABLE_NAME + " WHERE "
                + AttentionMsgBuilder.MSG_SERVER_ID + " IN (" + marks(msgServerIds.size()) + ")",
                msgServerIds.toArray());
    }

    public Opt getAttByServerId(long attServerId) {
        return new Opt("SELECT " + AttentionMsgBuilder.ID + " FROM " + AttentionMsgBuilder.TABLE_NAME
                + " WHERE " + AttentionMsgBuilder.ATT_SERVER_ID + " = ?", attServerId);
    }

    public Opt getAttMsgServerId(long attLocalId) {
        return new Opt("SELECT " + AttentionMsgBuilder.MSG_SERVER_ID + " FROM "
                + AttentionMsgBuilder.TABLE_NAME + " WHERE " + AttentionMsgBuilder.ID + " = ?", attLocalId);
    }

    /**
     * Completes GROUP_MSG, whose trailing AND awaits one more condition; the two columns it
     * selects fit queryReceiptInfo.
     */
    public Opt getReceipt(long msgDbId) {
        return new Opt(GROUP_MSG + MsgEntryBuilder.ID + " = ?", msgDbId);
    }

    public Opt getChange(List<Long> msgDbIds) {
        // IS_MINE = 0 keeps only the group messages received from others among the given row ids.
        return new Opt(GROUP_MSG + MsgEntryBuilder.IS_MINE + " = 0 AND " + MsgEntryBuilder.ID
                + " IN (" + marks(msgDbIds.size()) + ")", msgDbIds.toArray());
    }

    public Opt getReadQuery(long serverId) {
        return new Opt(GroupReadBuilder.queryRead(" WHERE " + GroupReadBuilder.GROUP_SERVER_ID + " = ?"),
                serverId);
    }

    public Opt getGroupStateDel(long rowId) {
        return new Opt("DELETE FROM " + ImSdkDbHelper.TABLE_GROUP_STATE + " WHERE _id = ?", rowId);
    }

    /**
     * Gives the msg_entry _id for a server id; read through queryIdByServerId, 0 means no match.
     */
    public Opt getIdByServerId(String serverId) {
        return new Opt("SELECT " + MsgEntryBuilder.ID + " FROM " + MsgEntryBuilder.TABLE_NAME
                + " WHERE " + MsgEntryBuilder.SERVER_ID + " = ?", serverId);
    }

    public Opt getGroupReadUpdate(String serverId, String read, String unread) {
        // The marks run read, unread, serverId, the same order as the arguments.
        return new Opt("UPDATE " + GroupReadBuilder.TABLE_NAME + " SET " + GroupReadBuilder.READ_LIST
                + " = ?, " + GroupReadBuilder.UNREAD_LIST + " = ? WHERE "
                + GroupReadBuilder.GROUP_SERVER_ID + " = ?", read, unread, serverId);
    }

    /**
     * Comma-separated marks, e.g. 3 gives ?,?,? and 0 gives an empty string.
     */
    private static String marks(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }
}
