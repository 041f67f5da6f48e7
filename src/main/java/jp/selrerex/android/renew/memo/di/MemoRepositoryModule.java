/*
 * Binds the memo repository interfaces to concrete data sources: MemoRepository to MemoDataSource
 * and MemoTreeRepository to MemoMenuDataSource. Neither method is scoped, and each call constructs
 * a new object.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Module;
import dagger.Provides;

import jp.selrerex.android.renew.memo.datasource.MemoDataSource;
import jp.selrerex.android.renew.memo.datasource.MemoMenuDataSource;
import jp.selrerex.android.renew.memo.repository.MemoRepository;
import jp.selrerex.android.renew.memo.repository.MemoTreeRepository;

@Module
public class MemoRepositoryModule {

    @Provides
    MemoRepository provideMemoRepository() {
        return new MemoDataSource();
    }

    @Provides
    MemoTreeRepository provideMemoTreeRepository() {
        return new MemoMenuDataSource();
    }

}
