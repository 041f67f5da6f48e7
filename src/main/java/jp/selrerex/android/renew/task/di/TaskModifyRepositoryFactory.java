/*
 * Supplies TaskWriter for injection by calling TaskRepositoryModule.provideModifyTaskRepository on
 * each get. With the module as shown, every call yields a new TaskModifyRepositoryImpl.
 */
package jp.selrerex.android.renew.task.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.task.remote.TaskWriter;

public final class TaskModifyRepositoryFactory implements Factory<TaskWriter> {
  private final TaskRepositoryModule module;

  public TaskModifyRepositoryFactory(TaskRepositoryModule module) {
    this.module = module;
  }

  public static TaskModifyRepositoryFactory create(TaskRepositoryModule module) {
    return new TaskModifyRepositoryFactory(module);
  }

  public static TaskWriter provideInstance(TaskRepositoryModule module) {
    return proxyProvideModifyTaskRepository(module);
  }

  public static TaskWriter proxyProvideModifyTaskRepository(TaskRepositoryModule instance) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // method returns null.
    return Preconditions.checkNotNull(instance.provideModifyTaskRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TaskWriter get() {
    return provideInstance(module);
  }
}
