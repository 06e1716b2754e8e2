package com.ralvalor.im.core.model.account;

/**
 * The text that describes a group change.
 */
public class ActionDesc {
    /**
     * Set only by the constructor, so the text never changes afterwards.
     */
    private String desc;

    /**
     * Stores the text as given; null or empty text is not rejected.
     */
    public ActionDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
