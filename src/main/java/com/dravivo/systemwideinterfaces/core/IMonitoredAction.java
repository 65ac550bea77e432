/*
 * Describes a monitored action: its execution id, context, execution type and name, plus a default
 * monitor method.
 */
package com.dravivo.systemwideinterfaces.core;

import com.dravivo.core.component.MxRuntime;

import scala.Function0;

public interface IMonitoredAction
{
  String executionId();

  void com$dravivo$systemwideinterfaces$core$IMonitoredAction$_setter_$executionId_$eq(String executionId);

  IContext monitorContext();

  IContext.ExecutionType executionType();

  String monitorActionName();

  default <R> R monitor(MxRuntime runtime, Function0<R> perform)
  {
    // Delegates with this action to IMonitoredAction$class.monitor; the result is cast to R.
    return (R) IMonitoredAction$class.monitor(this, runtime, perform);
  }
}
