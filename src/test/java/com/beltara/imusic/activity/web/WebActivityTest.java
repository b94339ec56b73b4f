/*
 * Checks four ways into WebActivity. The login screen's rule link starts the agreement article,
 * which is loaded as HTML data under the right title. The rule link on the WeChat sign-in screen,
 * and the first clickable span in the splash dialog, both start a request for the code
 * XYB_USER_AGREEMENT. The static open(url, title) call leads to a page that loads that URL
 * directly.
 */
package com.beltara.imusic.activity.web;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.activity.login.LoginActivity;
import com.beltara.imusic.activity.splash.SplashActivity;
import com.beltara.imusic.activity.user.security.BindWeChatActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agreement links open the article from the server; open(url, title) loads a URL. */
public class WebActivityTest extends AppTestBase {

    /** The system web view the X5 WebView falls back to when no X5 core is installed. */
    private static ShadowWebView shadowWeb(WebActivity web) {
        // getView gives the system WebView, so the cast lets Robolectric's shadow report what was
        // loaded.
        WebView x5 = web.findViewById(R.id.web_view);
        return shadowOf((android.webkit.WebView) x5.getView());
    }

    @Test
    public void agreementLinksShowTheArticleAndOpenLoadsAUrl() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.btn_rule);
        Intent article = nextStarted(login);
        WebActivity web = open(WebActivity.class, article);
        // The article text comes from the server, so the test waits until the web view has been
        // given data.
        waitUntil(() -> shadowWeb(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("用户协议", text(web, R.id.tv_title));
        // the whole page, its '#' colour and the text after it included, as the web view takes it
        String html = shadowWeb(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("color:#333") && html.contains("用户协议与隐私政策") && html.endsWith("</html>"));

        BindWeChatActivity bind = open(BindWeChatActivity.class);
        click(bind, R.id.btn_rule);
        assertEquals("XYB_USER_AGREEMENT", nextStarted(bind).getStringExtra("code"));

        SplashActivity splash = open(SplashActivity.class);
        // The terms text in the splash dialog is a Spanned; its first ClickableSpan is invoked
        // directly on the TextView to follow the agreement link.
        TextView terms = ShadowDialog.getLatestDialog().findViewById(R.id.termsAndConditions);
        Spanned text = (Spanned) terms.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(terms);
        assertEquals("XYB_USER_AGREEMENT", nextStarted(splash).getStringExtra("code"));

        String url = "http://127.0.0.1/files/news.html";
        // open is static and is given the login screen as the context to start from; the intent it
        // starts is then opened as a real WebActivity.
        WebActivity.open(login, url, "新闻");
        WebActivity page = open(WebActivity.class, nextStarted(login));
        assertEquals("新闻", text(page, R.id.tv_title));
        assertEquals(url, shadowWeb(page).getLastLoadedUrl());
    }
}
