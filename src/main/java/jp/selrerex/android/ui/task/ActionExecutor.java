/*
 * Defines the work one queued task performs: getDAInstance supplies a data-access object, and
 * execute receives that object with a single parameter and returns the result or throws one of the
 * listed checked exceptions.
 */
package jp.selrerex.android.ui.task;

import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

/**
 * The mail queues implement it with inner classes that return a MailService from getDAInstance and
 * cast dataAccess back to MailService in execute.
 */
public interface ActionExecutor<Param, Progress, Result> {

	/**
	 * タスク処理の実行を行います。
	 * 
	 * @param dataAccess DataAccess(DataProvider)
	 * @param params タスクに必要なパラメータ
	 * @return 処理結果
	 * @throws McopBaseException 処理が失敗した場合
	 */
	public Result execute(Object dataAccess, Param params) throws AccountException,
			CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException,
			SessionException;
	
	/**
	 * DataAccess(DataProvider)を取得します。
	 * 
	 * @return DataAccess(DataProvider)
	 */
	public Object getDAInstance();
}
