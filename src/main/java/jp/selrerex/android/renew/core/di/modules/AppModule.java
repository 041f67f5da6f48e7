/*
 * Builds the networking objects and binds service interfaces to their implementations. Gson and
 * OkHttpClient are singletons. GeoCodeApi is a singleton Retrofit service built on a client with
 * the same settings, and LocationService wraps that API. The mail, badge, schedule and password
 * services are unscoped, so each injection gets a new object.
 */
package jp.selrerex.android.renew.core.di.modules;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import jp.selrerex.android.renew.core.geocode.GeoCodeApi;
import jp.selrerex.android.renew.core.mail.BadgeCountRepository;
import jp.selrerex.android.renew.core.mail.LocationRepository;
import jp.selrerex.android.renew.core.mail.MailServiceProvider;
import jp.selrerex.android.renew.core.password.PasswordChangeServiceProvider;
import jp.selrerex.android.renew.core.remote.LocationService;
import jp.selrerex.android.renew.core.remote.mailbox.BadgeService;
import jp.selrerex.android.renew.core.remote.mailbox.MailListService;
import jp.selrerex.android.renew.core.remote.password.PasswordChangeService;
import jp.selrerex.android.renew.core.remote.schedule.ScheduleService;
import jp.selrerex.android.renew.core.remote.schedule.ScheduleServiceImpl;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AppModule {

    @Provides
    @Singleton
    public Gson provideGson(){
        GsonBuilder builder = new GsonBuilder();
        // Maps Java field names to snake_case JSON keys. For example, a field badgeCount is read
        // and written as badge_count.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return builder.create();
    }

    @Provides
    @Singleton
    public OkHttpClient getOkHttpClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // NONE level keeps the headers and the request and response bodies of calls made with this
        // client out of the device log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.interceptors().add(interceptor);
        // Both timeouts are 60 seconds. A read that stalls that long, or a connection that takes
        // that long to open, fails the call.
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);

        return builder.build();
    }

    @Provides
    @Singleton
    public GeoCodeApi getGoogleMapApiService(){
        // The base URL ends in a slash, which Retrofit needs to resolve relative endpoint paths.
        // JSON is converted by a GsonConverterFactory holding its own default Gson, and calls come
        // back as RxJava 2 types. The client comes from a direct call to getOkHttpClient, so it
        // has the same timeouts and logging level.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://maps.googleapis.com/maps/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkHttpClient())
                .build();

        return retrofit.create(GeoCodeApi.class);
    }

    @Provides
    LocationService provideGoogleMapDataRepository(){
        // Each LocationRepository receives the GeoCodeApi returned by a direct call to
        // getGoogleMapApiService.
        return new LocationRepository(getGoogleMapApiService());
    }

    @Provides
    MailListService provideMenuTreeDataRepository(){
        return new MailServiceProvider();
    }

    @Provides
    BadgeService provideBadgeCountDataRepository() {
        return new BadgeCountRepository();
    }

    @Provides
    ScheduleService provideScheduleRepository(){
        return new ScheduleServiceImpl();
    }

    @Provides
    PasswordChangeService provideAccountRepository(){
        return new PasswordChangeServiceProvider();
    }
}
