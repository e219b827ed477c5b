/*
 * Each constant pairs an image with its file name, and getPath places that name under the shared
 * mobile image directory to form the server path.
 */
package com.payu.android.sdk.internal;

/**
 * The SDK's images on the static content server.
 */
public enum ImageAsset {
    ACTION_BAR_ICON("action_bar_icon.png"),
    ADD_BANK_BUTON_ICON("add_bank_button_icon.png"),
    ADD_CARD_BUTTON_ICON("add_card_button_icon.png"),
    BIG_WALLET("big_wallet.png"),
    BUYER_PROTECTION_PROGRAM_LOCK_ICON("buyer_protection_lock.png"),
    BUYER_PROTECTION_PROGRAM_UMBRELLA_ICON("buyer_protection_umbrella.png"),
    CVV_FIELD_ERROR_ICON("cvv_field_error.png"),
    CVV_FIELD_ICON("cvv_field.png"),
    CVV_FIELD_MARKER_ICON("cvv_field_marker.png"),
    IC_CHECK_TOOLBAR("ic_check_toolbar.png"),
    LOGIN_BUTTON_ICON("login_button_icon.png"),
    PAYMENT_METHOD_ICON_PLACEHOLDER("payment_method_placeholder.png"),
    PAYU_LOGO("logo.png"),
    REMOVE_ICON("remove_icon.png"),
    USER_ICON("user_icon.png"),
    VENDORS_IMAGE("vendors.png");

    /**
     * Only the bare file name is stored; getPath alone adds the directory.
     */
    private final String fileName;

    ImageAsset(String fileName) {
        this.fileName = fileName;
    }

    /**
     * For example, "/images/mobile/logo.png".
     */
    public String getPath() {
        // The result begins with a slash and carries no host.
        return "/images/mobile/" + fileName;
    }
}
