// Part of the stand-in for the Microsoft Java VM ActiveX host (com.ms.activeX): the object behind
// a stand-in control. It is handed out as a proxy implementing the control's COM interfaces (the
// project's evrevik classes, found by name), sends each call to call(name, args), and calls the
// event sinks connected through com.ms.com.ConnectionPointCookie. Not the real ActiveX host.
package com.ms.activeX;

import java.awt.Component;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public abstract class ControlObject implements InvocationHandler
{
	/** the web browser control, current and version 1 */
	private static final String CLSID_WEBBROWSER = "{8856F961-340A-11D0-A96B-00C04FD705A2}";
	private static final String CLSID_WEBBROWSER_V1 = "{EAB22AC3-30C1-11CF-A7EB-0000C05BAE0B}";

	private final List sinks = new ArrayList();
	private final List sinkInterfaces = new ArrayList();
	private Object object = null;

	static ControlObject create(String clsid)
	{
		if (CLSID_WEBBROWSER.equalsIgnoreCase(clsid) || CLSID_WEBBROWSER_V1.equalsIgnoreCase(clsid))
			return new BrowserControl();

		throw new IllegalArgumentException("no control registered for " + clsid);
	}

	/**
	 * The control behind an object handed out by getObject(), or null.
	 */
	public static ControlObject of(Object object)
	{
		if (object != null && Proxy.isProxyClass(object.getClass()))
		{
			InvocationHandler handler = Proxy.getInvocationHandler(object);
			if (handler instanceof ControlObject)
				return (ControlObject)handler;
		}
		return null;
	}

	/** the names of the COM interfaces the control's object implements */
	protected abstract String[] getInterfaceNames();

	protected abstract Component getView();

	protected abstract Object call(String name, Object[] args);

	public synchronized Object getObject()
	{
		if (object == null)
		{
			ClassLoader loader = getClass().getClassLoader();
			List interfaces = new ArrayList();
			String[] names = getInterfaceNames();

			for (int i = 0; i < names.length; i++)
			{
				try
				{
					interfaces.add(Class.forName(names[i], false, loader));
				}
				catch (ClassNotFoundException e)
				{
				}
			}
			object = Proxy.newProxyInstance(loader, (Class[])interfaces.toArray(new Class[0]), this);
		}
		return object;
	}

	public Object invoke(Object proxy, Method method, Object[] args)
	{
		if (method.getDeclaringClass() == Object.class)
		{
			if (method.getName().equals("equals"))
				return Boolean.valueOf(proxy == args[0]);
			if (method.getName().equals("hashCode"))
				return Integer.valueOf(System.identityHashCode(proxy));
			return getClass().getName();
		}

		Object result = call(method.getName(), (args == null) ? new Object[0] : args);
		Class type = method.getReturnType();

		if (result == null && type.isPrimitive() && type != Void.TYPE)
		{
			if (type == Boolean.TYPE)
				return Boolean.FALSE;
			return Integer.valueOf(0);
		}
		return result;
	}

	public synchronized void advise(Object sink, Class eventInterface)
	{
		sinks.add(sink);
		sinkInterfaces.add(eventInterface);
	}

	/**
	 * Calls the named event on every connected sink whose event interface has it with that many
	 * arguments.
	 */
	protected void fire(String event, Object[] args)
	{
		Object[] sinkList;
		Object[] interfaceList;

		synchronized (this)
		{
			sinkList = sinks.toArray();
			interfaceList = sinkInterfaces.toArray();
		}
		for (int i = 0; i < sinkList.length; i++)
		{
			Method[] methods = ((Class)interfaceList[i]).getMethods();

			for (int j = 0; j < methods.length; j++)
			{
				if (methods[j].getName().equals(event) && methods[j].getParameterCount() == args.length)
				{
					try
					{
						methods[j].invoke(sinkList[i], args);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}
}
