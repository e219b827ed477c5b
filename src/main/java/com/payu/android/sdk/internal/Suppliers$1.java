package com.payu.android.sdk.internal;

/**
 * Supplier that returns the same instance on every call, even null.
 */
public final class Suppliers$1 implements Supplier {
 final Object instance;
 
 public Suppliers$1(Object instance) {
  super();
  this.instance = instance;
 }
 
 @Override
 public final Object get() {
  return instance;
 }
}
