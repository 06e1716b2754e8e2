package com.ralvalor.im.core.model.account;

/**
 * An account as the kit shows it. For the account that logs in (UiKitParams) it also carries
 * the card id and the ticket the IM server knows it by.
 */
public class AccountBean {
    private String account;
    private String displayName;
    private String avatarUrl;
    private String cardId;
    private String ticket;

    /**
     * Leaves every field null. cardId and ticket are set only through setters, never by the
     * three-argument constructor.
     */
    public AccountBean() {
    }

    public AccountBean(String account, String displayName, String avatarUrl) {
        this.account = account;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public String toString() {
        // Prints only account and display name; avatar, card id and ticket stay out of this
        // output.
        return "AccountBean{account='" + account + "', displayName='" + displayName + "'}";
    }
}
