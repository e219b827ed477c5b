package com.payu.android.sdk.internal;

/**
 * The user asks to add a card.
 */
public final class NewCardRequestedEvent {
}
