package jp.selrerex.msteam.remote;

import io.reactivex.ab;

import okhttp3.ad;

public interface AvatarRepository {
    /**
     * hash and token are both Strings, so swapping them is not caught by the compiler.
     */
    ab<ad> getAvatar(String hash, String token);
}
