// Stand-in for the map SDK: suggestion result, always empty here.
package com.baidu.mapapi;

public class MKSuggestionResult {
}
