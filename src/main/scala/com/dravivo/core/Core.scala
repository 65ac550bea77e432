/*
 * Static entry point that holds one runtime and the table of logged-in sessions. initialize must
 * run first: until then the runtime field is null, and getLogger, execute and retrieveOQLDataTable
 * all reach through it. The session methods lock on this object, so getSession and
 * isSessionKilledByNewLogin see each login's remove, record and add steps as a single change.
 */
package com.dravivo.core

import scala.collection.mutable

import com.dravivo.core.component.{ICore, MainComponent, MxRuntime}
import com.dravivo.core.session.Session
import com.dravivo.datastorage.DataStorage
import com.dravivo.http.Http
import com.dravivo.integration.Integration
import com.dravivo.logging.ILogNode
import com.dravivo.metrics.Metrics
import com.dravivo.systemwideinterfaces.core.{ISession, UserAction}

class CoreException(message: String) extends Exception(message)

object Core {
  private var runtime: MxRuntime = _
  private val sessions = mutable.Map[String, ISession]()
  /**
   * Ids of sessions dropped because the same user logged in again, so a request still carrying one
   * can be told apart from an unknown id.
   */
  private val killedByNewLogin = mutable.Set[String]()

  def initialize(core: ICore, http: Http, integration: Integration, dataStorage: DataStorage, metrics: Metrics): Unit =
    runtime = new MxRuntime(new MainComponent(core, http, integration, dataStorage, metrics))

  def getLogger(name: String): ILogNode = runtime.getMainComponent.core.getLogger(name)

  def execute[R](action: UserAction[R]): R = action.monitor(runtime, () => action.executeAction())

  def retrieveOQLDataTable(oql: String) = runtime.getMainComponent.dataStorage.retrieveOQLDataTable(oql)

  /**
   * Keeps at most one session per user name. A second login for the same name removes the first
   * session and records its id as killed. For example, logging in as ann twice leaves only the
   * second session findable by id.
   */
  def login(userName: String): ISession = synchronized {
    for (old <- sessions.values.find(_.getUserName == userName)) {
      sessions -= old.getId
      killedByNewLogin += old.getId
    }
    val session = new Session(userName)
    sessions(session.getId) = session
    session
  }

  def getSession(sessionId: String): ISession = synchronized(sessions.getOrElse(sessionId, null))

  def isSessionKilledByNewLogin(sessionId: String): Boolean = synchronized(killedByNewLogin(sessionId))
}
