// Stand-in for the Baidu search SDK's PoiDetailResult (not served by Maven Central): the
// project only names the type; this stand-in never produces one.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    public PoiDetailResult() {
    }
}
