package com.drarono.template.commonlib.json;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON into plain Java values: an object becomes a Map<String, Object>, an array a
 * List<Object>, a string or number its text, true/false a Boolean, null null.
 */
public class JsonUtils {

	public static Object parser(Reader reader) throws IOException {
		JsonReader jsonReader = new JsonReader(reader);
		try {
			return readValue(jsonReader);
		} finally {
			jsonReader.close();
		}
	}

	private static Object readValue(JsonReader reader) throws IOException {
		switch (reader.peek()) {
		case BEGIN_OBJECT:
			Map<String, Object> map = new HashMap<String, Object>();
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				map.put(name, readValue(reader));
			}
			reader.endObject();
			return map;
		case BEGIN_ARRAY:
			List<Object> list = new ArrayList<Object>();
			reader.beginArray();
			while (reader.hasNext()) {
				list.add(readValue(reader));
			}
			reader.endArray();
			return list;
		case BOOLEAN:
			return reader.nextBoolean();
		case NULL:
			reader.nextNull();
			return null;
		default:
			return reader.nextString();
		}
	}
}
