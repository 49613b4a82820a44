/*
 * Declares an empty class in this package, with no members.
 */
package com.brinovel.libtinman;

public class TinWebView {
}
