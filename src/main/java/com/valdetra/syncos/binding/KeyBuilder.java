package com.valdetra.syncos.binding;

public final class KeyBuilder {

	private h parts;

	public KeyBuilder() {
		parts = new h();
	}

	// Concatenation of the filler fragments; it is inserted into the results and stripped out again.
	private String joinParts() {
		return new StringBuilder(String.valueOf(parts.a1)).append(parts.a2)
				.append(parts.a3).append(parts.a4)
				.append(parts.a5).append(parts.a6)
				.append(parts.a7).append(parts.a8)
				.append(parts.a9).append(parts.a10)
				.append(parts.a11).append(parts.a12)
				.append(parts.a13).append(parts.a14)
				.append(parts.a15).append(parts.a16)
				.append(parts.a17).append(parts.a18)
				.append(parts.a19).append(parts.a20)
				.append(parts.a21).append(parts.a22)
				.append(parts.a23).append(parts.a24)
				.append(parts.a25).append(parts.a26)
				.append(parts.a27).append(parts.a28)
				.append(parts.a29).append(parts.a30)
				.append(parts.a42).append(parts.a32)
				.append(parts.a41).append(parts.a34)
				.append(parts.a35).append(parts.a36)
				.append(parts.a37).append(parts.a38)
				.append(parts.a39).append(parts.a40)
				.append(parts.a43).append(parts.a44)
				.append(parts.a45).append(parts.a46)
				.append(parts.a47).append(parts.a48)
				.append(parts.a49).append(parts.a50)
				.append(parts.a51).append(parts.a52)
				.append(parts.a53).append(parts.a54)
				.append(parts.a55).append(parts.a56)
				.append(parts.a57).append(parts.a58)
				.append(parts.a59).append(parts.a60)
				.append(parts.a61).append(parts.a62)
				.append(parts.a63).append(parts.a64)
				.append(parts.a65).append(parts.a66)
				.append(parts.a67).append(parts.a68)
				.append(parts.a69).append(parts.a70)
				.append(parts.a71).append(parts.a72)
				.append(parts.a73).append(parts.a74)
				.append(parts.a75).append(parts.a76)
				.append(parts.a77).append(parts.a78)
				.append(parts.a79).append(parts.a80)
				.append(parts.a81).append(parts.a91)
				.append(parts.a92).append(parts.a93)
				.append(parts.a94).append(parts.a95)
				.append(parts.a96).append(parts.a97)
				.append(parts.a98).append(parts.a99)
				.append(parts.a100).append(parts.a101)
				.append(parts.a102).toString();
	}

	/**
	 * Needs a113 to have at least 7 characters and a114 at least 5, or charAt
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
					.append(parts.a112.split("_")[0])
					.append(parts.a113.charAt(0))
					.append(parts.a113.charAt(1))
					.append(parts.a113.charAt(2))
					.append(parts.a113.charAt(3))
					.append(parts.a113.charAt(4))
					.append(parts.a113.charAt(5))
					.append(parts.a113.charAt(6))
					.append(parts.a113.split("_")[0].charAt(parts.a113
							.split("_")[0].length() - 1))
					.append(joinParts()).append(parts.a114.charAt(0))
					.append(parts.a114.charAt(1))
					.append(parts.a114.charAt(2))
					.append(parts.a114.charAt(3))
					.append(parts.a114.charAt(4)).toString()
					.replace(key, "");
		}
		return "";
	}

	/**
	 * Needs a117 to have at least 5 characters and a115 at least 4, or charAt
	 * throws StringIndexOutOfBoundsException.
	 */
	public final String buildToken() {
		String str = joinParts();
		// a20 followed by a100 is first replaced with a111, and all
		// a111 text is removed last. That pair therefore never reaches the result, though
		// both fragments are still appended.
		return new StringBuilder(new StringBuilder("")
				.append(parts.a116.split("_")[0])
				.append(parts.a117.charAt(0))
				.append(parts.a117.charAt(1))
				.append(parts.a117.charAt(2))
				.append(parts.a117.charAt(3))
				.append(parts.a117.charAt(4))
				.append(parts.a20)
				.append(parts.a100)
				.append(parts.a115.charAt(0))
				.append(parts.a115.charAt(1))
				.append(parts.a115.charAt(2))
				.append(parts.a115.charAt(3))
				.toString()
				.replace(
						new StringBuilder().append(parts.a20)
								.append(parts.a100).toString(),
						parts.a111))
				.append(joinParts())
				.toString()
				.replace(str, "")
				.replace(parts.a111, "");
	}
}
