/*
 * A controller that can save and reload ViewStates and that reports the vcType used to match them.
 */
package jp.selrerex.common.task;

public interface ViewStateOwner {
	boolean canSaveViewState();

	boolean loadViewState(ViewState viewState);

	ViewState saveViewState();

	Class<?> vcType();

}
