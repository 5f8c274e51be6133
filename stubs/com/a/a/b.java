// Stand-in for an obfuscated XML library's node visitor (see g).
package com.a.a;

public interface b {
	void a(p node);
}
