/*
 * An empty Serializable type with no fields or behaviour of its own.
 */
package com.belralio.dc.beans;

import java.io.Serializable;

public class SiteLoc implements Serializable{

}
