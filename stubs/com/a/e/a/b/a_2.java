// Plain stand-in for the obfuscated cloud-storage client's transfer-progress listener; the stand-in client never calls it.
package com.a.e.a.b;

public interface a_2 {
}
