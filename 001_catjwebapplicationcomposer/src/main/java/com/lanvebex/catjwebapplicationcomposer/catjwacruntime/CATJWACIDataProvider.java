package com.lanvebex.catjwebapplicationcomposer.catjwacruntime;

/**
 * Interface for the data provider<br>
 *      
 */ 
public interface CATJWACIDataProvider
{
	/**
	 * Method to get the data from the dataProvider.<br>
     * 
     * @param iKey 
     * 		 Key of the data to be get.
	 * @return the data associated to the iKey
	 */
	public Object getData (String iKey);

	/**
	 * Method to set the data in the dataProvider.<br>
     * 
     * @param iKey 
     * 		 Key of the data to be set.
     * @param iData
     * 		 Value of the data to be set.
	 */
	public void setData (String iKey, Object iData);

}
