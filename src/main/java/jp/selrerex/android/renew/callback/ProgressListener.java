/*
 * Callback contract for reporting a task's maximum, progress and completion.
 */
package jp.selrerex.android.renew.callback;

public interface ProgressListener {

	void onSetMax(long max);

	void onProgress(long progress);

	void onFinish();

}
