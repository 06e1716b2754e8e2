package com.ralvalor.im.common.cache.entity;

/**
 * The account that is logged in: who it is, how the IM server knows it and its push client.
 */
public class UserEntity {
    private String account;
    private String cardId;
    private String ticket;
    private String clientId;

    /**
     * Fields are set only here. A change of account means building and putting a new entity.
     */
    public UserEntity(String account, String cardId, String ticket, String clientId) {
        this.account = account;
        this.cardId = cardId;
        this.ticket = ticket;
        this.clientId = clientId;
    }

    public String getAccount() {
        return account;
    }

    public String getCardId() {
        return cardId;
    }

    public String getTicket() {
        return ticket;
    }

    public String getClientId() {
        return clientId;
    }
}
