/*
 * Supplies AttachmentService instances by calling CoreModule's provideAttachRepository on each
 * get(). That method builds a new AttachmentRepository every time, so every call yields a fresh
 * object.
 */
package jp.selrerex.android.renew.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.core.remote.attach.AttachmentService;

public final class AttachRepositoryFactory implements Factory<AttachmentService> {
  private final CoreModule module;

  public AttachRepositoryFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AttachmentService get() {
    return provideInstance(module);
  }

  public static AttachmentService provideInstance(CoreModule module) {
    return proxyProvideAttachRepository(module);
  }

  /**
   * A null from the module makes Preconditions.checkNotNull throw a NullPointerException carrying
   * this message instead of passing null on.
   */
  public static AttachmentService proxyProvideAttachRepository(CoreModule instance) {
    return Preconditions.checkNotNull(instance.provideAttachRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AttachRepositoryFactory create(CoreModule module) {
    return new AttachRepositoryFactory(module);
  }
}
