/*
 * Extends the mail list state with icon top screen data: a list of icon nodes, which stays null
 * until it is set, and a left pane expanded flag, which is false by default. Both are stored and
 * returned exactly as given.
 */
package jp.selrerex.android.data.icontop;

import java.util.List;

import jp.selrerex.android.data.state.MailListState;
import jp.selrerex.android.ui.top.icontop.IconTopNode;

/**
 * アイコントップ画面の状態を保持する。<br>
 * <br>
 */
public class IconTopState extends MailListState {

    /**
     * シリアルIDです。
     */
    private static final long serialVersionUID = 1L;

    // 本モデル独自の項目、初期値
    // アイコンノードのデータ、左ペインの表示・非表示
    private List<IconTopNode> mNodeList = null;

    private boolean mLeftPainExpanded = false;

    public IconTopState() {
        super();
    }

    public boolean getLeftPainExpanded() {
        return mLeftPainExpanded;
    }

    public List<IconTopNode> getNodeList() {
        return mNodeList;
    }

    /**
     * Takes a boxed Boolean and unboxes it on assignment, so callers must not pass null or a
     * NullPointerException is thrown.
     */
    public void setLeftPainExpanded(Boolean b) {
        mLeftPainExpanded = b;
    }

    public void setNodeList(List<IconTopNode> nodeList) {
        mNodeList = nodeList;
    }
}
