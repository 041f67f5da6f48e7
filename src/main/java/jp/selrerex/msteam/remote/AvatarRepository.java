/*
 * Declares a way to fetch an avatar's raw ResponseBody by hash and token.
 */
package jp.selrerex.msteam.remote;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public interface AvatarRepository {
    Observable<ResponseBody> getAvatar(String hash, String token);
}
