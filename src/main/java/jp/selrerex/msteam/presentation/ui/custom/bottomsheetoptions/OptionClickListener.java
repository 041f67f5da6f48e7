package jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions;

/**
 * Interface for handling clicks on Options in BottomSheet
 */
public interface OptionClickListener {
    void onClickOption(int optionId);
}
