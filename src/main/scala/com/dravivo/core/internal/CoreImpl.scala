/*
 * Supplies loggers backed by java.util.logging and adds a CRITICAL level at 1100, above SEVERE's
 * 1000, so a filter that passes SEVERE also passes it.
 */
package com.dravivo.core.internal

import java.util.logging.{Level, Logger}

import com.dravivo.core.component.ICore
import com.dravivo.logging.ILogNode

class CoreImpl extends ICore {
  /**
   * Level's constructor is protected, hence the anonymous subclass.
   */
  private val criticalLevel = new Level("CRITICAL", 1100) {}

  def getLogger(name: String): ILogNode = new ILogNode {
    private val logger = Logger.getLogger(name)

    def critical(message: String, cause: Throwable): Unit = logger.log(criticalLevel, message, cause)

    def error(message: String, cause: Throwable): Unit = logger.log(Level.SEVERE, message, cause)
  }
}
