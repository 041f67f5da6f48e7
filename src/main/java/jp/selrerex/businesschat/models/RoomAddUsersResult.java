package jp.selrerex.businesschat.models;

import java.util.List;

import jp.selrerex.businesschat.extendables.BaseResponse;

/** The user ids that picked groups and rooms stand for. */
public class RoomAddUsersResult extends BaseResponse {
    public List<String> user_ids;
}
