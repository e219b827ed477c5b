/*
 * Screen class with no behaviour beyond what ExActivity provides.
 */
package com.belralio.dc.activity;

public class NaviLocActivity extends ExActivity {

}
