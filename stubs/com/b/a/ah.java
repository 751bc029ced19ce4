// Small working replacement for the obfuscated animation library used by the pie chart, written from the project's callers: update listener.
package com.b.a;

public interface ah {
	/** Called on every animation frame. */
	void a();
}
