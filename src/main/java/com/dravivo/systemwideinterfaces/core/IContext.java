/*
 * Describes an execution context: its session, a settable execution id and execution type, and a
 * setter for the executing thread.
 */
package com.dravivo.systemwideinterfaces.core;

public interface IContext
{
  enum ExecutionType { CLIENT, WEB_SERVICE, CUSTOM, SCHEDULED_EVENT }

  ISession getSession();

  String getExecutionId();

  void setExecutionId(String executionId);

  ExecutionType getExecutionType();

  void setExecutionType(ExecutionType executionType);

  void setExecutionThread(Thread executionThread);
}
