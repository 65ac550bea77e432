/*
 * Defines the contract for Excel export: two generateXLS overloads fill a file object from either
 * IExcelGrid instances or query strings, and createExcelGrid supplies the grids the first overload
 * takes.
 */
package com.dravivo.modules.exportmanager.excel.internal

import java.util

import com.dravivo.core.CoreException
import com.dravivo.modules.exportmanager.interfaces.excel.IExcelGrid
import com.dravivo.systemwideinterfaces.core.{IContext, IDravivoObject}

trait ExcelExporterDelegate {
  @throws[CoreException]
  def generateXLS(context: IContext, fileObject: IDravivoObject, fileName: String, grids: util.List[IExcelGrid]): IDravivoObject

  /**
   * Both overloads declare CoreException; this one also takes column auto-sizing and header names.
   */
  @throws[CoreException]
  def generateXLS(context: IContext, fileObject: IDravivoObject, fileName: String, oqlQueries: util.List[String], autoSizeColumns: Boolean, headerNames: util.List[String]): IDravivoObject

  def createExcelGrid(): IExcelGrid
}
