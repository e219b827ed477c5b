package com.belralio.dc.http.rdata;

/**
 * Reply to ReturnForegift (312).
 */
public class RReturnForegift extends RData {
}
