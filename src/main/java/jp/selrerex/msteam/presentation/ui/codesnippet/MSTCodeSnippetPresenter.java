/*
 * Code snippet presenter adding nothing to MSTBaseApiPresenter; its injectable constructor lets
 * dependency injection build it.
 */
package jp.selrerex.msteam.presentation.ui.codesnippet;

import javax.inject.Inject;

import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;

public class MSTCodeSnippetPresenter extends MSTBaseApiPresenter<MSTCodeSnippetView> implements MSTCodeSnippetContract.Presenter {

    @Inject public MSTCodeSnippetPresenter() {
    }
}
