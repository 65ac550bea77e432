/*
 * Logging interface with two levels, each taking a message and its cause.
 */
package com.dravivo.logging

trait ILogNode {
  def critical(message: String, cause: Throwable): Unit

  def error(message: String, cause: Throwable): Unit
}
