// Stand-in for the AIR runtime's extension API: thrown when an object is touched off the
// runtime's thread. This stand-in has no such thread, so it never throws it.
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
}
