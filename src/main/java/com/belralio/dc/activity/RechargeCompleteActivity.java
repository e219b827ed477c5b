/*
 * The completion screen after a top-up: the same screen as CompleteActivity.
 */
package com.belralio.dc.activity;

public class RechargeCompleteActivity extends CompleteActivity {
}
