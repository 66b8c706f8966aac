// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MKMapViewListener): map view events. The
// stand-in map has none to report.
package com.baidu.mapapi.map;

public interface MKMapViewListener {
}
