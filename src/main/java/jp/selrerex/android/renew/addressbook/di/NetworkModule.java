/*
 * Provides the address book's networking objects. These are an OkHttpClient that adds a User-Agent
 * header and 60-second timeouts, a Retrofit on that client with a Simple XML converter and an
 * RxJava 2 call adapter, the AvatarApi and ImageUploadApi services, and an AvatarDataSource built
 * from both. It also provides a WebSocket client and a RequestManager. The providers call each
 * other directly rather than taking parameters, so each such call runs the method body again
 * instead of reusing the instance the component holds for a @Singleton binding.
 */
package jp.selrerex.android.renew.addressbook.di;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import dagger.Module;
import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import jp.selrerex.android.renew.addressbook.data.AvatarRepositoryImpl;
import jp.selrerex.android.renew.addressbook.socket.AddressSocketClient;
import jp.selrerex.android.renew.addressbook.api.AvatarApi;
import jp.selrerex.android.renew.addressbook.api.ImageUploadApi;
import jp.selrerex.android.renew.addressbook.api2.AvatarDataSource;
import jp.selrerex.android.renew.addressbook.request.RequestManager;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

@Module
public class NetworkModule {
    /**
     * Header name the interceptor in getOkHttpClient adds to every request.
     */
    private static final String USER_AGENT = "User-Agent";
    /**
     * WebSocket endpoint passed to AddressSocketClient.Builder.
     */
    private static final String BASE_URL_SOCKET = "ws://203.0.113.194:38889/wsaddressbook";

    @Provides
    @Singleton
    public RequestManager getFetcherAvatar() {
        return new RequestManager(new CompositeDisposable());
    }

    @Provides
    @Singleton
    public AvatarApi getAvatarInfoService() {
        return getRetrofit().create(AvatarApi.class);
    }

    @Provides
    @Singleton
    public AddressSocketClient getBaseWebSocketRepository() {
        // The socket client gets its own result of getOkHttpClient, separate from the one built
        // for Retrofit.
        return new AddressSocketClient
                .Builder(BASE_URL_SOCKET)
                .setClient(getOkHttpClient())
                .build();
    }

    @Provides
    @Singleton
    public ImageUploadApi getUploadAvatarService() {
        return getRetrofit().create(ImageUploadApi.class);
    }

    @Provides
    AvatarDataSource provideUploadAvatarRepository() {
        // This binding is unscoped, so each injection builds a new AvatarRepositoryImpl. The
        // upload service is passed first and the info service second.
        return new AvatarRepositoryImpl(getUploadAvatarService(), getAvatarInfoService());
    }

    @Provides
    @Singleton
    public Retrofit getRetrofit() {
        // The base URL is the application's context URI plus a trailing slash, because Retrofit
        // requires the base URL to end in one. The non-strict XML converter tolerates elements
        // that the annotated classes do not map.
        return new Retrofit.Builder()
                .baseUrl(SelrerexRenewApplicationCore.getInstance().getContextUri() + "/")
                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict(new Persister(new AnnotationStrategy())))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkHttpClient())
                .build();
    }

    @Provides
    @Singleton
    public OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Each request is rebuilt with the User-Agent header added, and initUserAgent runs
                // again for every request.
                return chain.proceed(chain.request()
                        .newBuilder()
                        .addHeader(USER_AGENT, initUserAgent())
                        .build());
            }
        });
        // Reads and connects may each wait up to 60 seconds before failing.
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        return builder.build();
    }

    @Provides
    public String initUserAgent() {
        final Context context = SelrerexRenewApplicationCore.getInstance().getApplicationContext();
        String versionName;
        try {
            // アプリのバージョン番号を取得する
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Throwable e) {
            return null;
        }
        // For example, versionName 2.1 on model ABC at API level 28 gives Android/2.1 ABC/28.
        return  "Android/" +
                versionName +
                " " +
                Build.MODEL +
                "/" +
                Build.VERSION.SDK_INT;
    }

}
