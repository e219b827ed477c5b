/*
 * Declares an empty interface with no methods.
 */
package com.belralio.dc.interfaces;

public interface GetWXApi {
}
