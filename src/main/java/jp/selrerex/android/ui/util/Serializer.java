/*
 * Converts objects to and from Java serialization bytes, through streams or byte arrays. The
 * stream variants leave the caller's stream open. The typed byte-array reader catches read errors
 * and returns null, while the other methods pass exceptions on.
 */
package jp.selrerex.android.ui.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class Serializer {
	public static Serializable deserialize(InputStream aInputStream) throws IOException, ClassNotFoundException {

		ObjectInputStream objectIn;
		Serializable result;
			objectIn = new ObjectInputStream(aInputStream);
			result = (Serializable)objectIn.readObject();
		return result;
	}

	/**
	 * Null comes back on a read error, a stored null, or an object that is not of type T.
	 */
	public static <T extends Serializable> T deserialize(byte[] buffer, Class<T> type) {
		ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
		ObjectInputStream ois;
		Object result = null;
		try {
			ois = new ObjectInputStream(bais);
			result = ois.readObject();
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
		}
		if(result != null && type.isInstance(result)) {
			return type.cast(result);
		} else {
			return null;
		}
	}

	public static Object deserialize(byte[] buffer) throws IOException, ClassNotFoundException {
		ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
		ObjectInputStream ois;
		ois = new ObjectInputStream(bais);
		return ois.readObject();
	}

	public static void serialize(OutputStream aOutputStream, Serializable aData) throws IOException {
		ByteArrayOutputStream bos;
		ObjectOutputStream oos;

		// The whole object is serialized into memory first, so nothing reaches aOutputStream if
		// writeObject fails.
		bos = new ByteArrayOutputStream();
		oos = new ObjectOutputStream(bos);
		oos.writeObject(aData);
		oos.close();
		byte[] buf = bos.toByteArray();

	    BufferedOutputStream bout = new BufferedOutputStream(aOutputStream);
	    bout.write(buf);
	    // Flushing pushes the buffered bytes through; neither bout nor aOutputStream is closed.
	    bout.flush();
	}

	public static byte[] serialize(Object object) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(object);
		return bos.toByteArray();
	}
}
