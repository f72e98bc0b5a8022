/*
 * Native hooks that retain or release an integer Lua function handle and call it, or a named
 * global Lua function, with a string.
 */
package com.evrivel.ue4;

public class LuaJavaBridge
{
	public static native int retainLuaFunction(int nLFunction);
	public static native int releaseLuaFunction(int nLFunction);
	
	public static native int callLuaFunctionWithString(int nLFunction, String sValue);
	public static native int callLuaGlobalFunctionWithString(String sGlobalFunction, String sValue);
}
