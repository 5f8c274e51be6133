// Stand-in for an obfuscated XML library's parser, done by the JDK's javax.xml. Unreadable XML
// throws IllegalArgumentException.
package com.a.a;

import org.xml.sax.InputSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

public final class g {

	private g() {
	}

	private static p parse(InputSource source) {
		try {
			return new p(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source));
		} catch (Exception e) {
			throw new IllegalArgumentException("unreadable XML", e);
		}
	}

	/** Parses a stream, and closes it afterwards when close is true. */
	public static p a(InputStream stream, boolean close) throws IOException {
		try {
			return parse(new InputSource(stream));
		} finally {
			if (close)
				stream.close();
		}
	}

	public static p v(String xml) {
		return parse(new InputSource(new StringReader(xml)));
	}
}
