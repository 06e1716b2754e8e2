package com.ralvalor.imsdk.constant;

/**
 * What happened to a session or message: added, deleted, its state changed, or refresh all.
 */
public enum ChangeAction {
    /**
     * Reordering these changes ordinal() and any value stored by it.
     */
    ACT_ADD, ACT_DEL, ACT_SC, ACT_RF
}
