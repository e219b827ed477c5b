/*
 * Dependency-injection factory for the edit-mode presenter. Because that presenter takes no
 * arguments, one shared factory serves every request, and each get call builds a new presenter.
 */
package com.payu.android.sdk.internal.widget.presenter;

import dagger.internal.Factory;

public final class EditModePaymentMethodPresenter_Factory implements Factory<EditModePaymentMethodPresenter> {

  private static final EditModePaymentMethodPresenter_Factory INSTANCE =
      new EditModePaymentMethodPresenter_Factory();

  @Override
  public EditModePaymentMethodPresenter get() {
    return new EditModePaymentMethodPresenter();
  }

  public static EditModePaymentMethodPresenter_Factory create() {
    return INSTANCE;
  }

  public static EditModePaymentMethodPresenter newEditModePaymentMethodPresenter() {
    return new EditModePaymentMethodPresenter();
  }
}
