/*
 * Shows web content in an X5 WebView, either by loading a URL passed in the launching intent or by
 * fetching an article by code and rendering its HTML. The static open methods build those intents,
 * and initView reads them back after configuring the WebView. A URL takes precedence over a code.
 * getArticle sends a request tagged with REQUEST_ARTICLE through the base activity's request
 * mechanism, and the result comes back in onRequestSuccess, which renders the article body and
 * replaces the title with the article name.
 */
package com.beltara.imusic.activity.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseActivity;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.bean.Article;
import com.prirara.callback.HttpRequestCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class WebActivity extends BaseActivity {

    /**
     * Request code that ties the request made in getArticle to its result in onRequestSuccess;
     * other codes are left to the base class.
     */
    private static final int REQUEST_ARTICLE = 7;

    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Puts the "url" and "title" extras that initView reads to load the page directly.
     */
    public static void open(Context context, String url, String title) {
        context.startActivity(new Intent(context, WebActivity.class)
                .putExtra("url", url)
                .putExtra("title", title));
    }

    /**
     * Sets only the "code" extra, so initView takes the article branch and the title is later set
     * from the fetched article's name.
     */
    public static void openForArticle(Context context, String code, String title) {
        context.startActivity(new Intent(context, WebActivity.class)
                .putExtra("code", code));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        // In article mode this first title is replaced by the article name once the request
        // succeeds.
        initTitle(getIntent().getStringExtra("title"));

        //加载 三行代码
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        //支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        //隐藏放大和缩小按钮
        settings.setDisplayZoomControls(false);
        //优先使用缓存
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //支持文件读取
        settings.setAllowFileAccess(true);
        //js 支持
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置图片自动加载
        settings.setLoadsImagesAutomatically(true);
        //设置文件编码
        settings.setDefaultTextEncodingName("utf-8");

        //证书错误时取消加载
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling aborts the page load on any certificate error instead of proceeding
                // with the untrusted connection.
                sslErrorHandler.cancel();
            }
        });

        //web chrome
        webView.setWebChromeClient(new WebChromeClient());

        //设置 图样式
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //加载链接
        String url = getIntent().getStringExtra("url");
        // A non-empty URL wins even if a code is also present; when both are empty nothing is
        // loaded and the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            String code = getIntent().getStringExtra("code");
            if (!TextUtils.isEmpty(code)) {
                getArticle(code);
            }
        }
    }

    private void getArticle(final String code) {
        // The callback only supplies the observable for the article code; the emitted value is
        // delivered to onRequestSuccess under REQUEST_ARTICLE.
        request(REQUEST_ARTICLE, true, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                return retrofit.create(HttpUrlService.class).getArticle(code);
            }
        });
    }

    @Override
    public void onRequestSuccess(Object data, int requestCode, Bundle extra) {
        if (requestCode == REQUEST_ARTICLE) {
            // The cast relies on getArticle's observable emitting an Article.
            Article article = (Article) data;
            // The article content is an HTML string, so it is rendered as markup rather than
            // loaded from a URL. loadDataWithBaseURL takes it as it is: loadData would need it
            // URL-encoded and cut it at the first '#'.
            webView.loadDataWithBaseURL(null, article.getContent(), "text/html", "utf-8", null);
            initTitle(article.getName());
        } else {
            super.onRequestSuccess(data, requestCode, extra);
        }
    }

}
