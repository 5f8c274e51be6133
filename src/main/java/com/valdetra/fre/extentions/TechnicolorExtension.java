/*
 * Extension entry point. Each createContext call returns a new TechnicolorContext, and dispose()
 * calls dispose() on TechnicolorBinding.getInstance(), the engine those contexts return.
 */
package com.valdetra.fre.extentions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.valdetra.syncos.technicolor.TechnicolorBinding;

public class TechnicolorExtension implements FREExtension
{
    private static FREContext context;

    public FREContext createContext(String extId)
    {
        return new TechnicolorContext();
    }

    public void dispose()
    {
    	TechnicolorBinding.getInstance().dispose();
    }

    public void initialize(){}
}
