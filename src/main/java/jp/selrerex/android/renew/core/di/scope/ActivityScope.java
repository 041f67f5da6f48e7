package jp.selrerex.android.renew.core.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * {@link Scope}付きアノテーション<br>
 * Androidの{@link android.app.Activity}に関連づけたライフサイクルの管理を行う
 */
@Documented
@Scope
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
