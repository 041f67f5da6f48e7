/*
 * Filters a task list down to the tasks not marked complete, entirely locally and without a
 * repository call. The kept tasks stay in their original order.
 */
package jp.selrerex.android.renew.task.usecase;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.ListUseCase;
import jp.selrerex.common.data.task.TaskItem;

public class GetIncompleteTasksUseCase extends ListUseCase<TaskItem> {
    @Inject
    public GetIncompleteTasksUseCase(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    @Override
    protected Single<List<TaskItem>> buildSingleObservable(List<TaskItem> reqParams) {
        // An empty input yields an empty list, and the Single emits only after the whole list has
        // been filtered.
        return Observable.fromIterable(reqParams).filter((task) -> {
            return !task.isComplete();
        }).toList();
    }
}
