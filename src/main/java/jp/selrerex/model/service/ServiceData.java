/*
 * Serializable record of one service (URI, name, provider number, service id, parameters,
 * available functions and icon id) that convert turns into a ServiceItem.
 */
package jp.selrerex.model.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.model.FunctionData;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * サービス情報のデータ.
 * 
 */
public class ServiceData implements Serializable {

    private static final long serialVersionUID = 1L;

    /** サービスURI */
    private String mUri;
    /** サービス名 */
    private String mName;
    /** プロバイダ番号 */
    private int mProviderNo;
    /** サービスID */
    private int mServiceId;
    /** パラメータ */
    private Map<String, String> mParams = new HashMap<String, String>();
    /** 利用可能な機能 */
    private List<FunctionData> mAvailableFunctions;
    /** アイコンid */
    private String mIconId;

    public ServiceItem convert() {

        // The last constructor argument is the constant true here; the parameter map starts empty,
        // never null.
        ServiceItem result =
                new ServiceItem(mUri, mName, mProviderNo, mServiceId, mParams, true);

        // With a null function list setAvailableFunctions is not called at all, while an empty
        // list yields an empty FunctionInfo list; each entry converts through
        // FunctionData.convert.
        if (mAvailableFunctions != null) {
            List<FunctionInfo> funcList = new ArrayList<FunctionInfo>();
            for (FunctionData func : mAvailableFunctions) {
                funcList.add(func.convert());
            }
            result.setAvailableFunctions(funcList);
        }

        // The icon id is copied even when it is null.
        result.setIconId(mIconId);
        return result;
    }
}
