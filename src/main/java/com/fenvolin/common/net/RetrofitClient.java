package com.fenvolin.common.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.g;

public class RetrofitClient {

    public Retrofit retrofit = null;//获取retrofit的实例

    private String baseUrl;
    private boolean debug;

    /**
     * Copies the builder values once; changing the builder afterwards has no effect on this
     * client.
     */
    public RetrofitClient(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.debug = builder.debug;
    }

    /**
     * 添加头部信息拦截器
     * builder
     */
    public void addHeaderInterceptor(OkHttpClient.Builder builder) {
        builder.a(new Interceptor() {
            @Override
            public Response a(Interceptor.Chain chain) throws IOException {
                Request request = chain.e();
                Request.Builder builder = request.g();
                builder.c("Content-Type", "application/json");
                builder.c("Accept", "application/json");
                builder.g("User-Agent");
                builder.c("User-Agent", "Android");
                Request requestNew = builder.e(request.f(), request.a()).b();
                return chain.d(requestNew);
            }
        });
    }


    /**
     * 添加日志拦截器
     * builder
     */
    public void addLoggingInterceptor(OkHttpClient.Builder builder) {
        // With debug off, no logging interceptor is added at all.
        if (debug) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.d(HttpLoggingInterceptor.Level.BODY);
            builder.a(loggingInterceptor);
        }
    }

    /**
     * 获取固定的Retrofit
     */
    public Retrofit getRetrofit() {
        // Built on the first call and cached. baseUrl and debug are read only then, and later
        // calls return the same instance.
        if (null == retrofit) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            addHeaderInterceptor(builder);//添加头部拦截器
            addLoggingInterceptor(builder);//添加日志拦截器
            builder.c(15, TimeUnit.SECONDS);
            builder.d(20, TimeUnit.SECONDS);
            builder.f(20, TimeUnit.SECONDS);
            builder.e(true);
            OkHttpClient client = builder.b();
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.c(baseUrl);
            retrofitBuilder.g(client);
            retrofitBuilder.b(retrofit2.p.a.a.d());
            retrofitBuilder.a(g.d());
            retrofit = retrofitBuilder.e();
        }
        return retrofit;
    }

    public static class Builder {

        /**
         * No default: a client built without setBaseUrl hands null on to the Retrofit builder.
         */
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
