/*
 * Delegate that only holds a context; the provider builds a new one on each get call.
 */
package com.dravivo.webui.internal.component

import com.dravivo.systemwideinterfaces.core.IContext

class CustomJavaActionDelegate(val context: IContext)

object CustomJavaActionDelegateProvider {
  def get(context: IContext): CustomJavaActionDelegate = new CustomJavaActionDelegate(context)
}
