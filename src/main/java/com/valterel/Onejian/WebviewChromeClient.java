/*
 * Drives the Webview screen's progress bar from the page's load progress, hiding it at 100 and
 * showing and updating it below that.
 */
package com.valterel.Onejian;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebviewChromeClient extends WebChromeClient {
    final Webview webview;

    WebviewChromeClient(Webview webview) {
        this.webview = webview;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Only exactly 100 hides the bar; e.g. 99 keeps it visible and set to 99.
        if (progress == 100)
            this.webview.progressBar.setVisibility(View.GONE);
        else {
            // The bar hidden when the last page finished shows again while the next one loads.
            if (View.GONE == this.webview.progressBar.getVisibility()) {
                this.webview.progressBar.setVisibility(View.VISIBLE);
            }
            this.webview.progressBar.setProgress(progress);
        }
        // The superclass call runs after the bar update for every progress value.
        super.onProgressChanged(view, progress);
    }
}
