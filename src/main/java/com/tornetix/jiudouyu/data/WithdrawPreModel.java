/*
 * Holds the figures shown before a withdrawal, all as text: the amount the user typed, the
 * original amount, the fee, the resulting amount and a free-withdrawal count. It implements
 * Serializable with a fixed serialVersionUID. Each value has a plain getter and setter.
 */
package com.tornetix.jiudouyu.data;

import java.io.Serializable;

public class WithdrawPreModel implements Serializable {
	
	    private static final long serialVersionUID = -5024953411848583283L;
	    /**
	     * 非会员提现一次免费
	     */
	    String free_num;
	    public String getFree_num() {
            return free_num;
        }
        public void setFree_num(String free_num) {
            this.free_num = free_num;
        }
	    /**
	     *  用户输入值
	     */
	    String inputCash;
	    /**
	     *  原始值
	     */
	    String oriCash;
	    /**
	     * 手续费
	     */
	    String fee;
	    /**
	     * 实际值
	     */
	    String cash;
        public String getInputCash() {
	        return inputCash;
	    }
	    public void setInputCash(String inputCash) {
	        this.inputCash = inputCash;
	    }
	    public String getOriCash() {
            return oriCash;
        }
        public void setOriCash(String oriCash) {
            this.oriCash = oriCash;
        }
        public String getFee() {
	        return fee;
	    }
	    public void setFee(String fee) {
	        this.fee = fee;
	    }
	    /**
	     * cash is stored as given; nothing here computes it from oriCash and fee, so the caller
	     * must keep the three consistent.
	     */
	    public String getCash() {
	        return cash;
	    }
        public void setCash(String cash) {
	        this.cash = cash;
	    }
        @Override
        public String toString() {
            // free_num is not included in this text.
            return "WithdrawPreModel [inputCash=" + inputCash + ", oriCash="
                    + oriCash + ", fee=" + fee + ", cash=" + cash + "]";
        }
	   
	    
	}
