/*
 * Declares an empty class in this package, with no fields or methods.
 */
package com.brinovel.libtinman;

public class TinMessageBox {
}
