/*
 * Sorts a task list locally with TaskSortComparator and emits the sorted result as one new list,
 * leaving the input list untouched.
 */
package jp.selrerex.android.renew.task.usecase;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.ListUseCase;
import jp.selrerex.android.renew.task.date.TaskSortComparator;
import jp.selrerex.common.data.task.TaskItem;

public class SortTasksUseCase extends ListUseCase<TaskItem> {

    @Inject
    public SortTasksUseCase(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    @Override
    protected Single<List<TaskItem>> buildSingleObservable(List<TaskItem> reqParams) {

        // A fresh comparator is created on each call, so no comparator instance is shared between
        // runs.
        TaskSortComparator comparator = new TaskSortComparator();

        return Observable.fromIterable(reqParams).
                toSortedList(comparator);

    }
}
