package com.tornetix.jiudouyu.data;

/**
 * Items of DemandRecordReturnModel; no screen reads its content.
 */
public class DemandRecordModel {

}
