/*
 * Gives each monitored action a random execution id and runs its work under monitoring. monitor
 * stamps the action's context with its id, type and current thread, registers a weak reference to
 * that context with the runtime, and passes the session and the work to action dispatching. Errors
 * are logged as critical and rethrown. Exceptions are rethrown, except for scheduled events, which
 * return null. Session cleanup and unregistration run on every exit path.
 */
package com.dravivo.systemwideinterfaces.core;

import com.dravivo.core.component.ICore;
import com.dravivo.core.component.MxRuntime;
import com.dravivo.fs;

import java.lang.ref.WeakReference;
import java.util.UUID;

import scala.Function0;
import scala.Predef$;
import scala.StringContext;

public abstract class IMonitoredAction$class
{
  public static void $init$(IMonitoredAction action)
  {
    action.com$dravivo$systemwideinterfaces$core$IMonitoredAction$_setter_$executionId_$eq(UUID.randomUUID().toString());
  }

  public static Object monitor(IMonitoredAction action, MxRuntime runtime, Function0 perform)
  {
    ICore core = runtime.getMainComponent().core();
    // The same reference object is later passed to removeExecutionContext, so removal targets the
    // exact entry that was added.
    WeakReference<IContext> contextRef = new WeakReference<>(action.monitorContext());

    try
    {
      action.monitorContext().setExecutionId(action.executionId());
      action.monitorContext().setExecutionType(action.executionType());
      action.monitorContext().setExecutionThread(Thread.currentThread());
      runtime.addExecutionContext(contextRef);

      // The dispatcher's return value becomes the action's result.
      return runtime.getActionDispatching().handleAction(action.monitorContext().getSession(), perform);
    }
    catch (Error ex)
    {
      core.getLogger(fs.c).critical(new StringContext(Predef$.MODULE$.wrapRefArray(new String[] { "Error in execution of monitored action ", "" })).s(Predef$.MODULE$.genericWrapArray(new Object[] { action })), ex);

      throw ex;
    }
    catch (Exception ex)
    {
      // Client, web service and custom actions are not logged here
      IContext.ExecutionType type = action.executionType();
      // A null execution type matches none of these, so it is logged.
      if (type != IContext.ExecutionType.CLIENT)
      {
        if (type != IContext.ExecutionType.WEB_SERVICE)
        {
          if (type != IContext.ExecutionType.CUSTOM)
          {
            core.getLogger(fs.c).error(new StringContext(Predef$.MODULE$.wrapRefArray(new String[] { "Exception in execution of monitored action ", "" })).s(Predef$.MODULE$.genericWrapArray(new Object[] { action })), ex);
          }
        }
      }

      // A failing scheduled event returns null to its caller instead of throwing.
      if (type == IContext.ExecutionType.SCHEDULED_EVENT)
      {
        return null;
      }
      throw ex;
    }
    finally
    {
      // Garbage is collected for the session before the context is unregistered, on both success
      // and failure.
      runtime.getActionDispatching().collectGarbage(action.monitorContext().getSession());
      runtime.removeExecutionContext(contextRef);
    }
  }

  public static String toString(IMonitoredAction action)
  {
    // Id and type are read from the context rather than the action, so they show what monitor last
    // stamped there.
    return new StringContext(Predef$.MODULE$.wrapRefArray(new String[] { "'", "' (execution id: ", ", execution type: ", ")" })).
    s(Predef$.MODULE$.genericWrapArray(new Object[] { action.monitorActionName(), action.monitorContext().getExecutionId(), action.monitorContext().getExecutionType() }));
  }
}
