/*
 * Saved state of one task: an object store, a stack of view states and a thumbnail bitmap. The
 * state owns the thumbnail and recycles it when it is replaced or when the state is closed. The
 * thumbnail is also registered with a shared CloseableSweeper, weakly keyed on the TaskId, so it
 * is recycled once that id is collected.
 */
package jp.selrerex.common.task;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.Closeable;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;

public class TaskState implements Closeable {
	private static final String TAG = "TaskState";
	/**
	 * Shared by every TaskState, so closeAll and sweep act on the thumbnails of all tasks.
	 */
	private static final CloseableSweeper sweeper = new CloseableSweeper();

	static void closeAll() {
		sweeper.closeAll(null);
	}
	static void sweep() {
		sweeper.sweep(null);
	}
	public final HashMap<String, Object> objectStore;
	public final ServiceType serviceType;

	final Deque<ViewState> viewStateStack;
	public StateId stateId;
	private Bitmap thumbnail;

	public final TaskId taskId;

	TaskState(ServiceType serviceType, TaskId taskId,
			HashMap<String, Object> objectStore) {
		super();
		this.serviceType = serviceType;
		this.taskId = taskId;
		this.objectStore = objectStore;
		this.viewStateStack = new ArrayDeque<ViewState>();
	}

	TaskState(TaskSettings taskSettings) {
		this(taskSettings.serviceType, taskSettings.taskId,
				new HashMap<String, Object>());
	}

	public void clearViewStates() {
		viewStateStack.clear();
	}

	@Override
	public void close() {
		// Dropping the reference after recycling lets a later close or setThumbnail skip this
		// bitmap.
		if (this.thumbnail != null && !this.thumbnail.isRecycled()) {
			this.thumbnail.recycle();
			this.thumbnail = null;
		}
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}

	public ViewState peekViewState() {
		return viewStateStack.peek();
	}

	public ViewState popViewStateIfMatch(Class<?> vcType) {
		ViewState viewState = viewStateStack.peek();
		if (vcType != null && viewState != null) {
			// The top is popped only when its vcType equals the given class exactly; a subclass
			// does not match, and on a mismatch the stack is left unchanged.
			if (!vcType.equals(viewState.vcType)) {
				return null;
			}
			return viewStateStack.pop();
		} else {
			return null;
		}
	}

	public void pushViewState(ViewState viewState) {
		viewStateStack.push(viewState);
	}

	private void registerThumbnailCloseAction(final Bitmap thumbnail) {
		if (thumbnail != null) {
			sweeper.addResource(taskId, new Closeable() {
				@Override
				public void close() {
					if (thumbnail.isRecycled()) {
						Log.d(TAG, thumbnail + " is already recycled.");
					} else {
						Log.d(TAG, thumbnail + " is recycled by sweeper.");
						thumbnail.recycle();
					}
				}
			});
		}
	}

	public void setThumbnail(Bitmap thumbnail) {
		// Setting the same bitmap again returns early, so the current thumbnail is not recycled or
		// registered a second time.
		if (this.thumbnail != null && this.thumbnail.equals(thumbnail)) {
			return;
		}
		if (this.thumbnail != null) {
			if (!this.thumbnail.isRecycled()) {
				this.thumbnail.recycle();
			}
		}
		this.thumbnail = thumbnail;
		registerThumbnailCloseAction(thumbnail);
		sweeper.sweep(null);
	}
}
