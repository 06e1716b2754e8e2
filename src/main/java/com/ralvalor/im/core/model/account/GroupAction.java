package com.ralvalor.im.core.model.account;

/**
 * What happened to a group the host tells the kit about.
 */
public enum GroupAction {
    /**
     * Reordering these constants changes their ordinal values.
     */
    CREATE, UPDATE, DELETE
}
