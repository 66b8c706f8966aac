/*
 * parseJsonToResult builds a ParserCodeDao, passes it to Judge.IsEffectiveCollection and returns
 * null whatever the input.
 */
package com.drarono.register.activity;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.http.JsonParser;

/**
 * 类说明:解析验证码接口
 */
public class ParserCodeJson implements JsonParser<ParserCodeDao> {

	@Override
	public ParserCodeDao parseJsonToResult(String json) throws Exception {
		ParserCodeDao dao = new ParserCodeDao();
		if (Judge.IsEffectiveCollection(dao)) {
		}
		return null;
	}

}
