// Stand-in for Play services' ConnectionResult (Play services can't be had here): why a GoogleApiClient failed to connect.
// The stand-in client always connects, so none is ever made.
package com.google.android.gms.common;

public final class ConnectionResult {

    private ConnectionResult() {
    }
}
