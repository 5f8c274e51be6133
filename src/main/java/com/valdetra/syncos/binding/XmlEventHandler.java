/*
 * Callback that parseXml passes to the XML object; each call builds an SSEventData from the node's
 * begin, end, id and type values and stages it in the controller's pendingEvents. Missing ids are
 * generated from nextId, missing types become "default", and a duplicate id keeps the first event
 * and sets lastResult to EventAlreadyExists.
 */
package com.valdetra.syncos.binding;

import com.a.a.p;

final class XmlEventHandler implements com.a.a.b
{
	private SyncController controller;
	
	XmlEventHandler(SyncController parent)
	{
		controller = parent;
	}
	
	@Override
	public final void a(p xml)
	{		
		String bt = xml.m("begin") + " - " + xml.m("end") + "  ,  " + SyncController.parseTime(xml.m("begin")) + " - " + SyncController.parseTime(xml.m("end"));
		SSEventData eventData = new SSEventData();
		eventData.BeginTime = SyncController.parseTime(xml.m("begin"));
		eventData.EndTime = SyncController.parseTime(xml.m("end"));
		eventData.StartFired = false;
		eventData.EndFired = false;
		
		if (!xml.a("id"))
		{
			// Skips ids already staged; nextId is not advanced after use, so the next node's loop
			// moves past it.
			while (controller.pendingEvents.containsKey(Integer.toString(controller.nextId)))
				controller.nextId++;
			
			eventData.ID = Integer.toString(controller.nextId);
		}
		else
			eventData.ID = xml.m("id");
		
		if (xml.a("type"))
			eventData.Type = xml.m("type");
		else
			eventData.Type = "default";
		
		if (!controller.pendingEvents.containsKey(eventData.ID))
			controller.pendingEvents.put(eventData.ID, eventData);
		else
			controller.lastResult = SSResult.SSResult_EventAlreadyExists;
	}
}
