package com.valdetra.syncos;

import com.valdetra.syncos.binding.SyncListener;

//syncscreen watermark sync event handler
//allows callbacks for monitoring specific watermarks after detection
public interface SyncScreenEventHandler extends SyncListener
{
	
}
