/*
 * Holds a fixed set of public String fields and, on construction, calls the native Init from the
 * keys library. The static block loads gnustl_shared and then keys when the class is first
 * initialized, before any constructor can reach Init. Field initializers run before the
 * constructor body, so every field is already assigned when Init is called. Init's long result is
 * discarded.
 */
package com.valdetra.syncos.binding;

// Class and field names are bound to the native "keys" library
public class h
{
	/**
	 * A JNI field lookup matches both name and type signature, so these must stay public String
	 * fields with these names; being non-final, they can be replaced from native code.
	 */
	public String a28 = "GEMsHr_Gq4LSzQjv";
	public String a29 = "tqYeu2nuMpU47jw";
	public String a30 = "kOKdxZc_5Kqs0yTJ";
	public String a32 = "rPbsbohRUCxR80I";
	public String a34 = "KSruOqd96z4vlAS";
	public String a35 = "dE9A6TrHEE_WEwNTjep";
	public String a115 = "Rw234rd1IIxc782f__";
	public String a114 = "01sdsavII__";
	public String a1 = "36G7Ai4BE5Ay9";
	public String a2 = "ifU9aUeEYV0jCxi_jhlkkKK88";
	public String a3 = "CbCxG3o9ooSqwJz";
	public String a4 = "TD1bUUYfjUDtU95";
	public String a5 = "dEH8D7yFkflKqcf";
	public String a6 = "Ct82arCSy8j";
	public String a7 = "p04zjURQtrfqcpw";
	public String a8 = "Jev4QtiXfE0ZkwS";
	public String a9 = "DTJlcL8YXPM6nUW";
	public String a10 = "CapMIsbgUY";
	public String a11 = "3mKCH0fAcrO1Kq8_DKFKK88erfff";
	public String a12 = "uZQXGwdBMpT";
	public String a13 = "xuobgZP__0MERPp";
	public String a14 = "Tspne7numkgfw70";
	public String a15 = "13dzivSAS8lGZkQ";
	public String a16 = "FvdXQSn1QAQQyx_JDKUU";
	public String a17 = "u7eOnb4HiBuNOj3";
	public String a18 = "9ikhb00D2II";
	public String a19 = "KlPjapQg6v9y22J";
	public String a20 = "08xeVOnTC90D0eL";
	public String a21 = "obMgS8ZkDk_II";
	public String a22 = "vXcHUIx_Cj7C2km";
	public String a23 = "4GhToYJmhAe2bM4";
	public String a24 = "JFpwwPGThw7rCDp";
	public String a112 = "jhlkkdfdsuw8304__h";
	public String a25 = "HzXhe0Bq6s";
	public String a26 = "Ssd183neSQxErK6";
	public String a27 = "tXkET4wkpumIS6Y";
	public String a36 = "hz1NLHhTQVOlDMV";
	public String a37 = "0aKiVk8jNmwGWQL";
	public String a113 = "hdjneaihfFFU9__ll";
	public String a38 = "FSTqv7UCcYRttlC";
	public String a39 = "5dzgL17y8PEKRnl";
	public String a40 = "gxwhLGgGO5ruAw5";
	public String a41 = "9nY6LOU2_UUUWCictuP";
	public String a42 = "gsvykacW5By3RLg";
	public String a43 = "B8T8rgqFDRx7Q1VOx";
	public String a44 = "XXfpttx37G9EdS8";
	public String a45 = "lKkhcEy_1r77FQaO";
	public String a46 = "Q4bWgKCoxrr_dj5Ouw";
	public String a47 = "iHJ65wiFXkm9pRm";
	public String a48 = "brU1RdCTeZq5GYu";
	public String a49 = "sKPYF37mKt68sw3";
	public String a50 = "0FcLE4J_VGjTlTxh";
	public String a51 = "VmQbLzDJss_MjAVlED";
	public String a52 = "v9MoIXNGVfHrpMk";
	public String a53 = "3McdhfwYDfdrsxWEd";
	public String a54 = "HRfnDCHsNJX68gf";
	public String a55 = "lPIIf3yTO5snDKd";
	public String a56 = "Mo4AwQx4mREZsqfHS";
	public String a57 = "B5rc8Z2QjBSP4OY";
	public String a58 = "OyS1lQJOGkSoGwt";
	public String a59 = "iebwEgQREREAK7KOedC";
	public String a60 = "UWEzAaTodS27Fob";
	public String a61 = "aCjl6ly67Sg6A3G";
	public String a62 = "0M9rllTBEzL67ol";
	public String a63 = "jZTxslHxd";
	public String a64 = "yLkbWycn1mTuANC";
	public String a65 = "7g2Z6AjeiB2uz7X";
	public String a66 = "GrCtdQ3T57HSl0r";
	public String a67 = "2ncEMnpJf";
	public String a68 = "5gFFiKyuf58rDlt";
	public String a69 = "tEWu4INfRaIJmXx";
	public String a70 = "e5khXA_yRcBGpBM6";
	public String a71 = "qBJut8BSYTditZc";
	public String a72 = "ZYoctEREXSvmWdP1Bf";
	public String a73 = "UcFWQNqLaa6rv80";
	public String a74 = "Te82YkLafhReftq";
	public String a75 = "G6l3CjjncF3S3IyvQ";
	public String a76 = "RE1iPTLvRFA2Ekb";
	public String a77 = "CaPxRHUSK41Tk6Vqfw0k";
	public String a117 = "rtx98h_hdKK3787r3AAR__";
	public String a78 = "BumozB8dt8bwTjS";
	public String a79 = "mT9xid2XGKQFN6y";
	public String a80 = "ZcNZ08ruS4awSn4";
	public String a81 = "wbFWp7_";
	public String a91 = "Mf8TwnLc45rGc2J";
	public String a92 = "Kl5zkzrbYrLriDFA5";
	public String a93 = "5v8fDtRzcSCOAVBFCRh";
	public String a94 = "jiRrXcx13CQe496";
	public String a95 = "2OML_3p1yJRxgDSDFJE7";
	public String a96 = "OPzuGP8HnLU=I96h";
	public String a97 = "pxavsH0E662h";
	public String a98 = "V7QSuivnHGDFtpnp7";
	public String a99 = "jZL06cGZtmrWdjYD";
	public String a100 = "Mxf7qTtnw6RG6A2";
	public String a101 = "MzlTBaxjgkDF44OaETL";
	public String a102 = "GeJH3WFHLJfYSew";
	public String a103 = "aX5s6zEisMDsr";
	public String a104 = "eE6ZVmm2cWwwbSQw3mxiewhcsSSLigd56778";
	public String a105 = "sxmvYprshZpuHau2";
	public String a106 = "13e02ERs16AnuRbrhM";
	public String a107 = "2Pfe2g1kPbn7ekMe";
	public String a108 = "8KYYEREuA4zSf0Izg9B";
	public String a109 = "cZbzhVQ94YMG38DT";
	public String a110 = "bsiJpDD2E0troyHk";
	public String a111 = "cv3YuRYkk_vKJyD1mzS__";
	public String a116 = "842fdsuJJKKbb238H__";
	
	/**
	 * Each new instance calls Init again, and no result is kept.
	 */
	public h()
	{
		Init();
	}
	
	/**
	 * Resolved from the loaded native libraries on first call; throws UnsatisfiedLinkError if no
	 * matching symbol is found.
	 */
	public native long Init();
	
	/**
	 * If either library is missing, loadLibrary throws UnsatisfiedLinkError and class
	 * initialization fails, so h cannot be constructed.
	 */
	static
	{
		// gnustl_shared is the NDK's shared C++ runtime; loading it first lets keys resolve
		// against it if keys links to it.
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("keys");
	}
}
