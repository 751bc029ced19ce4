// Plain stand-in for the Facebook SDK (session API): a Graph user.
package com.facebook.model;

public interface GraphUser extends GraphObject {
	String getId();
}
