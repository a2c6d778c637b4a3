package kc;

import response.ApiResult;

/** One reply of the treasure pavilion's server, read as ApiResult reads it (status 1 is success). */
public class ParsedResponse extends ApiResult {
}
