/*
 * Loads the city list from the all_city asset, where each line is two fields separated by a colon.
 * LineReader feeds the lines one at a time to an anonymous subclass that builds City objects.
 */
package com.drarono.autoownershome.tool;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.model.City;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ReadCity {

	/**
	 * Returns null instead of a partial list if anything fails, for example a missing asset or a
	 * line with no colon.
	 */
	public static ArrayList<City> returnAllCities() {

		ArrayList<City> cities;

		try {

			cities = new ArrayList<City>();

			InputStream is = AutoOwnersHomeApplication.getInstance().getAssets().open("all_city");

			final ArrayList<City> list = cities;

			new LineReader() {
				@Override
				protected void resolveLine(String line) {

					if (line != null) {
						String[] city = line.split(":");
						// Only the first two colon-separated fields are used, and a line with no
						// colon throws ArrayIndexOutOfBoundsException.
						list.add(new City(city[0], city[1]));
					}
				}

			}.execute(is);

		} catch (Exception e) {

			cities = null;

		}

		return cities;

	}

	/**
	 * Base class that reads a stream line by line. Subclasses supply resolveLine to handle each
	 * line.
	 */
	public static abstract class LineReader {

		public void execute(InputStream is) throws Exception {

			BufferedReader reader = new BufferedReader(new InputStreamReader(is));

			String line;

			// Reading stops at the first empty or whitespace-only line as well as at end of
			// stream, so any lines after a blank line are never read.
			while ((line = reader.readLine()) != null && line.trim().length() > 0) {

				resolveLine(line);

			}

			reader.close();

		}

		protected abstract void resolveLine(String line);

	}




}
