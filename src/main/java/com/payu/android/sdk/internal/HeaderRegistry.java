/*
 * Collects header providers in insertion order and, when asked to contribute, adds the name and
 * value of each enabled one to the sink.
 */
package com.payu.android.sdk.internal;

import static com.payu.android.sdk.internal.CollectionsFactory.newArrayList;

import java.util.List;

public final class HeaderRegistry implements HeaderContributor {
    private final List<HeaderProvider> headers = newArrayList();

    public void addHeader(HeaderProvider header) {
        headers.add(header);
    }

    @Override
    public void contribute(Sink sink) {
        for (HeaderProvider header : headers) {
            if (header.isEnabled()) {
                sink.add(header.getHeaderName(), header.getHeaderValue());
            }
        }
    }
}
