/*
 * Read-only holder of a package's id, cost and content, all as strings; no code in the class sets
 * them, so they start as null.
 */
package com.belralio.dc.beans;

/**
 * A ride package on sale.
 */
public class PackageBean {
    private String packageid;
    private String cost;
    private String content;

    public String getPackageid() {
        return packageid;
    }

    public String getCost() {
        return cost;
    }

    public String getContent() {
        return content;
    }
}
