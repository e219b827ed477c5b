/*
 * Declares two lookups that turn an int result code and an int state into display text;
 * CodeResolver implements them.
 */
package com.belralio.dc.interfaces;

public interface ICodeResolver {
    String resolveCode(int result);
    String resolveState(int state);
}
