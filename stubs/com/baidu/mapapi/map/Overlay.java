// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Overlay): something a MapView holds in
// getOverlays().
package com.baidu.mapapi.map;

public class Overlay {
}
