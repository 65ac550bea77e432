/*
 * Wires the runtime together. MxRuntime keeps the main component that bundles the five services,
 * one ActionDispatching shared by every caller of the runtime, and a concurrent set of weak
 * references to execution contexts.
 */
package com.dravivo.core.component

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

import com.dravivo.core.session.ActionDispatching
import com.dravivo.datastorage.DataStorage
import com.dravivo.http.Http
import com.dravivo.integration.Integration
import com.dravivo.logging.ILogNode
import com.dravivo.metrics.Metrics
import com.dravivo.systemwideinterfaces.core.IContext

trait ICore {
  def getLogger(name: String): ILogNode
}

class MainComponent(val core: ICore, val http: Http, val integration: Integration, val dataStorage: DataStorage, val metrics: Metrics)

class MxRuntime(val getMainComponent: MainComponent) {
  val getActionDispatching = new ActionDispatching
  /**
   * WeakReference compares by identity, so removeExecutionContext only takes out an entry when it
   * is given the very same reference object that was added.
   */
  private val executionContexts = ConcurrentHashMap.newKeySet[WeakReference[IContext]]()

  def addExecutionContext(context: WeakReference[IContext]): Unit = executionContexts.add(context)

  def removeExecutionContext(context: WeakReference[IContext]): Unit = executionContexts.remove(context)
}
