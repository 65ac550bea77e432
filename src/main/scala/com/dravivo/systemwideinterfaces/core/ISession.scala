/*
 * Core contracts for sessions and for objects with named members. DravivoObject keeps its members
 * in a HashMap keyed by name and ignores the context, so reading a member never set returns null.
 */
package com.dravivo.systemwideinterfaces.core

import java.util

trait ISession {
  def getId: String

  def getUserName: String

  def getCsrfToken: String

  def createContext(): IContext
}

trait IDravivoObject {
  def getValue(context: IContext, member: String): AnyRef

  def setValue(context: IContext, member: String, value: AnyRef): Unit
}

class DravivoObject extends IDravivoObject {
  private val values = new util.HashMap[String, AnyRef]()

  def getValue(context: IContext, member: String): AnyRef = values.get(member)

  def setValue(context: IContext, member: String, value: AnyRef): Unit = values.put(member, value)
}
