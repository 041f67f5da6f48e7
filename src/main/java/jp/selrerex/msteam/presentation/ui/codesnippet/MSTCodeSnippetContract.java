/*
 * Presenter contract for the code snippet screen, tied to MSTCodeSnippetView, with no extra
 * methods.
 */
package jp.selrerex.msteam.presentation.ui.codesnippet;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public interface MSTCodeSnippetContract {
    interface Presenter extends PresenterContracts.PresenterView<MSTCodeSnippetView> {
    }
}
