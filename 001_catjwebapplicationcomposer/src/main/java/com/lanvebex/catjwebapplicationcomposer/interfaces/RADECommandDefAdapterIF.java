package com.lanvebex.catjwebapplicationcomposer.interfaces;

import java.util.Vector;

/**
 * Describes a RADE adapter: its name, its environments, the object types of each environment and
 * the parent type of a type.
 */
public interface RADECommandDefAdapterIF
{

	/**
	 * get the adapter name for this RADE adapter
	 * @return adaptername
	 */
	
	public String getAdapter();

	/**
	 *  get the list of Environment names for this RADE adapter
	 * @return the Vector of strings from the environment list
	 */
	
	public Vector getEnvironmentList();

	/**
	 *  get the list of object type names for this RADE adapter
	 * @param envtName
	 * @return vector of strings containing the object type names
	 */
	
	public Vector getTypeList(String envtName);

	/**
	 *  get the parent type name for the given object type
	 * @param type
	 * @return the parent type name
	 */
	
	public String getParentType(String type);

}
