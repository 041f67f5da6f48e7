/*
 * Result type of the authenticate call; it adds no fields, so everything parsed from the reply
 * lives in the inherited ApiResponse state.
 */
package jp.selrerex.common.data.auth;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

/**
 * サービス認証の返却クラスです。
 */
public class AuthResponse extends ApiResponse implements Serializable {
	private static final long serialVersionUID = 8347178687934609668L;
}
