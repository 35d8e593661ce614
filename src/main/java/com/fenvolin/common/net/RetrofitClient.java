/*
 * Builds and caches one Retrofit instance per client. The Builder collects a base URL and a debug
 * flag, and the constructor fixes them. On the first call, getRetrofit assembles an OkHttp client
 * with JSON headers, optional body logging and fixed timeouts, and later calls return the cached
 * instance from the retrofit field.
 */
package com.fenvolin.common.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Null until the first getRetrofit call; getRetrofit only builds when this is null, so a value
     * set from outside skips the build entirely.
     */
    public Retrofit retrofit = null;//获取retrofit的实例

    private String baseUrl;
    private boolean debug;

    public RetrofitClient(Builder builder) {
        // The system property backend.url (the backend stand-in, stubs/backend) replaces every host when set.
        this.baseUrl = System.getProperty("backend.url", builder.baseUrl);
        this.debug = builder.debug;
    }

    /**
     * 添加头部信息拦截器
     * builder
     */
    public void addHeaderInterceptor(OkHttpClient.Builder builder) {
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // Every request is rebuilt with JSON Content-Type and Accept and a User-Agent of
                // "Android"; header() replaces any existing value, and the original method and
                // body are carried over so POST payloads stay intact.
                Request.Builder builder = request.newBuilder();
                builder.header("Content-Type", "application/json");
                builder.header("Accept", "application/json");
                builder.removeHeader("User-Agent");
                builder.header("User-Agent", "Android");
                Request requestNew = builder.method(request.method(), request.body()).build();
                return chain.proceed(requestNew);
            }
        });
    }


    /**
     * 添加日志拦截器
     * builder
     */
    public void addLoggingInterceptor(OkHttpClient.Builder builder) {
        // Logging is added only in debug mode; at BODY level it prints full request and response
        // bodies.
        if (debug) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
    }

    /**
     * 获取固定的Retrofit
     */
    public Retrofit getRetrofit() {
        if (null == retrofit) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The header interceptor is added before the logging one, so the log shows the
            // rewritten headers.
            addHeaderInterceptor(builder);//添加头部拦截器
            addLoggingInterceptor(builder);//添加日志拦截器
            // Connecting gives up after 15 seconds, reading and writing after 20, and failed
            // connections are retried.
            builder.connectTimeout(15, TimeUnit.SECONDS);
            builder.readTimeout(20, TimeUnit.SECONDS);
            builder.writeTimeout(20, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(true);
            OkHttpClient client = builder.build();
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // Retrofit requires the base URL to end with "/", as the one VersionManager passes
            // does.
            retrofitBuilder.baseUrl(baseUrl);
            retrofitBuilder.client(client);
            // Gson maps JSON to and from the request and response classes, and the RxJava2 adapter
            // lets ApiService methods return Observables.
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            retrofit = retrofitBuilder.build();
        }
        return retrofit;
    }

    public static class Builder {

        public String baseUrl;
        public boolean debug;

        public RetrofitClient build() {
            return new RetrofitClient(this);
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }
    }

}
