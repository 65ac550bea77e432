/*
 * Scala companion-object singleton for ExecuteAction, whose static initializer runs the
 * constructor that stores the instance in MODULE$. apply builds an ExecuteAction from a session
 * and a thunk, and unapply splits one back into that pair.
 */
package com.dravivo.core.session;

import com.dravivo.systemwideinterfaces.core.ISession;

import scala.Function0;
import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple2;

/**
 * A single shared instance; readResolve keeps it single across serialization.
 */
public final class ExecuteAction$
  implements Serializable
{
  public static ExecuteAction$ MODULE$;

  /**
   * The new instance is not assigned here because the private constructor stores itself in
   * MODULE$.
   */
  static
  {
    new ExecuteAction$();
  }

  public final String toString()
  {
    return "ExecuteAction";
  }

  public <R> ExecuteAction<R> apply(ISession session, Function0<R> execute)
  {
    return new ExecuteAction<R>(session, execute);
  }

  public <R> Option<Tuple2<ISession, Function0<R>>> unapply(ExecuteAction<R> action)
  {
    // A null action gives None instead of throwing.
    return action == null ? (Option)None$.MODULE$ : new Some(new Tuple2(action.session(), action.execute()));
  }

  private Object readResolve()
  {
    return MODULE$;
  }

  private ExecuteAction$()
  {
    MODULE$ = this;
  }
}
