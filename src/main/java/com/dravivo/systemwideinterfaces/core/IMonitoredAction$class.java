package com.dravivo.systemwideinterfaces.core;

import com.dravivo.core.component.ICore;
import com.dravivo.core.component.MxRuntime;
import com.dravivo.fs;

import java.lang.ref.WeakReference;
import java.util.UUID;

import scala.Function0;
import scala.Predef$;
import scala.StringContext;
import scala.collection.Seq;

public abstract class IMonitoredAction$class
{
  public static void $init$(IMonitoredAction action)
  {
    action.com$dravivo$systemwideinterfaces$core$IMonitoredAction$_setter_$executionId_$eq(UUID.randomUUID().toString());
  }

  public static Object monitor(IMonitoredAction action, MxRuntime runtime, Function0 perform)
  {
    ICore core = runtime.getMainComponent().core();
    // The same reference object must reach removeExecutionContext in finally, so it is held in a
    // local.
    WeakReference contextRef = new WeakReference<>(action.monitorContext());

    try
    {
      // The context gets its id, type and thread before it is registered with the runtime.
      action.monitorContext().setExecutionId(action.executionId());
      action.monitorContext().setExecutionType(action.executionType());
      action.monitorContext().setExecutionThread(Thread.currentThread());
      runtime.addExecutionContext(contextRef);

      return runtime.getActionDispatching().handleAction(action.monitorContext().getSession(), perform);
    }
    catch (Error ex)
    {
      // Errors are logged as critical and rethrown for every execution type, scheduled events
      // included.
      core.getLogger(fs.c).critical(new StringContext((Seq) Predef$.MODULE$.wrapRefArray((Object[]) new String[] { "Error in execution of monitored action ", "" })).s((Seq) Predef$.MODULE$.genericWrapArray(new Object[] { action })), ex);

      throw ex;
    }
    catch (Exception ex)
    {
      // Client, web service and custom actions are not logged here
      IContext.ExecutionType type = action.executionType();
      IContext.ExecutionType clientType = IContext.ExecutionType.CLIENT;
      // Null-safe comparisons: a null execution type matches none of these, so it is logged.
      if (type == null ? clientType != null : !type.equals(clientType))
      {
        IContext.ExecutionType webServiceType = IContext.ExecutionType.WEB_SERVICE;
        if (type == null ? webServiceType != null : !type.equals(webServiceType))
        {
          IContext.ExecutionType customType = IContext.ExecutionType.CUSTOM;
          if (type == null ? customType != null : !type.equals(customType))
          {
            core.getLogger(fs.c).error(new StringContext((Seq) Predef$.MODULE$.wrapRefArray((Object[]) new String[] { "Exception in execution of monitored action ", "" })).s((Seq) Predef$.MODULE$.genericWrapArray(new Object[] { action })), ex);
          }
        }
      }

      // Scheduled events swallow the exception
      IContext.ExecutionType scheduledType = IContext.ExecutionType.SCHEDULED_EVENT;
      IContext.ExecutionType currentType = action.executionType();
      // Scheduled events are logged above, and their exception becomes a null result.
      if (currentType == null ? scheduledType == null : currentType.equals(scheduledType))
      {
        return null;
      }
      throw ex;
    }
    finally
    {
      // This runs on success, rethrow and the swallowed null return alike.
      runtime.getActionDispatching().collectGarbage(action.monitorContext().getSession());
      runtime.removeExecutionContext(contextRef);
    }
  }

  public static String toString(IMonitoredAction action)
  {
    return new StringContext((Seq) Predef$.MODULE$.wrapRefArray((Object[]) new String[] { "'", "' (execution id: ", ", execution type: ", ")" })).
    s((Seq) Predef$.MODULE$.genericWrapArray(new Object[] { action.monitorActionName(), action.monitorContext().getExecutionId(), action.monitorContext().getExecutionType() }));
  }
}
