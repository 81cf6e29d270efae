/*
 * Groups an assign_rule text with three objects, DebtCan, DebtDoing and DebtDone, each set and
 * read independently. Any of them stays null until set, so callers must check before reading their
 * contents.
 */
package com.tornetix.jiudouyu.data;

public class DebtInfo 
{
	private String assign_rule;
	private DebtCan can;
	private DebtDoing doing;
	private DebtDone done;
	public String getAssign_rule() {
		return assign_rule;
	}
	public void setAssign_rule(String assign_rule) {
		this.assign_rule = assign_rule;
	}
	public DebtCan getCan() {
		return can;
	}
	public void setCan(DebtCan can) {
		this.can = can;
	}
	public DebtDoing getDoing() {
		return doing;
	}
	public void setDoing(DebtDoing doing) {
		this.doing = doing;
	}
	public DebtDone getDone() {
		return done;
	}
	public void setDone(DebtDone done) {
		this.done = done;
	}
	
}
