/*
 * Hands the platform services to the core once the model is ready: five OSGi references are stored
 * through setter methods, and when the model-loaded event arrives all five are passed to the
 * core's initialize method together.
 */
package com.dravivo.core.internal

import org.osgi.service.component.annotations.{Component, Reference}
import org.osgi.service.event.{Event, EventHandler}

import com.dravivo.core.{Core => MxCore}
import com.dravivo.core.component.ICore
import com.dravivo.datastorage.DataStorage
import com.dravivo.http.Http
import com.dravivo.integration.Integration
import com.dravivo.metrics.Metrics

@Component(
  immediate = true,
  property = Array("event.topics:String=com/dravivo/events/model/loaded")
)
class CoreComponent extends EventHandler {
  private var http: Http = null
  private var integration: Integration = null
  private var core: ICore = null
  private var dataStorage: DataStorage = null
  private var metrics: Metrics = null

  @Reference
  def setCore(c: ICore) = {
    core = c
  }

  @Reference
  def setHttp(h: Http) = {
    http = h
  }

  @Reference
  def setIntegration(i: Integration) = {
    integration = i
  }

  @Reference
  def setDataStorage(d: DataStorage) = {
    dataStorage = d
  }
  
  @Reference
  def setMetrics(m: Metrics) = {
    metrics = m
  }

  override def handleEvent(event: Event): Unit = {
    event.getTopic match {
      case "com/dravivo/events/model/loaded" =>
        // This runs on every delivery of the topic, so a repeated event initializes the core again
        // with the same stored references.
        MxCore.initialize(core, http, integration, dataStorage, metrics)
      case _ =>
    }
  }
}
