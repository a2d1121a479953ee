/*
 * Response typed through BaseResponseBean to carry a list of strings.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

public class QuerySubKeywordsBeans extends BaseResponseBean<List<String>> {
}
