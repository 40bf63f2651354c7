/*
 * Builds and caches one Retrofit proxy for each service interface, all sharing a single
 * OkHttpClient made on the first create() call. Each getter is static synchronized on the class,
 * so the null check and the assignment cannot interleave and each proxy, like the client, is built
 * once. The client's interceptor fetches the header map again on every request, so the values
 * current at send time go out, not those from build time. Response bodies are offered first to
 * BaseResponseConverterFactory and then to Gson, and callbacks are posted to the main looper.
 */
package net.torrilor.msedu.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import net.torrilor.msedu.loginmodule.http.DataRequest;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit service per host, made on first use. Every request carries the app's header set
 * (device, version, JWT); bodies are JSON.
 */
public class CSDNRetrofit {
    /**
     * One Gson instance is handed both to the plain Gson converter and to
     * MyGsonResponseBodyConverter, so both parse with the same settings.
     */
    private static final Gson GSON = new Gson();
    /**
     * Guarded by the class lock the getters hold, since create() is private and called only from
     * those synchronized getters.
     */
    private static OkHttpClient client;
    private static EduAcademyService eduAcademyService;
    private static PassportService passportService;
    private static NotifyService notifyService;
    private static AiCmsService aiCmsService;
    private static GWService gwService;
    private static CMSService cmsService;
    private static SilkroadService silkroadService;

    public static synchronized EduAcademyService getEduAcademyService() {
        if (eduAcademyService == null) eduAcademyService = create(EduAcademyService.BASE_URL, EduAcademyService.class);
        return eduAcademyService;
    }

    public static synchronized PassportService getService() {
        if (passportService == null) passportService = create(PassportService.BASE_URL, PassportService.class);
        return passportService;
    }

    public static synchronized NotifyService getNotifyService() {
        if (notifyService == null) notifyService = create(NotifyService.BASE_URL, NotifyService.class);
        return notifyService;
    }

    public static synchronized AiCmsService getAiCmsService() {
        if (aiCmsService == null) aiCmsService = create(AiCmsService.BASE_URL, AiCmsService.class);
        return aiCmsService;
    }

    public static synchronized GWService getGWService() {
        if (gwService == null) gwService = create(GWService.BASE_URL, GWService.class);
        return gwService;
    }

    public static synchronized CMSService getCMSService() {
        if (cmsService == null) cmsService = create(CMSService.BASE_URL, CMSService.class);
        return cmsService;
    }

    public static synchronized SilkroadService getSilkroadService() {
        if (silkroadService == null) silkroadService = create(SilkroadService.BASE_URL, SilkroadService.class);
        return silkroadService;
    }

    private static <S> S create(String baseUrl, Class<S> service) {
        // Built once; every service created later reuses this client, its interceptor and its
        // connection pool.
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder builder = chain.request().newBuilder();
                for (Map.Entry<String, String> e : DataRequest.getHeaderParams("", null).entrySet()) {
                    // Null values are skipped because OkHttp does not accept a null header value;
                    // header() also replaces any header of the same name the request already had.
                    if (e.getValue() != null) builder.header(e.getKey(), e.getValue());
                }
                // Continues the chain with the rebuilt request, so every call of every service
                // carries these headers.
                return chain.proceed(builder.build());
            }).build();
        }
        // Call callbacks on the main thread, as Retrofit's Android platform does (off Dalvik it would use OkHttp's threads).
        return new Retrofit.Builder().baseUrl(baseUrl).client(client).callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                .addConverterFactory(new BaseResponseConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(service);
    }

    /**
     * Hands BaseResponse types to MyGsonResponseBodyConverter (null when the body does not parse);
     * everything else falls through to plain Gson.
     */
    private static class BaseResponseConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // For ResponseResult<HomeListResponse> the raw type is ResponseResult, a BaseResponse
            // subclass, so the custom converter is picked and still gets the full parameterized
            // type for Gson.
            Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
            if (raw instanceof Class && BaseResponse.class.isAssignableFrom((Class<?>) raw)) {
                return new MyGsonResponseBodyConverter<>(GSON, type);
            }
            // Null makes Retrofit ask the next factory, the Gson one; PassportService's
            // LoginResponseResult lands there, since that class does not extend BaseResponse.
            return null;
        }
    }
}
