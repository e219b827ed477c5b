/*
 * Dagger Factory that builds BrandInflaterFactory instances from three providers. get resolves the
 * Context on each call but passes both inflater providers through unresolved, so no inflater is
 * created until createBrandInflater picks one. create packages the providers into a factory for
 * the component, while newBrandInflaterFactory builds the object directly from an already obtained
 * Context.
 */
package com.payu.android.sdk.internal.widget.brand;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrandInflaterFactory_Factory implements Factory<BrandInflaterFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<FlatStyledBrandViewInflater> flatStyledBrandViewInflaterProvider;

  private final Provider<ClassicStyledBrandViewInflater>
      classicStyledBrandViewInflaterProvider;

  public BrandInflaterFactory_Factory(
      Provider<Context> contextProvider,
      Provider<FlatStyledBrandViewInflater> flatStyledBrandViewInflaterProvider,
      Provider<ClassicStyledBrandViewInflater> classicStyledBrandViewInflaterProvider) {  
    this.contextProvider = contextProvider;
    this.flatStyledBrandViewInflaterProvider = flatStyledBrandViewInflaterProvider;
    this.classicStyledBrandViewInflaterProvider = classicStyledBrandViewInflaterProvider;
  }

  @Override
  public BrandInflaterFactory get() {  
    // Every get returns a new BrandInflaterFactory; any reuse across callers has to come from
    // whatever wraps this factory.
    return new BrandInflaterFactory(
        contextProvider.get(), 
        flatStyledBrandViewInflaterProvider, 
        classicStyledBrandViewInflaterProvider);
  }

  public static BrandInflaterFactory_Factory create(
      Provider<Context> contextProvider,
      Provider<FlatStyledBrandViewInflater> flatStyledBrandViewInflaterProvider,
      Provider<ClassicStyledBrandViewInflater> classicStyledBrandViewInflaterProvider) {  
    return new BrandInflaterFactory_Factory(
        contextProvider, 
        flatStyledBrandViewInflaterProvider, 
        classicStyledBrandViewInflaterProvider);
  }

  /**
   * Takes a resolved Context rather than a Provider, unlike create, but the inflater arguments
   * stay providers because the built class picks one lazily.
   */
  public static BrandInflaterFactory newBrandInflaterFactory(
      Context context,
      Provider<FlatStyledBrandViewInflater> flatStyledBrandViewInflaterProvider,
      Provider<ClassicStyledBrandViewInflater> classicStyledBrandViewInflaterProvider) {  
    return new BrandInflaterFactory(
        context, 
        flatStyledBrandViewInflaterProvider, 
        classicStyledBrandViewInflaterProvider);
  }
}
