/*
 * Grid of rows of cell values plus a flag asking the exporter to auto-size columns.
 */
package com.dravivo.modules.exportmanager.interfaces.excel

import java.util

trait IExcelGrid {
  def getRows: util.List[util.List[AnyRef]]

  def isAutoSizeColumns: Boolean

  def setAutoSizeColumns(autoSizeColumns: Boolean): Unit
}
