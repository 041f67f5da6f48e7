/*
 * Declares UploadCardService as a service-scoped abstract member; the method has no binding
 * annotation and registers no injector.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.service.upload.UploadCardService;
import jp.selrerex.android.renew.core.di.scope.ServiceScope;

@Module
public interface UploadCardServiceModule {

    @ServiceScope
    UploadCardService uploadCardService();

}
