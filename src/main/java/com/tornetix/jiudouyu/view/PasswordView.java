/*
 * Package-private contract for a password entry widget: setting, reading and clearing the text,
 * choosing a PasswordType, showing or hiding characters, and registering a change listener typed
 * as GridPasswordView.OnPasswordChangedListener.
 */
package com.tornetix.jiudouyu.view;

import com.tornetix.jiudouyu.util.PasswordType;

interface PasswordView {  

	  public abstract void setPassword(String text);  
	  public abstract String getPassWord();
	  public abstract void setPasswordType (PasswordType passwordType);  
	  public abstract void setPasswordVisibility(boolean visibility);  
	  public abstract void togglePasswordVisibility();  
	  public abstract void clearPassword();  
	  public abstract void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);  

	}
