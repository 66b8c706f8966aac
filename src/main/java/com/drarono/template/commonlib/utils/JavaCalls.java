package com.drarono.template.commonlib.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Calls methods by name through reflection, for methods older platform versions may lack.
 */
public class JavaCalls {

	/**
	 * Calls the public method of target named methodName whose parameters accept args (a null
	 * argument fits any object parameter). Throws when there is none or the call throws.
	 */
	public static Object callMethodOrThrow(Object target, String methodName, Object... args) throws Exception {
		for (Method method : target.getClass().getMethods()) {
			if (method.getName().equals(methodName) && accepts(method.getParameterTypes(), args)) {
				return method.invoke(target, args);
			}
		}
		throw new NoSuchMethodException(target.getClass().getName() + "." + methodName);
	}

	private static boolean accepts(Class<?>[] types, Object[] args) {
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			// a primitive parameter (int, boolean...) takes its boxed value: compare with the box class
			Class<?> type = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0).getClass() : types[i];
			if (args[i] != null && !type.isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}
}
