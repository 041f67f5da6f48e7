/*
 * Abstract Runnable with a package-visible replacingString field, null until set.
 */
package jp.selrerex.android.ui.task;

public abstract class RefreshRunner implements Runnable
{
	protected String replacingString = null;
}
