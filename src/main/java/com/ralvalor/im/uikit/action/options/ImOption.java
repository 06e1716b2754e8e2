package com.ralvalor.im.uikit.action.options;

/**
 * An option of a message's long-press menu: 1 delete, 2 copy, 3 recall, 4 resend.
 */
public class ImOption {
    private final int optionType;
    private final String title;

    /**
     * Both fields are set once here and never change.
     */
    public ImOption(int optionType, String title) {
        this.optionType = optionType;
        this.title = title;
    }

    public int getOptionType() {
        return optionType;
    }

    public String getTitle() {
        return title;
    }
}
