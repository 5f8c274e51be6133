/*
 * Mutable event record; the tick task sets and clears its fired flags.
 */
package com.valdetra.syncos.binding;

public class SSEventData {

	public String ID;
	
	public double BeginTime;
	
	public double EndTime;

	public String Type;

	public boolean EndFired;

	public boolean StartFired;
}
