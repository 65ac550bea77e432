/*
 * Writes grids of values into an .xls workbook held in a file object, using one sheet per grid.
 * The file's Contents member receives the workbook bytes and its Name member receives the file
 * name. The query overload builds one grid per query from Core.retrieveOQLDataTable, can swap in
 * custom header names, then hands the grids to the first overload.
 */
package com.dravivo.modules.exportmanager.excel.internal

import java.io.ByteArrayOutputStream
import java.util

import scala.beans.BooleanBeanProperty
import scala.collection.JavaConverters._

import org.apache.poi.hssf.usermodel.HSSFWorkbook

import com.dravivo.core.Core
import com.dravivo.modules.exportmanager.interfaces.excel.IExcelGrid
import com.dravivo.systemwideinterfaces.core.{IContext, IDravivoObject}

class ExcelGrid extends IExcelGrid {
  val getRows: util.List[util.List[AnyRef]] = new util.ArrayList()
  @BooleanBeanProperty var autoSizeColumns = false
}

class ExcelExporterDelegateImpl extends ExcelExporterDelegate {
  def generateXLS(context: IContext, fileObject: IDravivoObject, fileName: String, grids: util.List[IExcelGrid]): IDravivoObject = {
    val workbook = new HSSFWorkbook
    for (grid <- grids.asScala) {
      val sheet = workbook.createSheet()
      // The row index follows list position, and the cell index follows position within a row.
      for ((values, r) <- grid.getRows.asScala.zipWithIndex) {
        val row = sheet.createRow(r)
        for ((value, c) <- values.asScala.zipWithIndex) value match {
          // A null value leaves the cell absent. Numbers become numeric cells, so an Integer 2 is
          // stored as 2.0, and any other value is written through toString.
          case null =>
          case number: Number => row.createCell(c).setCellValue(number.doubleValue)
          case text => row.createCell(c).setCellValue(text.toString)
        }
      }
      if (grid.isAutoSizeColumns)
        // The column count for auto-sizing comes from the first row only, and an empty grid skips
        // it.
        grid.getRows.asScala.headOption.foreach(header => header.asScala.indices.foreach(sheet.autoSizeColumn))
    }
    val bytes = new ByteArrayOutputStream
    workbook.write(bytes)
    fileObject.setValue(context, "Contents", bytes.toByteArray)
    fileObject.setValue(context, "Name", fileName)
    fileObject
  }

  def generateXLS(context: IContext, fileObject: IDravivoObject, fileName: String, oqlQueries: util.List[String], autoSizeColumns: Boolean, headerNames: util.List[String]): IDravivoObject =
    generateXLS(context, fileObject, fileName, oqlQueries.asScala.map { oql =>
      val grid = createExcelGrid()
      grid.getRows.addAll(Core.retrieveOQLDataTable(oql))
      // Replaces the label row from the query wholesale, so a headerNames list shorter than the
      // columns leaves the later header cells empty.
      if (headerNames != null) grid.getRows.set(0, new util.ArrayList[AnyRef](headerNames))
      grid.setAutoSizeColumns(autoSizeColumns)
      grid
    }.asJava)

  def createExcelGrid(): IExcelGrid = new ExcelGrid
}
