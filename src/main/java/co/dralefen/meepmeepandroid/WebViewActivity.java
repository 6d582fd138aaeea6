/*
 * Shows the page named by the "url" intent extra in a WebView with JavaScript turned on. Key code
 * 4 is routed to web history: it steps back while there is history, and otherwise closes the
 * activity.
 */
package co.dralefen.meepmeepandroid;

import app.components.ErrorAwareWebViewClient;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_view);
        Bundle extras = getIntent().getExtras();
        // This check and the one before loadUrl throw before any page loads if the extras bundle
        // or its url entry is missing.
        Intrinsics.checkNotNull(extras);
        String str = (String) extras.get("url");
        WebView webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new ErrorAwareWebViewClient(this));
        Intrinsics.checkNotNull(str);
        webView.loadUrl(str);
        // The field is set only after loading starts, and onKeyDown needs it to be non-null.
        this.webView = webView;
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        WebView webView = this.webView;
        Intrinsics.checkNotNull(webView);
        if (webView.canGoBack()) {
            WebView webView2 = this.webView;
            Intrinsics.checkNotNull(webView2);
            webView2.goBack();
        } else {
            finish();
        }
        // Returning true marks the key as handled, so the default handling in super does not run
        // for it.
        return true;
    }
}
