/*
 * Result codes returned by SyncController methods; the trailing comments give each constant's
 * ordinal, so reordering the constants changes their ordinal values.
 */
package com.valdetra.syncos.binding;

public enum SSResult
{
	SSResult_Error 					, // 0
	SSResult_OK 					, // 1
	SSResult_FileNotFound      		, // 2
	SSResult_EventNotFound 			, // 3
	SSResult_EventAlreadyExists  	, // 4
	SSResult_EventBadStartTime  	, // 5
	SSResult_EventBadEndTime    	, // 6
	SSResult_ExpiredLicense  		, // 7
	SSResult_InvalidLicense  		, // 8
	SSResult_InvalidXMLScheme	 	  // 9
}
