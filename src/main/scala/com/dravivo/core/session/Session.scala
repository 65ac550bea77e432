/*
 * Runs each session's actions one at a time and defines the concrete session and context types.
 * ActionDispatching keeps one counter per session that serves both as the lock actions run under
 * and as the count of actions running or waiting on it.
 */
package com.dravivo.core.session

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import scala.beans.BeanProperty

import com.dravivo.systemwideinterfaces.core.{IContext, ISession}

class ExecuteAction[R](val session: ISession, val execute: () => R)

class ActionDispatching {
  private val sessions = new ConcurrentHashMap[ISession, AtomicInteger]()

  def handleAction[R](session: ISession, perform: () => R): R = {
    // compute is atomic per key: the first caller creates a counter at 1, and later callers
    // increment the same one. With two concurrent calls for one session the count reaches 2, and
    // the second call waits on the lock until the first returns.
    val lock = sessions.compute(session, (_: ISession, count: AtomicInteger) =>
      if (count == null) new AtomicInteger(1) else { count.incrementAndGet(); count })
    try lock.synchronized(ExecuteAction$.MODULE$.apply(session, perform).execute())
    finally lock.decrementAndGet()
  }

  def collectGarbage(session: ISession): Unit =
    // Returning null from computeIfPresent drops the entry, which happens only while no action
    // holds or waits on the counter.
    sessions.computeIfPresent(session, (_: ISession, count: AtomicInteger) => if (count.get == 0) null else count)
}

class Session(val getUserName: String) extends ISession {
  val getId: String = UUID.randomUUID.toString
  val getCsrfToken: String = UUID.randomUUID.toString

  def createContext(): IContext = new Context(this)
}

class Context(val getSession: ISession) extends IContext {
  @BeanProperty var executionId: String = _
  @BeanProperty var executionType: IContext.ExecutionType = _
  @BeanProperty var executionThread: Thread = _
}
