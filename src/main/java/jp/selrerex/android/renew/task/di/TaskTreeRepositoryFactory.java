/*
 * Supplies MailTaskReader by calling TaskRepositoryModule.provideTaskTreeRepository on each get.
 * With the module as shown, every call returns a new TaskTreeRepositoryImpl.
 */
package jp.selrerex.android.renew.task.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.task.remote.MailTaskReader;

public final class TaskTreeRepositoryFactory implements Factory<MailTaskReader> {
  private final TaskRepositoryModule module;

  public TaskTreeRepositoryFactory(TaskRepositoryModule module) {
    this.module = module;
  }

  public static TaskTreeRepositoryFactory create(TaskRepositoryModule module) {
    return new TaskTreeRepositoryFactory(module);
  }

  public static MailTaskReader provideInstance(TaskRepositoryModule module) {
    return proxyProvideTaskTreeRepository(module);
  }

  public static MailTaskReader proxyProvideTaskTreeRepository(TaskRepositoryModule instance) {
    // Preconditions.checkNotNull throws NullPointerException with this message when the module
    // method returns null, so get never returns null.
    return Preconditions.checkNotNull(instance.provideTaskTreeRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MailTaskReader get() {
    return provideInstance(module);
  }
}
