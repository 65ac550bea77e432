/*
 * Base for actions run through Core.execute. Subclasses supply executeAction, and this class
 * answers the monitoring questions: the context, the execution id, the type (CUSTOM unless
 * overridden) and a name taken from the runtime class's simple name.
 */
package com.dravivo.systemwideinterfaces.core

abstract class UserAction[R](context: IContext) extends IMonitoredAction {
  private var id: String = _
  IMonitoredAction$class.$init$(this)

  @throws[Exception]
  def executeAction(): R

  def getContext: IContext = context

  def executionId: String = id

  def com$dravivo$systemwideinterfaces$core$IMonitoredAction$_setter_$executionId_$eq(executionId: String): Unit = id = executionId

  def monitorContext: IContext = context

  def executionType: IContext.ExecutionType = IContext.ExecutionType.CUSTOM

  def monitorActionName: String = getClass.getSimpleName

  /**
   * The test expects this form: 'Greeting' (execution id: <id>, execution type: CUSTOM).
   */
  override def toString: String = IMonitoredAction$class.toString(this)
}
