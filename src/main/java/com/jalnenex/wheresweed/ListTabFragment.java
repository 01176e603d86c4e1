/*
 * Creates a fresh WebView on each onCreateView, points it at the activity's current URL and stores
 * it on the activity.
 */
package com.jalnenex.wheresweed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The list tab: the service's page in a WebView, which talks to the app through
 * MainActivity.setPageData.
 */
public final class ListTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity activity = (MainActivity) getActivity();
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the activity as the global object Android.
        webView.addJavascriptInterface(activity, "Android");
        // A plain client keeps link navigation inside this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        activity.webView = webView;
        webView.loadUrl(activity.currentUrl);
        return webView;
    }
}
