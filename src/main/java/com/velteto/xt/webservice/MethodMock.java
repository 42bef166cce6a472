/*
 * Stands in for a network call by returning canned text for each method name. The text for
 * LoadPersonnelInfo is read once from the userinfo.txt asset when the class loads.
 */
package com.velteto.xt.webservice;

import com.jalnerix.app.MyApp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class MethodMock extends Method {
	static Map<String, String> result = new HashMap<String, String>();

	static {
		String response = "";
		try (InputStreamReader inputReader = new InputStreamReader(MyApp.context.getResources().getAssets().open("userinfo.txt"));
				BufferedReader bufReader = new BufferedReader(inputReader)) {

			String line = "";

			while ((line = bufReader.readLine()) != null)
				response += line;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Lines are joined without separators, and if reading fails the stored text is empty.
		result.put("LoadPersonnelInfo", response);
	}

	MethodMock(Context context, String method, String key) {
		super(context, method, key);
	}

	@Override
	public String invoke() {
		// Any other method name gives null.
		return result.get(method);
	}
}
