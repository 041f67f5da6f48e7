/*
 * Validates an ApiRequest: a null request throws NullPointerException, and a session ID that
 * StringUtil.isEmpty reports as empty throws AuthorizationException. Lombok's @SneakyThrows lets
 * that exception escape without a throws clause.
 */
package jp.selrerex.common.data;

import java.util.Objects;

import jp.selrerex.common.exception.AuthorizationException;
import jp.selrerex.common.util.StringUtil;
import lombok.SneakyThrows;

/**
 * リクエストデータのチェックを行う
 *  
 *
 */
public class RequestChecker {

	
    /**
     * リクエストの内容をチェックする。
     * 
     * @param request
     * @throws NullPointerException requestがnullの場合
     * @throws AuthorizationException SessionIdが空の場合
     */
	@SneakyThrows
	public static void checkRequest( ApiRequest request){
		
	    Objects.requireNonNull( request, "Request parameter is null.");
	    
	    if( StringUtil.isEmpty( request.getSessionId())){
	    	
	    	throw new AuthorizationException( "SessionId is null.");
	    }
	}
}
