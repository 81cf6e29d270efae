// Stand-in for JPush (cn.jpush.android.api.TagAliasCallback): the callback of
// JPushInterface.setTags, with the one method the app implements.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Result of a tag/alias call; responseCode 0 means success.
 */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
