/*
 * Forwards each click to MoreTabFragment.onPopClick0, so that method can act as a
 * View.OnClickListener. Both of and create wrap the given fragment in a new instance.
 */
package com.tornetix.jiudouyu.fragment;

import android.view.View;

final class PopClickListener1 implements View.OnClickListener {
  private final MoreTabFragment fragment;
  private PopClickListener1(MoreTabFragment fragment) {
    this.fragment = fragment;
  }
  @Override public void onClick(View view) {
    fragment.onPopClick0(view);
  }
  private static View.OnClickListener create(MoreTabFragment fragment) {
    return new PopClickListener1(fragment);
  }
  public static View.OnClickListener of(MoreTabFragment fragment) {
    return new PopClickListener1(fragment);
  }
}
