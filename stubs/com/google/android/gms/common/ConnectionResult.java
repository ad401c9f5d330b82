/*
 * Stand-in for Google Play services' connection result, which no registry here serves: the outcome
 * of a failed connection.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
