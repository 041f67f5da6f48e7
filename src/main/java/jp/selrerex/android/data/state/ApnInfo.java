/*
 * Holds one row of settings read from a table whose columns include _id, name, numeric, mcc, mnc,
 * apn, user, server, password, proxy, port, mmsproxy, mmsport, mmsc, type and current. The fields
 * are filled either one at a time through the setters or all at once by setAPNEntityAtCursol.
 * Every value except the integer id is kept as a string exactly as the cursor returns it, with no
 * parsing or checks. Each setter simply overwrites its field.
 */
package jp.selrerex.android.data.state;

import android.database.Cursor;

public class ApnInfo {
	
	/**
	 * The only field stored as an int, read from the _id column; it stays 0 until it is set.
	 */
	protected int id;
	protected String name;
	protected String numeric;
	protected String mcc;
	protected String mnc;
	protected String apn;
	protected String user;
	protected String server;
	protected String password;
	protected String proxy;
	protected String port;
	protected String mmsProxy;
	protected String mmsPort;
	protected String mmsc;
	protected String type;
	protected String current;
	
	public String getApn() {
		return this.apn;
	}
	
	public String getCurrent() {
		return this.current;
	}
	
	public int getId() {
		return this.id;
	}
	
	public String getMcc() {
		return this.mcc;
	}
	
	public String getMmsPort() {
		return this.mmsPort;
	}
	
	public String getMmsProxy() {
		return this.mmsProxy;
	}
	
	public String getMmsc() {
		return this.mmsc;
	}
	
	public String getMnc() {
		return this.mnc;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getNumeric() {
		return this.numeric;
	}
	
	public String getPassword() {
		return this.password;
	}
	
	public String getPort() {
		return this.port;
	}
	
	public String getProxy() {
		return this.proxy;
	}
	
	public String getServer() {
		return this.server;
	}
	
	public String getType() {
		return this.type;
	}
	
	public String getUser() {
		return this.user;
	}
	
	/**
	 * Reads the cursor's current row and does not move or close the cursor, so the caller must
	 * position it on a row first. Each column is looked up by name, so the order of columns in the
	 * query does not matter, but the query must return all sixteen names, because getColumnIndex
	 * gives -1 for a name it cannot find.
	 */
	public void setAPNEntityAtCursol(final Cursor cursor) { // cursor
		// enables handling
		// values by column
		// name
		this.setId(cursor.getInt(cursor.getColumnIndex("_id")));
		this.setName(cursor.getString(cursor.getColumnIndex("name")));
		this.setNumeric(cursor.getString(cursor.getColumnIndex("numeric")));
		this.setMcc(cursor.getString(cursor.getColumnIndex("mcc")));
		this.setMnc(cursor.getString(cursor.getColumnIndex("mnc")));
		this.setApn(cursor.getString(cursor.getColumnIndex("apn")));
		this.setUser(cursor.getString(cursor.getColumnIndex("user")));
		this.setServer(cursor.getString(cursor.getColumnIndex("server")));
		this.setPassword(cursor.getString(cursor.getColumnIndex("password")));
		this.setProxy(cursor.getString(cursor.getColumnIndex("proxy")));
		this.setPort(cursor.getString(cursor.getColumnIndex("port")));
		// The strings passed to getColumnIndex must match the column names the query returns, such
		// as mmsproxy and mmsport, not the camel-case field names.
		this.setMmsProxy(cursor.getString(cursor.getColumnIndex("mmsproxy")));
		this.setMmsPort(cursor.getString(cursor.getColumnIndex("mmsport")));
		this.setMmsc(cursor.getString(cursor.getColumnIndex("mmsc")));
		this.setType(cursor.getString(cursor.getColumnIndex("type")));
		this.setCurrent(cursor.getString(cursor.getColumnIndex("current")));
	}
	
	public void setApn(final String apn) {
		this.apn = apn;
	}
	
	public void setCurrent(final String current) {
		this.current = current;
	}
	
	public void setId(final int id) {
		this.id = id;
	}
	
	public void setMcc(final String mcc) {
		this.mcc = mcc;
	}
	
	public void setMmsPort(final String mmsPort) {
		this.mmsPort = mmsPort;
	}
	
	public void setMmsProxy(final String mmsProxy) {
		this.mmsProxy = mmsProxy;
	}
	
	public void setMmsc(final String mmsc) {
		this.mmsc = mmsc;
	}
	
	public void setMnc(final String mnc) {
		this.mnc = mnc;
	}
	
	public void setName(final String name) {
		this.name = name;
	}
	
	public void setNumeric(final String numeric) {
		this.numeric = numeric;
	}
	
	public void setPassword(final String password) {
		this.password = password;
	}
	
	public void setPort(final String port) {
		this.port = port;
	}
	
	public void setProxy(final String proxy) {
		this.proxy = proxy;
	}
	
	public void setServer(final String server) {
		this.server = server;
	}
	
	public void setType(final String type) {
		this.type = type;
	}
	
	public void setUser(final String user) {
		this.user = user;
	}
}
