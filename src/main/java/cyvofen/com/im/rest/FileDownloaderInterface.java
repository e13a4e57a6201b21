/*
 * A bare @GET with an @Url argument: an absolute URL replaces the client's base URL, and a
 * relative one resolves against it.
 */
package cyvofen.com.im.rest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface FileDownloaderInterface {
    //根据完整路径获取文件
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
