package jp.selrerex.businesschat.models;

import jp.selrerex.businesschat.extendables.BaseResponse;

/** The stored file's id (and its thumbnail's, for pictures). */
public class UploadResponse extends BaseResponse {
    public String file_id;
    public String thumb_id;
}
