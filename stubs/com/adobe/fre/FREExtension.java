// Stand-in for the AIR runtime's extension API: the class the runtime loads by name.
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
