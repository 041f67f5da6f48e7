/*
 * Supplies TaskReader by calling TaskRepositoryModule.provideTaskRepository on each get. With the
 * module shown, this returns a new TaskRepositoryImpl every time.
 */
package jp.selrerex.android.renew.task.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.task.remote.TaskReader;

public final class TaskRepositoryFactory implements Factory<TaskReader> {
  private final TaskRepositoryModule module;

  public TaskRepositoryFactory(TaskRepositoryModule module) {
    this.module = module;
  }

  public static TaskRepositoryFactory create(TaskRepositoryModule module) {
    return new TaskRepositoryFactory(module);
  }

  public static TaskReader provideInstance(TaskRepositoryModule module) {
    return proxyProvideTaskRepository(module);
  }

  public static TaskReader proxyProvideTaskRepository(TaskRepositoryModule instance) {
    // If the module returns null, checkNotNull throws NullPointerException carrying this message
    // instead of handing null to the caller.
    return Preconditions.checkNotNull(instance.provideTaskRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TaskReader get() {
    return provideInstance(module);
  }
}
