/*
 * Stand-in for the session-recording SDK's reflection helper (com.lanviza.utils), which no
 * registry serves: finds a declared static method by name.
 */
package com.lanviza.utils;

import java.lang.reflect.Method;

public final class ReflectionHelper {
    private ReflectionHelper() {
    }

    public static Method findMethod(Class<?> type, String name) throws NoSuchMethodException {
        for (Method method : type.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method;
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }
}
