/*
 * Pairs a path with the AddressResult of an address-book scan registration. isSuccess is true only
 * when that result is present and its code is 200.
 */
package jp.selrerex.common.data.address2;

import jp.selrerex.common.data.ApiResponse;

/**
 * アドレス帳スキャン登録結果を保持します。
 */
public class AddressScanResult extends ApiResponse {

	private String path;

	private AddressResult addressScanCards;

	public AddressScanResult(String path, AddressResult result) {
		this.path = path;
		this.addressScanCards = result;
	}

	/**
	 * @return {@link #addressScanCards}
	 */
	public AddressResult getAddressScanCards() {
		return addressScanCards;
	}

	/**
	 * @return {@link #path}
	 */
	public String getPath() {
		return path;
	}

	public boolean isSuccess() {
		// A null result counts as failure instead of throwing.
		return addressScanCards != null && addressScanCards.getCode() == 200;
	}

}
