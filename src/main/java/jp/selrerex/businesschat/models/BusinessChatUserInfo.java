package jp.selrerex.businesschat.models;

/** The chat user id one chat account (provider) has. */
public class BusinessChatUserInfo {
    private final int providerNo;
    private final int userId;

    public BusinessChatUserInfo(int providerNo, int userId) {
        this.providerNo = providerNo;
        this.userId = userId;
    }

    public int getProviderNo() {
        return providerNo;
    }

    public int getUserId() {
        return userId;
    }
}
