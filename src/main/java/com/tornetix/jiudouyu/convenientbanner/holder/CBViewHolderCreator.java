/*
 * A factory whose createHolder supplies a holder object of type Holder.
 */
package com.tornetix.jiudouyu.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
	public Holder createHolder();
}
