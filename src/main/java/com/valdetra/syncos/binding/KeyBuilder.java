package com.valdetra.syncos.binding;

public final class KeyBuilder {

	private NativeKeyStore parts;

	public KeyBuilder() {
		parts = new NativeKeyStore();
	}

	// Concatenation of the filler fragments; it is inserted into the results and stripped out again.
	private String joinParts() {
		return new StringBuilder(String.valueOf(parts.encodedKey1)).append(parts.encodedKey2)
				.append(parts.encodedKey3).append(parts.encodedKey4)
				.append(parts.encodedKey5).append(parts.encodedKey6)
				.append(parts.encodedKey7).append(parts.encodedKey8)
				.append(parts.encodedKey9).append(parts.encodedKey10)
				.append(parts.encodedKey11).append(parts.encodedKey12)
				.append(parts.encodedKey13).append(parts.encodedKey14)
				.append(parts.encodedKey15).append(parts.encodedKey16)
				.append(parts.encodedKey17).append(parts.encodedKey18)
				.append(parts.encodedKey19).append(parts.encodedKey20)
				.append(parts.encodedKey21).append(parts.encodedKey22)
				.append(parts.encodedKey23).append(parts.encodedKey24)
				.append(parts.encodedKey25).append(parts.encodedKey26)
				.append(parts.encodedKey27).append(parts.encodedKey28)
				.append(parts.encodedKey29).append(parts.encodedKey30)
				.append(parts.encodedKey42).append(parts.encodedKey32)
				.append(parts.encodedKey41).append(parts.encodedKey34)
				.append(parts.encodedKey35).append(parts.encodedKey36)
				.append(parts.encodedKey37).append(parts.encodedKey38)
				.append(parts.encodedKey39).append(parts.encodedKey40)
				.append(parts.encodedKey43).append(parts.encodedKey44)
				.append(parts.encodedKey45).append(parts.encodedKey46)
				.append(parts.encodedKey47).append(parts.encodedKey48)
				.append(parts.encodedKey49).append(parts.encodedKey50)
				.append(parts.encodedKey51).append(parts.encodedKey52)
				.append(parts.encodedKey53).append(parts.encodedKey54)
				.append(parts.encodedKey55).append(parts.encodedKey56)
				.append(parts.encodedKey57).append(parts.encodedKey58)
				.append(parts.encodedKey59).append(parts.encodedKey60)
				.append(parts.encodedKey61).append(parts.encodedKey62)
				.append(parts.encodedKey63).append(parts.encodedKey64)
				.append(parts.encodedKey65).append(parts.encodedKey66)
				.append(parts.encodedKey67).append(parts.encodedKey68)
				.append(parts.encodedKey69).append(parts.encodedKey70)
				.append(parts.encodedKey71).append(parts.encodedKey72)
				.append(parts.encodedKey73).append(parts.encodedKey74)
				.append(parts.encodedKey75).append(parts.encodedKey76)
				.append(parts.encodedKey77).append(parts.encodedKey78)
				.append(parts.encodedKey79).append(parts.encodedKey80)
				.append(parts.encodedKey81).append(parts.encodedKey91)
				.append(parts.encodedKey92).append(parts.encodedKey93)
				.append(parts.encodedKey94).append(parts.encodedKey95)
				.append(parts.encodedKey96).append(parts.encodedKey97)
				.append(parts.encodedKey98).append(parts.encodedKey99)
				.append(parts.encodedKey100).append(parts.encodedKey101)
				.append(parts.encodedKey102).toString();
	}

	/**
	 * Needs encodedKey113 to have at least 7 characters and encodedKey114 at least 5, or charAt
	 * throws StringIndexOutOfBoundsException. Returns an empty string when the joined filler is
	 * empty.
	 */
	public final String buildKey() {
		String key = joinParts();
		if (key.length() > 0) {
			// split("_")[0] keeps the text before the first underscore, or the whole string if
			// there is none. The filler is inserted partway through and every occurrence of it is
			// then removed, so any fragment text matching the filler is dropped as well.
			return new StringBuilder("")
					.append(parts.encodedKey112.split("_")[0])
					.append(parts.encodedKey113.charAt(0))
					.append(parts.encodedKey113.charAt(1))
					.append(parts.encodedKey113.charAt(2))
					.append(parts.encodedKey113.charAt(3))
					.append(parts.encodedKey113.charAt(4))
					.append(parts.encodedKey113.charAt(5))
					.append(parts.encodedKey113.charAt(6))
					.append(parts.encodedKey113.split("_")[0].charAt(parts.encodedKey113
							.split("_")[0].length() - 1))
					.append(joinParts()).append(parts.encodedKey114.charAt(0))
					.append(parts.encodedKey114.charAt(1))
					.append(parts.encodedKey114.charAt(2))
					.append(parts.encodedKey114.charAt(3))
					.append(parts.encodedKey114.charAt(4)).toString()
					.replace(key, "");
		}
		return "";
	}

	/**
	 * Needs encodedKey117 to have at least 5 characters and encodedKey115 at least 4, or charAt
	 * throws StringIndexOutOfBoundsException.
	 */
	public final String buildToken() {
		String str = joinParts();
		// encodedKey20 followed by encodedKey100 is first replaced with encodedKey111, and all
		// encodedKey111 text is removed last. That pair therefore never reaches the result, though
		// both fragments are still appended.
		return new StringBuilder(new StringBuilder("")
				.append(parts.encodedKey116.split("_")[0])
				.append(parts.encodedKey117.charAt(0))
				.append(parts.encodedKey117.charAt(1))
				.append(parts.encodedKey117.charAt(2))
				.append(parts.encodedKey117.charAt(3))
				.append(parts.encodedKey117.charAt(4))
				.append(parts.encodedKey20)
				.append(parts.encodedKey100)
				.append(parts.encodedKey115.charAt(0))
				.append(parts.encodedKey115.charAt(1))
				.append(parts.encodedKey115.charAt(2))
				.append(parts.encodedKey115.charAt(3))
				.toString()
				.replace(
						new StringBuilder().append(parts.encodedKey20)
								.append(parts.encodedKey100).toString(),
						parts.encodedKey111))
				.append(joinParts())
				.toString()
				.replace(str, "")
				.replace(parts.encodedKey111, "");
	}
}
