/*
 * Delegates plain http socket work to PlainSocketFactory while remembering the last socket it
 * created or connected, so that close can shut that socket from another thread to break off a
 * request. createScheme registers this factory under "http" on the URI's port, or 80 when none is
 * given.
 */
package jp.selrerex.android.data;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URI;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpParams;

public class HttpSocketFactory implements SocketFactory {
	private static final String TAG = "HttpSocketFactory";

	Socket _sock = null;

	PlainSocketFactory plain = PlainSocketFactory.getSocketFactory();

	/**
	 * ソケットのclose
	 */
	public void close() {
		// Only a socket that is connected and still open is touched; input is shut down before
		// closing, and an IOException is only logged.
		if (_sock != null && _sock.isConnected() && ! _sock.isClosed()) {
			try {
				_sock.shutdownInput();
				_sock.close();
			} catch (IOException e) {
				Log.e(TAG, "socket close NG!", e);
			}
		}
	}

	@Override
	public Socket connectSocket(Socket sock, String host, int port, InetAddress local, int localPort, HttpParams params) throws IOException {
		// Each connect replaces the remembered socket, so close affects only the most recent one.
		_sock = plain.connectSocket(sock, host, port, local, localPort, params);

		return _sock;
	}

	public Scheme createScheme(URI uri) {
		return new Scheme("http", this,
				(uri.getPort() > 0 ? uri.getPort() : 80));
	}

	@Override
	public Socket createSocket() {
		_sock = plain.createSocket();

		return _sock;
	}

	@Override
	public boolean isSecure(Socket sock) {
		return plain.isSecure(sock);
	}

	protected void setSock(Socket sock) {
		this._sock = sock;
	}
}
