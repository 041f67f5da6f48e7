/*
 * Serializable holder of one ServiceItem. Its convert returns that stored item unchanged, or null
 * when nothing was stored in it.
 */
package jp.selrerex.model.data.servicesetting;

import java.io.Serializable;

import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.android.ui.util.Converter;

/**
 * 過去の形式で保存されたアイコントップの項目
 */
public class ServiceSettingSnapshot implements Serializable, Converter {
	private static final long serialVersionUID = 1L;
	private ServiceItem mItem;

	@Override
	public ServiceItem convert() {
		return mItem;
	}
}
