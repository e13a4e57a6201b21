/*
 * Builds one Retrofit client with 60-second connect, write and read timeouts and exposes its
 * download call. The static block runs on first use of the class, before downloadFile can run. The
 * single FileDownloaderInterface it creates is shared by all callers.
 */
package cyvofen.com.im.rest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

import cyvofen.com.im.healthRecord.RestBase;

/**
 * 用于下载文件
 */

public class FileDownloader extends RestBase{
    private static FileDownloaderInterface fileDownloader;

    static {
        // The interceptor passes each request on unchanged. The base URL gets a trailing slash
        // because Retrofit requires one. No converter is added, so only raw body results work.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(chain.request());
                    }
                })
                .connectTimeout(60000, TimeUnit.MILLISECONDS)
                .writeTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .build();

        //获取所有接口方法的对象
        fileDownloader = new Retrofit.Builder()
                .baseUrl(getBaseUrl() + "/")
                .client(httpClient)
                .build()
                .create(FileDownloaderInterface.class);
    }

    /**
     * Returns an unexecuted Call; the caller must execute or enqueue it and then consume or close
     * the body.
     */
    public static Call<ResponseBody> downloadFile(String url) {
        return fileDownloader.downloadFile(url);
    }
}
