/*
 * Declares the singleton-scoped component, built from LocalFileModule, that fills a
 * LocalFileHolder's fields.
 */
package jp.selrerex.android.localfile.di;

import dagger.Component;

import javax.inject.Singleton;

import jp.selrerex.android.localfile.LocalFileHolder;

@Singleton
@Component(modules = { LocalFileModule.class })
public interface LocalFileComponent {
    void inject(LocalFileHolder localFileHolder);
}
