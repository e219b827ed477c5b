/*
 * Holds no members and does nothing as shown.
 */
package com.belralio.dc.utils;

public class LocationUtil {
}
