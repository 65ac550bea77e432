/*
 * Starts the core against an H2 database and exercises it. main logs in a user and runs a greeting
 * action. The tests cover a template parameter name, action execution and its text, failures for
 * different execution types, sessions read from requests, and an Excel export built from a query.
 */
package com.dravivo

import java.io.ByteArrayInputStream
import java.util.Arrays.asList
import java.util.Collections.emptyMap
import java.util.logging.Logger

import scala.util.Try

import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.junit.Assert._
import org.junit.Test
import org.osgi.service.event.Event

import com.dravivo.core.Core
import com.dravivo.core.internal.{CoreComponent, CoreImpl}
import com.dravivo.datastorage.DataStorage
import com.dravivo.externalinterface.connector.internal.RequestHandlerDelegateImpl
import com.dravivo.http.Http
import com.dravivo.integration.Integration
import com.dravivo.m2ee.api.IMxRuntimeRequest
import com.dravivo.metrics.Metrics
import com.dravivo.modules.exportmanager.excel.internal.ExcelExporterDelegateImpl
import com.dravivo.systemwideinterfaces.core.{DravivoObject, IContext}
import com.dravivo.systemwideinterfaces.javaactions.parameters.TemplateParameterType.DATETIME
import com.dravivo.webui.CustomJavaAction

object Example {
  /**
   * Builds a CoreComponent with all five services and sends it the model-loaded event; the callers
   * then use Core directly.
   */
  def start(url: String): Unit = new CoreComponent {
    setCore(new CoreImpl)
    setHttp(new Http)
    setIntegration(new Integration)
    setDataStorage(new DataStorage(url))
    setMetrics(new Metrics)
  }.handleEvent(new Event("com/dravivo/events/model/loaded", emptyMap[String, AnyRef]))

  def main(args: Array[String]): Unit = {
    start("jdbc:h2:mem:")
    val action = new Greeting(Core.login(args.headOption.getOrElse("guest")).createContext())
    println(Core.execute(action))
    println(action)
  }
}

class Greeting(context: IContext, failure: Throwable = null, override val executionType: IContext.ExecutionType = IContext.ExecutionType.CUSTOM)
  extends CustomJavaAction[String](context) {
  def executeAction(): String = if (failure == null) s"Hello, ${getContext.getSession.getUserName}" else throw failure
}

class ExampleTest {
  // JUnit creates a new instance for each test, so this runs before each one. An unnamed H2
  // in-memory database is private to its connection, and DataStorage opens a connection per query,
  // so the INIT script, whose escaped semicolon separates its two statements, builds the Shop
  // table anew on every connection.
  Example.start("jdbc:h2:mem:;INIT=CREATE SCHEMA Shop\\;CREATE TABLE Shop.Product AS SELECT * FROM (VALUES('Pen',2),('Lamp',24)) V(Name,Price)")

  @Test def templateParameterTypes(): Unit = assertEquals("DateTime", DATETIME.stringValue)

  @Test def customJavaAction(): Unit = {
    // This event has another topic, and the lines after it expect execution still to work.
    new CoreComponent().handleEvent(new Event("com/dravivo/events/other", emptyMap[String, AnyRef]))
    val action = new Greeting(Core.login("bob").createContext())
    assertEquals("Hello, bob", Core.execute(action))
    assertEquals(s"'Greeting' (execution id: ${action.executionId}, execution type: CUSTOM)", action.toString)
  }

  @Test def failuresByExecutionType(): Unit = {
    val levels = new StringBuilder
    val logger = Logger.getLogger(fs.c)
    // The filter records each level and returns false, so records are counted without being
    // published.
    logger.setFilter(record => { levels ++= record.getLevel + " "; false })
    val context = Core.login("eve").createContext()
    val (failure, error) = (new Exception, new Error)
    // A plain exception from a CUSTOM action is rethrown, the same exception in a SCHEDULED_EVENT
    // action yields null, and an Error is rethrown; the expected log is SEVERE then CRITICAL.
    assertSame(failure, Try(Core.execute(new Greeting(context, failure))).failed.get)
    assertNull(Core.execute(new Greeting(context, failure, IContext.ExecutionType.SCHEDULED_EVENT)))
    assertSame(error, Try(Core.execute(new Greeting(context, error))).failed.get)
    assertEquals("SEVERE CRITICAL ", levels.toString)
    logger.setFilter(null)
  }

  @Test def sessionsFromRequests(): Unit = {
    val handler = new RequestHandlerDelegateImpl
    // The second login as ann replaces the first, so old's id later finds no session but is
    // reported as killed by the new login.
    val old = Core.login("ann")
    val session = Core.login("ann")
    val id = session.getId
    def request(id: String, token: String = session.getCsrfToken) = new IMxRuntimeRequest {
      def getHeader(name: String) = if (name == "X-Csrf-Token") token else null
      def getCookie(name: String) = if (name == "DRAVIVOSESSIONID") id else null
    }
    assertSame(session, handler.getSessionFromRequest(request(id)))
    assertTrue(Try(handler.getSessionFromRequest(request(id, "?"))).isFailure)
    // Passing false skips the token check, so the bad token is accepted.
    assertSame(session, handler.getSessionFromRequest(request(id, "?"), false))
    assertEquals(s"""{"name":"ann","csrftoken":"${session.getCsrfToken}"}""", handler.buildUserInfo(session.createContext()))
    assertNull(handler.getSessionFromRequest(request(old.getId)))
    assertTrue(handler.isSessionKilledByNewLogin(request(old.getId)))
    val date = "Tue, 15 Dec 2026 10:00:00 GMT"
    assertEquals(date, handler.formatDate(handler.parseDate(date)))
  }

  @Test def excelFromOqlQueries(): Unit = {
    val file = new DravivoObject
    val query = "SELECT Name, Price FROM Shop.Product ORDER BY Price DESC"
    // A null context works here because DravivoObject ignores it, and true asks for auto-sized
    // columns.
    new ExcelExporterDelegateImpl().generateXLS(null, file, "", asList(query), true, asList("Product", "Cost"))
    val sheet = new HSSFWorkbook(new ByteArrayInputStream(file.getValue(null, "Contents").asInstanceOf[Array[Byte]])).getSheetAt(0)
    // The query puts Lamp (24) before Pen (2) and the header row becomes Product, Cost. So row 0
    // cell 1 is Cost, row 1 cell 0 is Lamp, and row 2 cell 1 is the number 2 shown as 2.0.
    assertEquals("Cost Lamp 2.0", s"${sheet.getRow(0).getCell(1)} ${sheet.getRow(1).getCell(0)} ${sheet.getRow(2).getCell(1)}")
  }
}
