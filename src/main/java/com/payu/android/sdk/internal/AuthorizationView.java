package com.payu.android.sdk.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.squareup.picasso.Picasso;

import java.util.Map;

/**
 * The page of a web authorization (3-D Secure, pay-by-link, PEX). Every address the page goes to
 * is checked with the URL matcher: an allowed one loads, the ending addresses finish the
 * authorization, a CVV address hands over to the CVV step, and any other address, like a page
 * with a certificate error, is refused and posted as a NavigationRequest.
 */
public final class AuthorizationView extends FrameLayout {

    public final WebView webView;
    public final CookieManager cookieManager;
    public final RequestBodyEncoder bodyEncoder;
    public Optional<AuthorizationListener> authorizationListener = Optional.absent();
    private final CompositeUrlMatcher urlMatcher;
    private final EventBus eventBus;

    @SuppressLint("SetJavaScriptEnabled")
    public AuthorizationView(Context context, CompositeUrlMatcher urlMatcher, EventBus eventBus, Picasso picasso,
                             CookieManager cookieManager, RequestBodyEncoder bodyEncoder) {
        super(context);
        this.urlMatcher = urlMatcher;
        this.eventBus = eventBus;
        this.cookieManager = cookieManager;
        this.bodyEncoder = bodyEncoder;
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleAddress(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
                AuthorizationView.this.eventBus.post(new NavigationRequest(error.getUrl()));
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnAuthorizationFinishedListener(AuthorizationListener listener) {
        authorizationListener = Optional.fromNullable(listener);
    }

    /**
     * True when the page must not load the address.
     */
    boolean handleAddress(String url) {
        UrlRules.Outcome outcome = urlMatcher.match(Uri.parse(url)).orNull();
        AuthorizationListener listener = authorizationListener.or(AuthorizationListener.NO_OP);
        if (outcome == UrlRules.Outcome.LOAD) {
            return false;
        } else if (outcome == UrlRules.Outcome.SUCCESS) {
            listener.onAuthorizationFinished(BrowserIntentHelper.AuthorizationResult.SUCCESS);
        } else if (outcome == UrlRules.Outcome.ERROR) {
            listener.onAuthorizationFinished(BrowserIntentHelper.AuthorizationResult.ERROR);
        } else if (outcome == UrlRules.Outcome.CVV) {
            listener.onCvvAuthorization(url);
        } else {
            eventBus.post(new NavigationRequest(url));
        }
        return true;
    }

    public interface AuthorizationListener {
        void onAuthorizationFinished(BrowserIntentHelper.AuthorizationResult result);

        void onCvvAuthorization(String cvvUrl);

        AuthorizationListener NO_OP = new AuthorizationListener() {
            @Override
            public void onAuthorizationFinished(BrowserIntentHelper.AuthorizationResult result) {
            }

            @Override
            public void onCvvAuthorization(String cvvUrl) {
            }
        };
    }

    /**
     * Encodes the POST parameters the first page is opened with.
     */
    public interface RequestBodyEncoder {
        byte[] encode(Map<String, String> parameters);
    }
}
