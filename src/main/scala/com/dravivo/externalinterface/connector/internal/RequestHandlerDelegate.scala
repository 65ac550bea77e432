/*
 * Declares what a request handler needs from its host: finding a request's session, with or
 * without a CSRF check, the session cookie name, whether a newer login ended the session, user
 * info text, expiry time stamps, and date formatting and parsing.
 */
package com.dravivo.externalinterface.connector.internal

import java.text.ParseException
import java.util.Date

import com.dravivo.core.CoreException
import com.dravivo.logging.ILogNode
import com.dravivo.m2ee.api.IMxRuntimeRequest
import com.dravivo.systemwideinterfaces.core.{IContext, ISession}

trait RequestHandlerDelegate {
  @throws[CoreException](classOf[CoreException])
  def getSessionFromRequest(request: IMxRuntimeRequest): ISession

  @throws[CoreException](classOf[CoreException])
  def getSessionFromRequest(request: IMxRuntimeRequest, performCSRFCheck: Boolean): ISession

  def getSessionIdCookieName: String

  def isSessionKilledByNewLogin(request: IMxRuntimeRequest): Boolean

  def buildUserInfo(context: IContext): String

  def getExpiresTimeStamp(addYears: Integer): Long

  def formatDate(date: Date): String

  @throws[ParseException](classOf[ParseException])
  def parseDate(date: String): Date

  def logger: ILogNode
}
