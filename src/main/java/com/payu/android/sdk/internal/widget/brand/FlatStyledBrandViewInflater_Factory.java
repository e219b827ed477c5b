/*
 * Dagger Factory for FlatStyledBrandViewInflater. get wraps the Picasso provider in
 * DoubleCheck.lazy so Picasso is fetched only when first needed, then reused by that inflater. It
 * resolves the branding colour and URL providers on the spot. create keeps the three providers for
 * the component graph, while newFlatStyledBrandViewInflater builds the inflater from already
 * resolved values.
 */
package com.payu.android.sdk.internal.widget.brand;

import com.payu.android.sdk.internal.widget.content.StaticContentUrlProvider;
import com.payu.android.sdk.payment.configuration.BrandingColorProvider;
import com.squareup.picasso.Picasso;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlatStyledBrandViewInflater_Factory implements Factory<FlatStyledBrandViewInflater> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<BrandingColorProvider> brandingColorProvider;

  private final Provider<StaticContentUrlProvider> staticContentUrlProvider;

  public FlatStyledBrandViewInflater_Factory(
      Provider<Picasso> picassoProvider,
      Provider<BrandingColorProvider> brandingColorProvider,
      Provider<StaticContentUrlProvider> staticContentUrlProvider) {  
    this.picassoProvider = picassoProvider;
    this.brandingColorProvider = brandingColorProvider;
    this.staticContentUrlProvider = staticContentUrlProvider;
  }

  @Override
  public FlatStyledBrandViewInflater get() {  
    // The argument order must match the constructor: the Lazy Picasso, then the
    // BrandingColorProvider, then the StaticContentUrlProvider, each from its own provider.
    return new FlatStyledBrandViewInflater(
        DoubleCheck.lazy(picassoProvider), 
        brandingColorProvider.get(), 
        staticContentUrlProvider.get());
  }

  public static FlatStyledBrandViewInflater_Factory create(
      Provider<Picasso> picassoProvider,
      Provider<BrandingColorProvider> brandingColorProvider,
      Provider<StaticContentUrlProvider> staticContentUrlProvider) {  
    return new FlatStyledBrandViewInflater_Factory(
        picassoProvider, 
        brandingColorProvider, 
        staticContentUrlProvider);
  }

  public static FlatStyledBrandViewInflater newFlatStyledBrandViewInflater(
      Lazy<Picasso> picasso,
      BrandingColorProvider brandingColorProvider,
      StaticContentUrlProvider staticContentUrlProvider) {  
    return new FlatStyledBrandViewInflater(picasso, brandingColorProvider, staticContentUrlProvider);
  }
}
