// Plain stand-in for the obfuscated cloud-storage client: contacts no host. The project only creates it.
package com.a.e.a.c;

import com.a.a.d;

public class a_2 {
	public a_2(d credentials) {
	}
}
