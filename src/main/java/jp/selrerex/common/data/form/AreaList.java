/*
 * Response object holding an ordered list of Tab areas, starting empty and appended to through
 * addArea.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;

/**
 * サーバから取得できるエリア情報のデータです
 */
public class AreaList extends ApiResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<Tab> mAreaList;

    public AreaList() {
        mAreaList = new Vector<Tab>();
    }

    public void addArea(Tab area) {
        mAreaList.add(area);
    }

    public List<Tab> getAreaList() {
        return mAreaList;
    }

    /**
     * Replaces the list outright; passing null makes later addArea calls throw
     * NullPointerException.
     */
    public void setAreaList(List<Tab> areaList) {
        mAreaList = areaList;
    }

}
