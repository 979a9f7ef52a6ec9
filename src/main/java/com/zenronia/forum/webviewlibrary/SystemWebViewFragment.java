/*
 * Shows one URL in a platform WebView built in code. Every factory method ends in the
 * four-argument newInstance, which puts the URL into the fragment's arguments. onCreateView reads
 * the URL back, builds the WebView, loads the page and returns the WebView as the fragment's view.
 * getScrollableView hands that same WebView to scroll helpers.
 */
package com.zenronia.forum.webviewlibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import lib.forum.app.scroll.helper.ScrollableContainer;

/** A web page in the system WebView; links open inside it. */
public class SystemWebViewFragment extends Fragment implements ScrollableContainer {
    private WebView webView;

    /**
     * The arguments Bundle carries only "url". Fragment arguments survive re-creation, so
     * onCreateView can read the URL again after a restore.
     */
    public static SystemWebViewFragment newInstance(String url, String title, boolean showTitle, boolean inTab) {
        Bundle args = new Bundle();
        args.putString("url", url);
        SystemWebViewFragment fragment = new SystemWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** A column's page (tabId). */
    public static SystemWebViewFragment newInstance(String url, String title, int tabId, boolean showTitle, boolean inTab) {
        return newInstance(url, title, showTitle, inTab);
    }

    /** A shop's page, shown whole in its page's container rather than as a tab. */
    public static SystemWebViewFragment newShopInstance(String url, String title, boolean showTitle) {
        return newInstance(url, title, showTitle, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        // A bare WebViewClient keeps clicked links loading inside this WebView instead of sending
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(requireArguments().getString("url"));
        return webView;
    }

    @Override
    public View getScrollableView() {
        // Null until onCreateView has run.
        return webView;
    }
}
