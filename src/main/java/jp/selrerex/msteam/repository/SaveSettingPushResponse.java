package jp.selrerex.msteam.repository;

import jp.selrerex.businesschat.extendables.BaseResponse;

/** Reply of /setting/save. */
public class SaveSettingPushResponse extends BaseResponse {
}
