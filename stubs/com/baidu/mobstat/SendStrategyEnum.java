// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat.SendStrategyEnum): the send strategy
// the app passes to StatService.setSendLogStrategy.
package com.baidu.mobstat;

/**
 * When logs would be sent.
 */
public enum SendStrategyEnum {
    APP_START
}
