/*
 * Builds Retrofit clients against the configured API base URL, and loads or saves images through
 * Glide. The Retrofit clients differ only in how their OkHttp client authenticates each request.
 * The secure variant appends key and token query parameters read from DataHelper at request time.
 * The username/password variant adds a Basic Authorization header, the empty-credential variant
 * appends both parameters with the value of TextUtils.getEmpty(), and the public variant has no
 * interceptor. Each create call builds a new OkHttpClient and Retrofit, so no client is shared
 * between calls.
 */
package com.syvanix.core.data.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syvanix.core.Core;
import com.syvanix.core.constants.SyvanixLogConstants;
import com.syvanix.core.data.Constants;
import com.syvanix.core.data.DataHelper;
import com.syvanix.core.utils.SyvanixLogUtils;
import com.syvanix.core.utils.TextUtils;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiHelper implements IApiHelper {

    /**
     * Created eagerly; ApiHelper has no fields, so every caller shares it without sharing any
     * per-caller state.
     */
    public static final ApiHelper instance = new ApiHelper();

    public static ApiHelper getInstance() {
        return instance;
    }

    /**
     * Each call returns a new Retrofit with its own OkHttp client and reads the base URL from
     * Core's config at that moment, so a config change affects only later calls. Retrofit rejects
     * a base URL whose path does not end in a slash. Bodies are converted with Gson, and service
     * methods can return RxJava2 types.
     */
    @Override
    public Retrofit createSecureApi() {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Core.getConfig().getApiUrl())
                .client(createSecureOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        return builder.build();
    }

    /**
     * No client is set, so Retrofit uses a default OkHttpClient with no interceptor: requests
     * carry no key, no token and no Authorization header.
     */
    @Override
    public Retrofit createPublicApi() {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Core.getConfig().getApiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        return builder.build();
    }

    @Override
    public Retrofit createUsernamePasswordApi() {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Core.getConfig().getApiUrl())
                .client(createUsernamePasswordOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        return builder.build();
    }

    /**
     * Requests carry key and token query parameters, both set to the value of TextUtils.getEmpty()
     * instead of the stored credentials.
     */
    @Override
    public Retrofit createEmptyCredentialApi() {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Core.getConfig().getApiUrl())
                .client(createEmptyCredentialOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        return builder.build();
    }

    /**
     * Returns without loading when either the context or the view is null. Glide binds the request
     * to that context's lifecycle and puts the result into the view.
     */
    @Override
    public void loadImageFromUrl(@Nullable Context context, @Nullable ImageView imageView, @NonNull String url) {
        if (context == null || imageView == null) {
            return;
        }

        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * The load is bound to the application context from Core's config, so it is not tied to any
     * screen's lifecycle. The listener is invoked without a null check, so callers must pass one.
     */
    @Override
    public void downloadImageFromUrl(@NonNull final String url, @NonNull ImageView imageView, final ImageDownloadListener imageDownloadListener) {
        Glide.with(Core.getConfig().getBaseApplication())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Glide delivers the decoded Bitmap here on the main thread, so the file
                        // write also runs on that thread.
                        try{
                            // file name is the url with its separators stripped
                            String photoDirectory = Environment.getExternalStorageDirectory() + "/"
                                    + url.replace("/", "")
                                    .replace(".", "")
                                    .replace(":", "");

                            File photoFile = new File(photoDirectory);

                            OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(photoFile));
                            // Quality 100 is the highest JPEG setting; close then flushes the
                            // buffered bytes to the file before the listener gets the path.
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                            outputStream.close();

                            imageDownloadListener.onImageDownloaded(photoDirectory);
                        } catch (IOException e) {
                            // A failure to open or close the file reaches the listener as
                            // onFailed, with no detail passed on.
                            imageDownloadListener.onFailed();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Glide calls this when the URL cannot be fetched or decoded; the listener
                        // gets the same onFailed as for a write error.
                        imageDownloadListener.onFailed();
                    }
                });
    }

    /**
     * Key and token come from DataHelper on every request, so whatever values are stored at send
     * time are the ones appended.
     */
    private OkHttpClient createSecureOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new Interceptor() {
            @SuppressWarnings("NullableProblems")
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                Request originRequest = chain.request();

                HttpUrl replacedUrl = originRequest.url();
                // addQueryParameter appends rather than replaces, so a request that already names
                // key or token ends up carrying both values.
                replacedUrl = replacedUrl.newBuilder()
                        .addQueryParameter(Constants.API.KEY, DataHelper.getInstance().getKey())
                        .addQueryParameter(Constants.API.TOKEN, DataHelper.getInstance().getToken())
                        .build();

                Request.Builder builder = originRequest.newBuilder().url(replacedUrl);

                Request replacedRequest = builder.build();

                // Logs the URL as the caller built it, before key and token are appended.
                SyvanixLogUtils.log(SyvanixLogConstants.Networking.REQUEST_URL, originRequest.url().toString());

                return chain.proceed(replacedRequest);
            }
        });

        return builder.build();
    }

    private OkHttpClient createEmptyCredentialOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new Interceptor() {
            @SuppressWarnings("NullableProblems")
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                Request originRequest = chain.request();

                HttpUrl replacedUrl = originRequest.url();
                replacedUrl = replacedUrl.newBuilder()
                        .addQueryParameter(Constants.API.KEY, TextUtils.getEmpty())
                        .addQueryParameter(Constants.API.TOKEN, TextUtils.getEmpty())
                        .build();

                Request.Builder builder = originRequest.newBuilder().url(replacedUrl);

                Request replacedRequest = builder.build();

                // Only the query string of the rewritten URL is logged, not the host or path.
                SyvanixLogUtils.log(SyvanixLogConstants.Networking.REQUEST_URL, replacedUrl.query());

                return chain.proceed(replacedRequest);
            }
        });

        return builder.build();
    }

    /**
     * The header is computed per request from DataHelper's stored user name and password. header()
     * replaces any Authorization header the request already had.
     */
    private OkHttpClient createUsernamePasswordOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new Interceptor() {
            @SuppressWarnings("NullableProblems")
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                Request originRequest = chain.request();

                // The credentials go in the Authorization header, not the URL, so no log or cache
                // of the address holds the password.
                Request.Builder builder = originRequest.newBuilder().header("Authorization",
                        Credentials.basic(DataHelper.getInstance().getUserName(), DataHelper.getInstance().getPassword()));

                Request replacedRequest = builder.build();

                // The URL itself is unchanged by this client, so the original is what gets logged.
                SyvanixLogUtils.log(SyvanixLogConstants.Networking.REQUEST_URL, originRequest.url().toString());

                return chain.proceed(replacedRequest);
            }
        });

        return builder.build();
    }

    private String getSecureUrl(String url, String path) {
        url = Core.getConfig().getApiUrl() + url + "?" + getKeyTokenPair();
        url = url + "&" + path;
        return url;
    }

    private String getKeyTokenPair() {
        return "key=" + DataHelper.getInstance().getKey() +
                "&token=" + DataHelper.getInstance().getToken();
    }

    /**
     * downloadImageFromUrl calls onImageDownloaded with the saved file's path after a successful
     * write, or onFailed when the load or the write fails.
     */
    public interface ImageDownloadListener {
        void onImageDownloaded(String path);
        void onFailed();
    }
}
