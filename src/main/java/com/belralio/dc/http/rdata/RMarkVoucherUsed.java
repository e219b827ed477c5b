package com.belralio.dc.http.rdata;

/**
 * Reply to MarkVoucherUsed (111): result 0 when the voucher was taken.
 */
public class RMarkVoucherUsed extends RData {
}
