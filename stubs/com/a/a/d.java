// Plain stand-in for the obfuscated cloud-storage client (credentials): holds the key pair, contacts nothing.
package com.a.a;

public class d {
	public d(String accessKey, String secretKey) {
	}
}
