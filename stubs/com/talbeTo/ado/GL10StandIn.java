package com.talbeTo.ado;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone's OpenGL ES renderer where none runs (Robolectric): a GL10 that takes
 * every call and draws nothing. Every GL10 call the game makes returns void.
 */
public final class GL10StandIn {
	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						// A non-void GL10 call would throw here.
						return null;
					}
				});
	}
}
