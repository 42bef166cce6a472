package com.velteto.xt.util;

/**
 * This class declares no members and adds no behaviour.
 */
public class NavigationHelper {
}
