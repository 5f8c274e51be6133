/*
 * Extension entry point. Each createContext call returns a new CivolutionContext, and dispose()
 * disposes the Kantar binding singleton that all those contexts share.
 */
package com.valdetra.fre.extentions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.valdetra.syncos.kantar.KantarDetectorBinding;

public class CivolutionExtension implements FREExtension
{
    private static FREContext context;

    public FREContext createContext(String extId)
    {
        return new CivolutionContext();
    }

    public void dispose()
    {
    	KantarDetectorBinding.getInstance().dispose();
    }

    public void initialize(){}
}
