/*
 * Two public String fields, content and add time, with no behaviour.
 */
package com.velteto.entity;

public class Daily {
public String varContent;
public String dtmAddTime;
}
