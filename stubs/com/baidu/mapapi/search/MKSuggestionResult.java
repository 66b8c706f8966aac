// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.MKSuggestionResult): a search result the code
// receives but never reads. The stand-in search never makes one.
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
