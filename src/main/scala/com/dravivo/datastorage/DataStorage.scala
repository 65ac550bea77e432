/*
 * Runs a query text over JDBC on a fresh connection for each call and returns the result as a list
 * of rows whose first row holds the column labels.
 */
package com.dravivo.datastorage

import java.sql.DriverManager
import java.util

class DataStorage(url: String) {
  def retrieveOQLDataTable(oql: String): util.List[util.List[AnyRef]] = {
    val connection = DriverManager.getConnection(url)
    try {
      val result = connection.createStatement().executeQuery(oql)
      val columns = 1 to result.getMetaData.getColumnCount
      val table = new util.ArrayList[util.List[AnyRef]]()
      table.add(util.Arrays.asList(columns.map(result.getMetaData.getColumnLabel): _*))
      // JDBC columns are 1-based, hence the range from 1; an empty result yields just the label
      // row.
      while (result.next()) table.add(util.Arrays.asList(columns.map(i => result.getObject(i)): _*))
      table
    } finally connection.close()
  }
}
