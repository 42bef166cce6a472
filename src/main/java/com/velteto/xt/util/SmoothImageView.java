/*
 * Declares a class with no fields or methods.
 */
package com.velteto.xt.util;

public class SmoothImageView {
}
