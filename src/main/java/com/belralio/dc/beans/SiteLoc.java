package com.belralio.dc.beans;

/**
 * A station near the map's centre.
 */
public class SiteLoc {
}
