/*
 * Reads every image and video row from the external MediaStore on an IO thread, merges them into
 * one list ordered newest first, and posts it to medias. bind must run before loadMedias: with no
 * Application the resolver is null, both queries return empty lists and no observers are
 * registered. The first load that has an Application registers one observer per collection, and
 * each store change calls loadMedias again, so the list refreshes itself. onCleared unregisters
 * those observers and disposes any load still running.
 */
package jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia

import android.annotation.SuppressLint
import android.app.Application
import android.content.ContentResolver
import android.content.ContentUris
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import jp.selrerex.msteam.data.constant.MediaType

class BottomSheetMediaViewModel : ViewModel() {
    private val _medias = MutableLiveData<List<MediaData>>()
    /**
     * Stays null until bind; every resolver access goes through it with safe calls.
     */
    private var application: Application? = null
    fun bind(application: Application) {
        this.application = application
    }

    val medias: LiveData<List<MediaData>>
        get() = _medias

    /**
     * Holds each load subscription so that onCleared can dispose loads still pending.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Null until the first load with an Application registers it; once set, later reloads skip
     * registration, so one observer per collection is kept.
     */
    private var contentObserverImages: ContentObserver? = null
    private var contentObserverVideos: ContentObserver? = null
    @SuppressLint("CheckResult")
    fun loadMedias() {
        compositeDisposable.add(
            Observable.fromCallable {
                val result =
                    (queryImages() + queryVideos()).toMutableList()
                // Negating the millisecond time sorts descending: items added at 3000 and 1000 get
                // keys -3000 and -1000, so the 3000 item comes first. Lists of zero or one item
                // are left as they are.
                if (result.size > 1) result.sortBy { -it.dateAdded.time }
                // postValue is needed here because this block runs on an IO thread, not the main
                // thread.
                _medias.postValue(result)
                // Reload the list whenever the image or video store changes
                if (contentObserverImages == null) contentObserverImages = application?.contentResolver?.registerObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI) { loadMedias() }
                if (contentObserverVideos == null) contentObserverVideos = application?.contentResolver?.registerObserver(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI) { loadMedias() }
            }.subscribeOn(
                Schedulers.io()
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {})
    }

    private fun queryImages(): List<MediaData> {
        val images = ArrayList<MediaData>()
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.SIZE
        )
        // With no selection and no sort order every image row is returned; the final order comes
        // from the sort in loadMedias. If the resolver or cursor is null, the empty list is
        // returned.
        application?.contentResolver?.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            null
        )?.use { cursor ->
            val columnId =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            // DATE_ADDED holds seconds, so it is converted to milliseconds before the Date is
            // built.
            val columnDate =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
            val columnName =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
            val columnSize =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
            while (cursor.moveToNext()) {
                images.add(
                    MediaData(
                        id = cursor.getLong(columnId),
                        contentUri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            cursor.getLong(columnId)
                        ),
                        dateAdded = Date(
                            TimeUnit.SECONDS.toMillis(
                                cursor.getLong(
                                    columnDate
                                )
                            )
                        ),
                        displayName = cursor.getString(columnName),
                        size = cursor.getLong(columnSize),
                        duration = 0,
                        type = MediaType.IMAGE
                    )
                )
            }
        }
        return images
    }

    private fun queryVideos(): List<MediaData> {
        val images = ArrayList<MediaData>()
        // DURATION is only requested on Android Q and later; older versions build the projection
        // without it.
        val projection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION
            )
        } else {
            arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_ADDED
            )
        }
        application?.contentResolver?.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            null
        )?.use { cursor ->
            val columnId =
                cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val columnDate =
                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)
            val columnName =
                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
            val columnSize =
                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
            // Stays null below Q, which makes every video's duration 0 there.
            val columnValueDuration =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) cursor.getColumnIndexOrThrow(
                    MediaStore.Video.Media.DURATION
                ) else null
            while (cursor.moveToNext()) {
                images.add(
                    MediaData(
                        size = cursor.getLong(columnSize),
                        id = cursor.getLong(columnId),
                        contentUri = ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            cursor.getLong(
                                columnId
                            )
                        ),
                        dateAdded = Date(
                            TimeUnit.SECONDS.toMillis(
                                cursor.getLong(
                                    columnDate
                                )
                            )
                        ),
                        displayName = cursor.getString(columnName),
                        duration = columnValueDuration?.let { cursor.getInt(it).toLong() } ?: 0,
                        type = MediaType.VIDEO
                    )
                )
            }
        }
        return images
    }

    /**
     * Registers with notifyForDescendants set to true, so changes to single item URIs under the
     * collection URI also fire; the main looper handler means the callback runs on the main
     * thread, and loadMedias then moves the work back to IO.
     */
    private fun ContentResolver.registerObserver(
        uri: Uri,
        observer: (selfChange: Boolean) -> Unit
    ): ContentObserver {
        val contentObserver = ContentChangeObserver(observer, Handler(Looper.getMainLooper()))
        registerContentObserver(uri, true, contentObserver)
        return contentObserver
    }

    /**
     * Observers are unregistered from the same resolver they were registered on; if bind never
     * ran, both fields are still null and nothing is unregistered.
     */
    override fun onCleared() {
        contentObserverImages?.let { application?.contentResolver?.unregisterContentObserver(it) }
        contentObserverVideos?.let { application?.contentResolver?.unregisterContentObserver(it) }
        compositeDisposable.dispose()
    }
}
