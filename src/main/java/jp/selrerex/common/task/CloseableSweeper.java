/*
 * Ties Closeable resources to owner objects held only by weak references, and closes them when
 * sweep is called after the garbage collector has cleared an owner. closeAll closes every
 * registered resource regardless of its owner. An ExceptionHandler, if given, is told of each
 * failed close. All public methods synchronize on the instance.
 */
package jp.selrerex.common.task;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloseableSweeper {
	public interface ExceptionHandler {
		void handleException(IOException e, List<Closeable> closeableList,
				Closeable closeable);
	}

	private static void closeAll(List<Closeable> closeableList,
			ExceptionHandler exceptionHandler) {
		if (closeableList == null) {
			return;
		}
		// A failing close does not stop the loop; the remaining closeables in the list are still
		// closed.
		for (Closeable closeable : closeableList) {
			try {
				closeable.close();
			} catch (IOException e) {
				if (exceptionHandler != null) {
					exceptionHandler.handleException(e, closeableList,
							closeable);
				}
			}
		}
	}

	private static final String TAG = "CloseableSweeper";

	/**
	 * Once false, addResource throws IllegalStateException until setCanAddResource(true) is
	 * called; closeAll does not change this flag.
	 */
	private boolean canAddResource = true;

	private final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<Object>();

	private final Map<Reference<?>, List<Closeable>> resources = new HashMap<Reference<?>, List<Closeable>>();

	public synchronized void addResource(Object owner, Closeable closeable) {
		if (!canAddResource) {
			throw new IllegalStateException("already closed");
		}
		// Registering with the queue makes the reference appear in referenceQueue after the owner
		// is collected, which is how sweep finds it.
		WeakReference<Object> weakReference = new WeakReference<Object>(owner,
				referenceQueue);
		List<Closeable> closeableList = resources.get(weakReference);
		if (closeableList == null) {
			closeableList = new ArrayList<Closeable>();
			resources.put(weakReference, closeableList);
		}
		closeableList.add(closeable);
	}

	public synchronized boolean canAddResource() {
		return canAddResource;
	}

	public synchronized void closeAll(ExceptionHandler exceptionHandler) {
		if (resources.isEmpty()) {
			return;
		}
		for (List<Closeable> closeableList : resources.values()) {
			closeAll(closeableList, exceptionHandler);
		}
		// References already queued are not removed here, so a later sweep polls them, finds no
		// list and logs a size of -1.
		resources.clear();
	}

	public synchronized void setCanAddResource(boolean canAddResource) {
		this.canAddResource = canAddResource;
	}

	public synchronized void sweep(ExceptionHandler exceptionHandler) {
		Reference<? extends Object> reference;
		while ((reference = referenceQueue.poll()) != null) {
			List<Closeable> closeableList = resources.remove(reference);
			reference.clear();
			int size = closeableList != null ? closeableList.size() : -1;
			Log.d(TAG, "sweep " + reference + "'s " + size + "member(s)");
			closeAll(closeableList, exceptionHandler);
		}
	}
}
