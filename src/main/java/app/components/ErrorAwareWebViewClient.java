/*
 * Shows a short toast with the error description whenever the WebView reports a load error. The
 * resource-request overload unpacks the error code, description and URL and routes them to the
 * older four-argument overload, so both callbacks end in the same toast, built with the
 * application context.
 */
package app.components;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import co.dralefen.meepmeepandroid.WebViewActivity;

public final class ErrorAwareWebViewClient extends WebViewClient {
    public final WebViewActivity activity;

    public ErrorAwareWebViewClient(WebViewActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(this.activity.getApplicationContext(), description, 0).show();
    }

    @Override
    public final void onReceivedError(WebView webview, WebResourceRequest request, WebResourceError error) {
        int errorCode = error.getErrorCode();
        String obj = error.getDescription().toString();
        String obj2 = request.getUrl().toString();
        onReceivedError(webview, errorCode, obj, obj2);
    }
}
