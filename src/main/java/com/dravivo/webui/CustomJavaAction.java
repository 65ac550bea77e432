/*
 * Abstract base for typed user actions that, on construction, fetch a delegate for their context
 * from a provider and keep it privately.
 */
package com.dravivo.webui;

import com.dravivo.systemwideinterfaces.core.IContext;
import com.dravivo.systemwideinterfaces.core.UserAction;
import com.dravivo.webui.internal.component.CustomJavaActionDelegate;
import com.dravivo.webui.internal.component.CustomJavaActionDelegateProvider;

public abstract class CustomJavaAction<R> extends UserAction<R> {

	private CustomJavaActionDelegate delegate;

	private CustomJavaAction(IContext context, CustomJavaActionDelegate delegate) {
		super(context);
		this.delegate = delegate;
	}

	/**
	 * Subclasses can reach only this constructor, so they cannot supply their own delegate.
	 */
	public CustomJavaAction(IContext context) {
		this(context, CustomJavaActionDelegateProvider.get(context));
	}

}
