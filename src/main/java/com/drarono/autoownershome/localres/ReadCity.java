/*
 * Loads the city and province lists from plain-text assets through the application singleton's
 * AssetManager. LineReader reads lines until end of file or the first blank line and passes each
 * one to resolveLine. Both static methods supply an anonymous subclass that splits each "a:b" line
 * into a model object appended to a captured list. Any exception, such as a missing asset or a
 * malformed line, makes a method return null rather than a partial list.
 */
package com.drarono.autoownershome.localres;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.model.City;
import com.drarono.autoownershome.model.ProvinceTool;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ReadCity {
	
	/**
	 * 读取数据文件的基类，遇到空行即停止读取
	 */
	public abstract static class LineReader {
	
		/**
		 * Exceptions thrown by resolveLine propagate out of execute to the caller; closing the
		 * BufferedReader also closes the wrapped stream.
		 */
		public void execute( InputStream inputStream ) throws Exception{
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			String line;
			while (null != (line = bufferedReader.readLine())) {
				// A line of only spaces also counts as blank, so every line after it is ignored.
				if(line.trim().length() <= 0){
					break;
				}
				resolveLine(line);
			}
			bufferedReader.close();
		}
		
		protected abstract void resolveLine( String line );
	}


	
	/**
	 * 读取所有城市的数据
	 */
	public static ArrayList<City> returnAllCities() {
		ArrayList<City> list = null;
		try {

			list = new ArrayList<City>();

			InputStream inputStream = AutoOwnersHomeApplication.getInstance().getAssets().open("all_city");

			// The anonymous class can capture only a final variable, so it gets this alias while
			// list itself may still be set to null in the catch.
			final ArrayList<City> cities = list;
			new LineReader() {
				
				@Override
				protected void resolveLine(String line) {
					if( null != line ){
						// "x:y" gives datas[0]="x" and datas[1]="y"; a line with no colon gives a
						// one-element array, and reading datas[1] throws, which turns the whole
						// result into null.
						String[] datas = line.split(":");
						cities.add(new City(datas[0],datas[1]));
					}
				}
				
			}.execute(inputStream);
			
		} catch (Exception e) {
			list = null;
		}
		
		return list;
	}
	
	/**
     * 读取所有省份的数据
     */
    public static ArrayList<ProvinceTool> returnAllProvinces() {
        ArrayList<ProvinceTool> list = null;
        try {

            list = new ArrayList<ProvinceTool>();

            InputStream inputStream = AutoOwnersHomeApplication.getInstance().getAssets().open("provincelist_tool");

            final ArrayList<ProvinceTool> provinces = list;
            new LineReader() {

                @Override
                protected void resolveLine(String line) {
                    if (null != line) {
                        String[] datas = line.split(":");
                        provinces.add(new ProvinceTool(datas[0], datas[1]));
                    }
                }

            }.execute(inputStream);

        } catch (Exception e) {
            list = null;
        }

        return list;
    }
	

}
