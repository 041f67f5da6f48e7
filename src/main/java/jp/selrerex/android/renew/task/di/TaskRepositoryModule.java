/*
 * Provides the three task data interfaces: TaskReader as TaskRepositoryImpl, TaskWriter as
 * TaskModifyRepositoryImpl and MailTaskReader as TaskTreeRepositoryImpl. No method is scoped, each
 * call builds a new instance, and the implementations hold no fields.
 */
package jp.selrerex.android.renew.task.di;

import dagger.Module;
import dagger.Provides;

import jp.selrerex.android.renew.task.data.TaskModifyRepositoryImpl;
import jp.selrerex.android.renew.task.data.TaskRepositoryImpl;
import jp.selrerex.android.renew.task.data.TaskTreeRepositoryImpl;
import jp.selrerex.android.renew.task.remote.MailTaskReader;
import jp.selrerex.android.renew.task.remote.TaskReader;
import jp.selrerex.android.renew.task.remote.TaskWriter;

@Module
public class TaskRepositoryModule {

    @Provides
    TaskReader provideTaskRepository() {
        return new TaskRepositoryImpl();
    }

    @Provides
    TaskWriter provideModifyTaskRepository() {
        return new TaskModifyRepositoryImpl();
    }

    @Provides
    MailTaskReader provideTaskTreeRepository() {
        return new TaskTreeRepositoryImpl();
    }
}
