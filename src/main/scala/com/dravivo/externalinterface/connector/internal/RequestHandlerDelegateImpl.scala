/*
 * Turns connector requests into sessions and supplies helper formats. The session id is read from
 * a cookie and looked up in Core; the CSRF header must then match the session's token unless the
 * caller opts out.
 */
package com.dravivo.externalinterface.connector.internal

import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.util.{Date, Locale, TimeZone}

import com.dravivo.core.{Core, CoreException}
import com.dravivo.logging.ILogNode
import com.dravivo.m2ee.api.IMxRuntimeRequest
import com.dravivo.systemwideinterfaces.core.{IContext, ISession}

class RequestHandlerDelegateImpl extends RequestHandlerDelegate {
  def getSessionFromRequest(request: IMxRuntimeRequest): ISession = getSessionFromRequest(request, true)

  def getSessionFromRequest(request: IMxRuntimeRequest, performCSRFCheck: Boolean): ISession = {
    val session = Core.getSession(request.getCookie(getSessionIdCookieName))
    // An unknown or absent session id yields null without any token check, while a found session
    // with a mismatched or missing header throws.
    if (performCSRFCheck && session != null && session.getCsrfToken != request.getHeader("X-Csrf-Token"))
      throw new CoreException("Invalid CSRF token")
    session
  }

  def getSessionIdCookieName: String = "DRAVIVOSESSIONID"

  def isSessionKilledByNewLogin(request: IMxRuntimeRequest): Boolean =
    Core.isSessionKilledByNewLogin(request.getCookie(getSessionIdCookieName))

  def buildUserInfo(context: IContext): String =
    s"""{"name":"${context.getSession.getUserName}","csrftoken":"${context.getSession.getCsrfToken}"}"""

  /**
   * Adds the years in the system default zone, then converts the result to epoch milliseconds.
   */
  def getExpiresTimeStamp(addYears: Integer): Long = ZonedDateTime.now.plusYears(addYears.longValue).toInstant.toEpochMilli

  /**
   * Builds a new SimpleDateFormat on each call, so no instance, which is not thread-safe, is
   * shared between calls. The US locale and GMT zone give English day and month names with a fixed
   * zone.
   */
  private def httpDateFormat = {
    val format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
    format.setTimeZone(TimeZone.getTimeZone("GMT"))
    format
  }

  def formatDate(date: Date): String = httpDateFormat.format(date)

  def parseDate(date: String): Date = httpDateFormat.parse(date)

  def logger: ILogNode = Core.getLogger("Connector")
}
