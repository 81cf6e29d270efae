/*
 * An API response whose payload is a list of Items.
 */
package com.tornetix.jiudouyu.bean;

import java.util.List;

public class AdVo extends BaseApiResponse<List<Items>>{
}
