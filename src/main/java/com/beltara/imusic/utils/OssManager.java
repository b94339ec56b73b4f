/*
 * Uploads an avatar image to Alibaba Cloud OSS in two steps. putAvatar asks the app's server for
 * temporary STS credentials plus an endpoint and bucket, and only when that succeeds does upload
 * build an OSS client and start an asynchronous put. The single instance keeps no per-upload
 * state, because each upload builds its own client from the returned OssInfo. Results and errors
 * reach the caller through UploadCallback, with errors already turned into user-facing messages.
 */
package com.beltara.imusic.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.beltara.imusic.IMusicApplication;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.MusicHttpParams;
import com.beltara.imusic.net.bean.OssInfo;
import com.prirara.HttpManager;
import com.prirara.callback.HttpRequestCallback;
import com.prirara.callback.HttpResultCallback;

import io.reactivex.Observable;

import java.util.UUID;

import retrofit2.Retrofit;

/**
 * 阿里云 OSS 上传：先向服务器取临时凭证（STS）和上传的 endpoint、bucket，再用 OSS SDK 上传。
 * 上传结果在 OSS SDK 的后台线程回调，调用方自己切回主线程。
 */
public class OssManager {

    /**
     * Request id passed with the credential request; the callbacks here do not read it.
     */
    private static final int REQUEST_OSS = 101;//获取oss认证

    /**
     * 头像在 bucket 里的目录
     */
    private static final String AVATAR_DIR = "avatar/";

    private static OssManager instance;

    /**
     * The instance is created lazily under the class lock, so concurrent first calls still share
     * one instance.
     */
    public static synchronized OssManager getInstance() {
        if (instance == null) {
            instance = new OssManager();
        }
        return instance;
    }

    private OssManager() {
    }

    /**
     * 上传头像
     *
     * @param localPath 本地图片路径
     * @param callback  成功时给出上传后文件的地址
     */
    public void putAvatar(final String localPath, final UploadCallback callback) {
        // The application context is used for both the request and the OSS client, so neither
        // depends on any single screen staying alive.
        final Context context = IMusicApplication.getInstance();
        MusicHttpParams httpParams = new MusicHttpParams(context, new HttpResultCallback() {
            @Override
            public void onRequestSuccess(Object result, int requestId, Bundle bundle) {
                // The server result is cast to OssInfo. The upload starts only from here, so the
                // file never goes out before credentials exist.
                upload(context, (OssInfo) result, localPath, callback);
            }

            @Override
            public void onError(String code, String message, int requestId, Bundle bundle) {
                // An empty server message falls back to a generic retry prompt.
                callback.onError(TextUtils.isEmpty(message) ? "获取上传凭证失败，请稍后重试" : message);
            }

            @Override
            public void onCancel(int requestId, Bundle bundle) {
                callback.onError("上传已取消");
            }
        }, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                return retrofit.create(HttpUrlService.class).getOss();
            }
        }, REQUEST_OSS);
        // 进度由调用方显示
        httpParams.setShowProgress(false);
        HttpManager.getInstance().httpRequest(httpParams);
    }

    private void upload(Context context, OssInfo ossInfo, String localPath, final UploadCallback callback) {
        // A new STS credential provider is built for each upload from the key id, secret and
        // security token that the server just returned.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                ossInfo.getAccessKeyId(), ossInfo.getAccessKeySecret(), ossInfo.getSecurityToken());
        final OSS oss = new OSSClient(context, ossInfo.getEndpoint(), credentialProvider);
        final String bucketName = ossInfo.getBucketName();
        // A random UUID name under avatar/ keeps uploads from overwriting each other; for example,
        // /sdcard/a.jpg becomes avatar/ followed by the UUID and .jpg.
        final String objectKey = AVATAR_DIR + UUID.randomUUID().toString() + getSuffix(localPath);
        PutObjectRequest putRequest = new PutObjectRequest(bucketName, objectKey, localPath);
        oss.asyncPutObject(putRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // SDK 用与上传请求相同的规则拼地址：endpoint 是 IP（如本机后台）时为路径形式
                // endpoint/bucket/objectKey，OSS 官方域名时为 bucket.域名/objectKey
                callback.onSuccess(oss.presignPublicObjectURL(bucketName, objectKey));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A non-null ServiceException means OSS answered with an error, so its HTTP status
                // code is shown; otherwise the failure is reported as a network problem.
                if (serviceException != null) {
                    callback.onError("头像上传失败（" + serviceException.getStatusCode() + "），请稍后重试");
                } else {
                    callback.onError("头像上传失败，请检查网络后重试");
                }
            }
        });
    }

    /**
     * 取文件扩展名（含点），没有时为空串
     */
    private String getSuffix(String path) {
        // Comparing with the last slash ignores dots in directory names: /a.b/photo gives an empty
        // suffix, while /a/photo.png gives .png.
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return dot > slash ? path.substring(dot) : "";
    }

    public interface UploadCallback {
        /**
         * @param url 上传后文件的地址
         */
        void onSuccess(String url);

        /**
         * @param msg 给用户看的出错原因
         */
        void onError(String msg);
    }
}
