/*
 * Sample calls that build requests on the shared Context and invoke them, discarding the results.
 */
package com.velteto.xt.webservice;

public class Test {


	public static void LogOn() {
		Method method = Context.instance().method("LogOn");
		method.add("strUserName", "admin");
		method.add("strPwd", "YOUR_PASSWORD");
		method.add("strLogOnIP", "127.0.0.1");
		method.invoke();
	}

	public static void LoadPersonnelInfo() {
		Method method = Context.instance().method("LoadPersonnelInfo");
		method.add("strPerCode", "PE0000000001");
		method.invoke();
	}
}
