package jp.selrerex.businesschat.models;

import java.util.List;

import jp.selrerex.businesschat.extendables.BaseResponse;

/** The reply of a chat login: the user's profile and token, the organization and what the server supports. */
public class ApiResponse extends BaseResponse {
    public String user_id;
    public String token;
    public String firstname;
    public String lastname;
    public String image;
    public String image_thumb;
    public String email;
    public String phone;
    public String job;
    public String organization_id;
    public String guest_owner_user_id;
    public String colors;
    public boolean enableGroupCreation;
    public List<Organization> organizations;
    public ServerInfo serviceInfo;

    public String getUserId() {
        return user_id;
    }

    public String getToken() {
        return token;
    }
}
