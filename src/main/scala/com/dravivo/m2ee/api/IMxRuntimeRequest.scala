/*
 * Request view offering header and cookie lookup by name, which the connector reads.
 */
package com.dravivo.m2ee.api

trait IMxRuntimeRequest {
  def getHeader(name: String): String

  def getCookie(name: String): String
}
