/*
 * Holds one string constant, the text MonitoredAction, in field c.
 */
package com.dravivo;

public final class fs
{
  public static final String c = "MonitoredAction";
}
