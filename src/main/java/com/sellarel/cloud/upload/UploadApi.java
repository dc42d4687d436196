package com.sellarel.cloud.upload;

import com.sellarel.framework.network.HttpResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

/**
 * The attachment upload (multipart form): the answer's "data" holds "url", the file's address on
 * the server.
 */
public interface UploadApi {

    @Multipart
    @POST("/upload/attachment")
    Observable<HttpResult> uploadAttachment(@Part("access_token") RequestBody token,
                                            @Part("category") RequestBody category,
                                            @Part("type") RequestBody type,
                                            @Part("filename") RequestBody fileName,
                                            @Part MultipartBody.Part file);
}
