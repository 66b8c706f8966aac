/*
 * Turns bundled asset text files into model objects and loads PNG images from the assets. Each
 * method builds an asset path, reads the file's text through the inherited readAssetFileToString,
 * and hands it to a parser: provinces, the cities of one province, insurance responsibilities, or
 * a traffic-city structure. The two parser fields keep only the most recent parser instance,
 * because each call replaces it.
 */
package com.drarono.autoownershome.localres;

import android.content.Context;
import android.graphics.Bitmap;

import com.drarono.autoownershome.model.City;
import com.drarono.autoownershome.model.Province;
import com.drarono.autoownershome.model.Responsibilities;
import com.drarono.autoownershome.model.TrafficeCity;
import com.drarono.autoownershome.parser1.CityParser;
import com.drarono.autoownershome.parser1.InsResponsibilityParser;
import com.drarono.autoownershome.parser1.Parsers;
import com.drarono.autoownershome.parser1.ProvinceParser;

import java.text.ParseException;
import java.util.List;

public class LocalReader extends LocalResReader {

    /**
     * Replaced on every returnCitiesOfProvince call, so it always holds the parser for the last
     * province read.
     */
    private CityParser cityParser;
    
    private ProvinceParser provinceParser;

    public LocalReader(Context context) {
        super(context);
    }

    public List<Province> returnAllProvinces() {
        String fileName = "provincelist";
        String contents = readAssetFileToString(fileName);
        provinceParser = new ProvinceParser(contents);
        return provinceParser.paser2Object();
    }

    public List<City> returnCitiesOfProvince(String provinceId) {
        // The asset name is the province id under the citylist folder, so an id "x" reads
        // "citylist/x".
        String fileName = "citylist/".concat(provinceId);
        String contents = readAssetFileToString(fileName);
        cityParser = new CityParser(contents);
        return cityParser.paser2Object();
    }

    public List<Responsibilities> returnAssistOfResponsibility() {
        String fileName = "insurance_responsibily";
        String contents = readAssetFileToString(fileName);
        // parseStringToResult is inherited and its result is cast to the list type unchecked.
        return (List<Responsibilities>) parseStringToResult(contents,
                new InsResponsibilityParser());
    }

    public Bitmap returnImageOfResponsibility(String imageName) {
        // An imageName "a" loads the asset "responsibility/a.png".
        String path = "responsibility/" + imageName + ".png";
        return getImageFromAssetsFile(path);
    }

    public TrafficeCity returnTrafficeCity() {
        String fileName = "traffic_city";
        String contents = readAssetFileToString(fileName);
        TrafficeCity hc = null;
        try {
            hc = Parsers.getTrafficeCity().parse(contents);
        } catch (ParseException e) {
            // A ParseException is only printed, so the method then returns null and callers must
            // check for it.
            e.printStackTrace();
        }
        return hc;
    }
    
}
