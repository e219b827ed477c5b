/*
 * Dagger Factory for ClassicStyledBrandViewInflater. get wraps the Picasso provider in
 * DoubleCheck.lazy, so Picasso is fetched on the first Lazy.get and that same instance is reused
 * by the inflater afterwards, while the URL provider is resolved immediately. create keeps
 * providers for the component graph; newClassicStyledBrandViewInflater takes values that are
 * already built.
 */
package com.payu.android.sdk.internal.widget.brand;

import com.payu.android.sdk.internal.widget.content.StaticContentUrlProvider;
import com.squareup.picasso.Picasso;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassicStyledBrandViewInflater_Factory implements Factory<ClassicStyledBrandViewInflater> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<StaticContentUrlProvider> staticContentUrlProvider;

  public ClassicStyledBrandViewInflater_Factory(
      Provider<Picasso> picassoProvider,
      Provider<StaticContentUrlProvider> staticContentUrlProvider) {  
    this.picassoProvider = picassoProvider;
    this.staticContentUrlProvider = staticContentUrlProvider;
  }

  @Override
  public ClassicStyledBrandViewInflater get() {  
    // Each call builds a new inflater with its own Lazy; whether two inflaters see the same
    // Picasso depends on the binding behind picassoProvider.
    return new ClassicStyledBrandViewInflater(
        DoubleCheck.lazy(picassoProvider), 
        staticContentUrlProvider.get());
  }

  public static ClassicStyledBrandViewInflater_Factory create(
      Provider<Picasso> picassoProvider,
      Provider<StaticContentUrlProvider> staticContentUrlProvider) {  
    return new ClassicStyledBrandViewInflater_Factory(picassoProvider, staticContentUrlProvider);
  }

  public static ClassicStyledBrandViewInflater newClassicStyledBrandViewInflater(
      Lazy<Picasso> picasso,
      StaticContentUrlProvider staticContentUrlProvider) {  
    return new ClassicStyledBrandViewInflater(picasso, staticContentUrlProvider);
  }
}
