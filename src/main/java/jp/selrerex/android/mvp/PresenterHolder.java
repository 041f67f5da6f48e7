/*
 * Wraps one presenter fixed at construction and returns it from getPresenter, so a view can reach
 * its presenter through HasPresenter; nothing can replace it afterwards.
 */
package jp.selrerex.android.mvp;

/**
 * PresenterをViewに保持させるときに使用。 Viewからは getPresenter をコールして利用する。
 */
public class PresenterHolder<P extends MvpContract.Presenter> implements MvpContract.HasPresenter<P> {
    private P presenter;

    public PresenterHolder(P presenter) {
        this.presenter = presenter;
    }

    /**
     * 保持しているPresenterを返す
     *
     * @return
     */
    @Override
    public P getPresenter() {
        return presenter;
    }
}
